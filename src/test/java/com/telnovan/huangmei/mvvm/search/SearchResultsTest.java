/*
 * Searches a keyword from SearchActivity and checks the results screen's eight tabs, what two
 * results open and how the keyword count is stored. @Before gives ApiServer.start the sample-api
 * resource folder and stores the returned host in huangmei.api_host. It also sets preference
 * switches and the UMENG_CHANNEL meta-data, and seeds one matching row per table. search opens the
 * search screen and sends a hidden command, then the keyword. It builds SearchResActivity from the
 * started intent and waits until all eight ResFragments are added and non-empty.
 * eachSearchCountsItsKeyword runs the started BgService by hand and polls the SearchKeyword table.
 */
package com.telnovan.huangmei.mvvm.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.mvvm.nlg.NlgListActivity;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.telnovan.huangmei.tool.BgService;

import java.io.File;

import standin.ApiServer;

/** A keyword typed into the search screen, its results in every tab, and a result opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    @Before
    public void servers() throws Exception {
        // 360 news and Ximalaya answered by the stand-in from the sample data
        File data = new File(getClass().getResource("/sample-api").toURI());
        // The host that ApiServer.start returns for the sample-api folder on port 0 goes into this
        // property, cleared again in @After.
        System.setProperty("huangmei.api_host", ApiServer.start(data, 0));
        // Set before any activity is built, so they are already in place when the search screens
        // start.
        SharedPreferencesUtil.putString("xmly_search_switch", "api");
        SharedPreferencesUtil.putBoolean("should_search_news", true);
        SharedPreferencesUtil.putInt("should_show_videos", 1);
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The package info is edited in place; metaData is created first when it is null, since
        // putString on null would throw.
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "google");

        // Every seeded row's text contains 天仙配, so each seeded table gives one result for that
        // keyword.
        TestData.table("Opera", "[{\"objectId\":\"o1\",\"title\":\"天仙配·路遇\",\"artist\":\"严凤英\",\"isDeleted\":false}]");
        TestData.table("HmPic", "[{\"objectId\":\"p1\",\"description\":\"天仙配剧照\",\"status\":0,\"isDeleted\":false,\"width\":800,\"height\":600}]");
        TestData.table("Acc", "[{\"objectId\":\"a1\",\"title\":\"天仙配 伴奏\",\"isDeleted\":false}]");
        TestData.table("HmVideo", "[{\"objectId\":\"v1\",\"title\":\"天仙配全剧\",\"isDeleted\":false,\"width\":800,\"height\":480}]");
        TestData.table("HmShow", "[{\"objectId\":\"s1\",\"title\":\"天仙配专场\"}]");
        TestData.table("Knowledge", "[{\"objectId\":\"k1\",\"content\":\"天仙配取材于董永传说\",\"isDeleted\":false}]");
    }

    @After
    public void stop() {
        System.clearProperty("huangmei.api_host");
    }

    private SearchActivity searchScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Starts SearchActivity with an empty keyword from a bare host and returns it built.
        SearchActivity.Companion.startWithKeyword(host, "");
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Alternates idling the main looper and sleeping 20 ms, up to 250 rounds (about five seconds),
     * then idles once more; it never fails on timeout, so callers assert afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SearchResActivity search(String keyword) throws InterruptedException {
        SearchActivity search = searchScreen();
        EditText box = search.findViewById(R.id.et_kw);
        box.setText("::dd");   // hidden command: leave review mode, so the video tab shows
        // doSearch is called twice on the same box, first with the command and then with the
        // keyword, and the second call starts SearchResActivity.
        search.doSearch(box);
        box.setText(keyword);
        search.doSearch(box);
        Intent results = shadowOf(search).getNextStartedActivity();
        // The keyword reaches the results screen as the keyword extra.
        assertEquals(keyword, results.getStringExtra("keyword"));
        SearchResActivity res = Robolectric.buildActivity(SearchResActivity.class, results).setup().get();
        // Waits for all eight tabs, each added and holding at least one item; eight matches the
        // tab names in keywordFindsResultsInEveryTab.
        waitFor(() -> res.getFragments().size() == 8
                && res.getFragments().stream().allMatch(f -> f.isAdded() && !((ResFragment) f).getList().isEmpty()));
        return res;
    }

    @Test
    public void keywordFindsResultsInEveryTab() throws Exception {
        SearchResActivity res = search("天仙配");

        // Tab order as the results screen builds its fragments: index 5 is news, and index 7 is
        // the knowledge tab used in resultsOpenTheirScreens.
        String[] tabs = {"video", "opera", "image", "accompaniment", "audio", "news", "show", "encyclopedia"};
        assertEquals(tabs.length, res.getFragments().size());
        for (int i = 0; i < tabs.length; i++) {
            Fragment page = res.getFragments().get(i);
            // Each tab holds exactly one result; the tab name is the failure message.
            assertEquals(tabs[i], 1, ((ResFragment) page).getList().size());
        }
        // The news item's title comes from the sample-api data, not from the seeded tables.
        assertEquals("黄梅戏天仙配新排亮相安庆", ((com.telnovan.huangmei.mvvm.hmnews.HmNews) ((ResFragment) res.getFragments().get(5)).getList().get(0)).getTitle());
    }

    @Test
    public void resultsOpenTheirScreens() throws Exception {
        SearchResActivity res = search("天仙配");

        ResFragment opera = (ResFragment) res.getFragments().get(1);
        // The item click listener is called for position 0 with a fresh View.
        opera.adapter.getOnItemClickListener().onItemClick(opera.adapter, new View(res), 0);
        assertEquals(OperaActivity.class.getName(), shadowOf(res).getNextStartedActivity().getComponent().getClassName());

        ResFragment nlg = (ResFragment) res.getFragments().get(7);
        nlg.adapter.getOnItemClickListener().onItemClick(nlg.adapter, new View(res), 0);
        Intent card = shadowOf(res).getNextStartedActivity();
        assertEquals(NlgListActivity.class.getName(), card.getComponent().getClassName());
        // The knowledge result opens NlgListActivity with the card's objectId, k1, as the id
        // extra.
        assertEquals("k1", card.getStringExtra("id"));
    }

    @Test
    public void eachSearchCountsItsKeyword() throws Exception {
        // Only 天仙配 is seeded, with searchCount 5; 女驸马 has no row before its search.
        TestData.table("SearchKeyword", "[{\"objectId\":\"k1\",\"text\":\"天仙配\",\"searchCount\":5}]");
        // a known keyword is counted up, a new one gets its row with a count of 1
        for (String[] search : new String[][]{{"天仙配", "6"}, {"女驸马", "1"}}) {
            SearchResActivity res = search(search[0]);
            // Each search starts BgService; its intent is read from the results activity's shadow.
            Intent update = shadowOf(res).getNextStartedService();
            assertEquals(BgService.class.getName(), update.getComponent().getClassName());
            // The service is created and given one start command (flags 0, start id 1), which runs
            // the count update checked below.
            Robolectric.buildService(BgService.class, update).create().startCommand(0, 1);
            // Polls until the stored count equals the expected string: 5 + 1 = 6 for the seeded
            // keyword, 1 for the new one.
            waitFor(() -> search[1].equals(searchCount(search[0])));
            assertEquals(search[1], searchCount(search[0]));
        }
    }

    /**
     * Returns the searchCount of the row whose text matches, as a string, or null when no row
     * matches or reading the rows throws; a null keeps waitFor polling.
     */
    private static String searchCount(String text) {
        try {
            JSONArray rows = TestData.rows("SearchKeyword");
            for (int i = 0; i < rows.length(); i++) {
                if (text.equals(rows.getJSONObject(i).getString("text"))) return rows.getJSONObject(i).getString("searchCount");
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
