/*
 * Follows the lyric button from an opera's page to SimpleLyricActivity. An Opera is built in
 * memory and passed to OperaActivity.launch, and the page is built from the started intent.
 * Clicking btn_lyric must start SimpleLyricActivity. Its adapter is expected to hold four items,
 * with the second lyric phrase last at index 3. The copy button beside the list is then expected
 * to put both phrases, on separate lines, on the clipboard.
 */
package com.telnovan.huangmei.mvvm.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.ui.OperaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lyric button of an opera's page opens all its lines, which the copy button puts on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class SimpleLyricActivityTest {

    @Test
    public void lyricsOpenAndCopy() {
        Opera opera = new Opera();
        opera.setObjectId("o4");
        opera.title = "夫妻观灯";
        opera.url = "http://localhost/o4.mp3";
        // Two phrases separated by a comma. The copied text is expected to hold them on separate
        // lines.
        opera.lyricString = "正月十五闹元宵,满街灯火闹吵吵";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OperaActivity.launch(host, opera, null);
        OperaActivity page = Robolectric.buildActivity(OperaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.btn_lyric).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleLyricActivity.class.getName(), open.getComponent().getClassName());
        SimpleLyricActivity lyric = Robolectric.buildActivity(SimpleLyricActivity.class, open).setup().get();
        RecyclerView lines = lyric.findViewById(R.id.rv_lyric);
        SimpleBrvahAdapter adapter = (SimpleBrvahAdapter) lines.getAdapter();
        // Index 3 holds the second phrase and index 4 lies past the end, where getItem returns
        // null, so the adapter holds exactly four items.
        assertEquals("满街灯火闹吵吵", adapter.getItem(3));
        assertNull(adapter.getItem(4));

        ((ViewGroup) lines.getParent()).getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) lyric.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button is taken as the second child of the list's parent, so this test depends
        // on the layout's child order. contains, rather than equals, allows other text around the
        // copied lines.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("正月十五闹元宵\n满街灯火闹吵吵"));
    }
}
