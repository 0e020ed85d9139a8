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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

/** A keyword typed into the search screen, its results in every tab, and a result opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void servers() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getUrl().encodedPath();
                if (path.equals("/search")) {   // 360 news, jsonp-wrapped
                    return new MockResponse.Builder().body("({\"data\":{\"result\":[{\"title\":\"天仙配新排\","
                            + "\"url\":\"http://news.example/1\",\"img\":\"http://news.example/1.jpg|x\",\"time\":\"1700000000\"}]}});").build();
                }
                if (path.equals("/m-revision/page/search")) {   // Ximalaya tracks
                    return new MockResponse.Builder().body("{\"ret\":0,\"data\":{\"trackViews\":{\"tracks\":[{\"trackInfo\":"
                            + "{\"title\":\"天仙配 夫妻双双把家还\",\"album_id\":7,\"album_title\":\"黄梅戏经典\"}}]}}}").build();
                }
                return new MockResponse.Builder().code(404).build();
            }
        });
        server.start();
        System.setProperty("huangmei.api_host", server.url("/").toString());
        SharedPreferencesUtil.putString("xmly_search_switch", "api");
        SharedPreferencesUtil.putBoolean("should_search_news", true);
        SharedPreferencesUtil.putInt("should_show_videos", 1);
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "google");

        TestData.table("Opera", "[{\"objectId\":\"o1\",\"title\":\"天仙配·路遇\",\"artist\":\"严凤英\",\"isDeleted\":false}]");
        TestData.table("HmPic", "[{\"objectId\":\"p1\",\"description\":\"天仙配剧照\",\"status\":0,\"isDeleted\":false,\"width\":800,\"height\":600}]");
        TestData.table("Acc", "[{\"objectId\":\"a1\",\"title\":\"天仙配 伴奏\",\"isDeleted\":false}]");
        TestData.table("HmVideo", "[{\"objectId\":\"v1\",\"title\":\"天仙配全剧\",\"isDeleted\":false,\"width\":800,\"height\":480}]");
        TestData.table("HmShow", "[{\"objectId\":\"s1\",\"title\":\"天仙配专场\"}]");
        TestData.table("Knowledge", "[{\"objectId\":\"k1\",\"content\":\"天仙配取材于董永传说\",\"isDeleted\":false}]");
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("huangmei.api_host");
        server.close();
    }

    private SearchActivity searchScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchActivity.Companion.startWithKeyword(host, "");
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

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
        search.doSearch(box);
        box.setText(keyword);
        search.doSearch(box);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(keyword, results.getStringExtra("keyword"));
        SearchResActivity res = Robolectric.buildActivity(SearchResActivity.class, results).setup().get();
        waitFor(() -> res.getFragments().size() == 8
                && res.getFragments().stream().allMatch(f -> f.isAdded() && !((ResFragment) f).getList().isEmpty()));
        return res;
    }

    @Test
    public void keywordFindsResultsInEveryTab() throws Exception {
        SearchResActivity res = search("天仙配");

        String[] tabs = {"video", "opera", "image", "accompaniment", "audio", "news", "show", "encyclopedia"};
        assertEquals(tabs.length, res.getFragments().size());
        for (int i = 0; i < tabs.length; i++) {
            Fragment page = res.getFragments().get(i);
            assertEquals(tabs[i], 1, ((ResFragment) page).getList().size());
        }
        assertEquals("天仙配新排", ((com.telnovan.huangmei.mvvm.hmnews.HmNews) ((ResFragment) res.getFragments().get(5)).getList().get(0)).getTitle());
    }

    @Test
    public void resultsOpenTheirScreens() throws Exception {
        SearchResActivity res = search("天仙配");

        ResFragment opera = (ResFragment) res.getFragments().get(1);
        opera.adapter.getOnItemClickListener().onItemClick(opera.adapter, new View(res), 0);
        assertEquals(OperaActivity.class.getName(), shadowOf(res).getNextStartedActivity().getComponent().getClassName());

        ResFragment nlg = (ResFragment) res.getFragments().get(7);
        nlg.adapter.getOnItemClickListener().onItemClick(nlg.adapter, new View(res), 0);
        Intent card = shadowOf(res).getNextStartedActivity();
        assertEquals(NlgListActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("k1", card.getStringExtra("id"));
    }
}
