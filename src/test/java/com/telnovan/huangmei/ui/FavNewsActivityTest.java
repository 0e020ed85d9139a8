/*
 * Checks the favourites screen against data written straight into the PaperDB store. The first
 * test stores one entry under "fav_fav_info" and one older News entry under "fav_news". It expects
 * both to be listed, the older key emptied and its entry moved into "fav_fav_info". Tapping that
 * entry starts WebActivity with its URL, and choosing the second item in the web screen's
 * file-chooser dialog starts a capture whose output is a content URI. The second test starts from
 * an empty store and sees the empty view. It then adds a favourite and resumes to see the list,
 * and tapping that favourite's unresolvable link starts nothing.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.entity.WebInfo;
import com.telnovan.huangmei.framework.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import io.paperdb.Paper;

/** Favourite news listed from the store (older favourites merged in), and one opened in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class FavNewsActivityTest {

    @Test
    public void favouritesListedAndOpened() {
        WebInfo page = new WebInfo();
        page.title = "严凤英纪念馆";
        page.url = "http://news.example/page";
        ArrayList<WebInfo> favs = new ArrayList<>();
        favs.add(page);
        // Written before the activity is built, since the list is filled from the store during
        // setup.
        Paper.book().write("fav_fav_info", favs);
        News older = new News();
        older.title = "黄梅戏天仙配新排亮相";
        older.datetime = "2023-11-15";
        older.url = "http://news.example/1";
        ArrayList<News> news = new ArrayList<>();
        news.add(older);
        // Entries under this older key are expected to be merged into "fav_fav_info", and the
        // older key cleared.
        Paper.book().write("fav_news", news);

        FavNewsActivity fav = Robolectric.buildActivity(FavNewsActivity.class).setup().get();
        ListView list = fav.findViewById(R.id.lv_fav_news);
        // There is one entry from each key, and the merged older entry sits at position 1.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("黄梅戏天仙配新排亮相", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
        // The merge is written back: the older key now reads empty and the first key holds both
        // entries.
        assertTrue(Paper.book().read("fav_news", new ArrayList<>()).isEmpty());
        assertEquals(2, Paper.book().read("fav_fav_info", new ArrayList<>()).size());

        // Position and id 1 pick the older entry, whose url becomes the EXTRA_URL of the started
        // web screen.
        list.performItemClick(row, 1, 1);
        Intent web = shadowOf(fav).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example/1", web.getStringExtra(WebViewBaseActivity.EXTRA_URL));

        // The page asks for a picture and the user picks the camera: it writes through a content uri.
        WebActivity webPage = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // Calls the chrome client's file-chooser hook directly, with a callback that ignores the
        // result and null chooser params.
        shadowOf(webPage.webView).getWebChromeClient().onShowFileChooser(webPage.webView, uris -> { }, null);
        // Per the comment above, item 1 of the chooser dialog is the camera; the intent it starts
        // carries the output uri.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent camera = shadowOf(webPage).getNextStartedActivity();
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void noFavouritesShowsTheEmptyViewUntilOneIsAdded() {
        // PaperDB keeps its books across the tests of one run.
        Paper.book().delete("fav_fav_info");
        Paper.book().delete("fav_news");
        // The controller is kept so the same activity can be paused and resumed after the store
        // changes.
        ActivityController<FavNewsActivity> controller = Robolectric.buildActivity(FavNewsActivity.class).setup();
        FavNewsActivity fav = controller.get();
        // With both keys deleted, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, fav.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.lv_fav_news).getVisibility());

        // a favourite kept elsewhere, with a link no installed app opens
        WebInfo page = new WebInfo();
        page.title = "短视频";
        page.url = "snssdk1128://aweme/detail/1";
        ArrayList<WebInfo> favs = new ArrayList<>();
        favs.add(page);
        Paper.book().write("fav_fav_info", favs);
        // Resuming reloads the favourites, swapping the empty view for the list.
        controller.pause().resume();
        ListView list = fav.findViewById(R.id.lv_fav_news);
        assertEquals(View.GONE, fav.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // With checkActivities(true), Robolectric refuses to start an intent that no activity
        // resolves, so the custom-scheme link is not recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(fav).getNextStartedActivity());
    }
}
