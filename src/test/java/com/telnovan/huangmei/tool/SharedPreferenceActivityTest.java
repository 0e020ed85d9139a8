/*
 * Exercises the hidden commands typed into the search box. Each command is set as the box text and
 * run through doSearch, and "::ds" starts the preference viewer, which is built from the recorded
 * intent. The test checks that "::dd" and "::ud" change the "reviewing_version_code" line the
 * viewer's text view shows.
 */
package com.telnovan.huangmei.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hidden search commands: "::dd"/"::ud" edit a stored preference, "::ds" opens the viewer listing it. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceActivityTest {

    private SearchActivity search;

    /**
     * doSearch is handed the box itself; the input text is returned unchanged.
     */
    private String command(String text) {
        EditText box = search.findViewById(R.id.et_kw);
        box.setText(text);
        search.doSearch(box);
        return text;
    }

    /**
     * Each call opens a fresh viewer, so the text reflects the preference as it is at that moment.
     */
    private String viewerText() {
        command("::ds");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SharedPreferenceActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferenceActivity viewer = Robolectric.buildActivity(SharedPreferenceActivity.class, next).setup().get();
        return ((TextView) viewer.findViewById(R.id.tv_sharedpreference)).getText().toString();
    }

    @Test
    public void viewerListsThePreferenceTheCommandsEdit() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // SearchActivity is reached through startWithKeyword from a plain host activity, with an
        // empty keyword, and built from the intent the host recorded.
        SearchActivity.Companion.startWithKeyword(host, "");
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        command("::dd");
        assertTrue(viewerText().contains("\nreviewing_version_code--------1"));

        command("::ud");
        String text = viewerText();
        // The two expected lines differ in their dash counts, so each assertion matches the exact
        // text produced for that value; the negative check confirms the earlier value's line is
        // gone.
        assertTrue(text.contains("\nreviewing_version_code-------0"));
        assertTrue(!text.contains("reviewing_version_code--------1"));
    }
}
