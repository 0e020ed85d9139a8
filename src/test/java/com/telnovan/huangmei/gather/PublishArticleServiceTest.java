/*
 * Checks that a link on the clipboard becomes a stored article. A long-press on the profile avatar
 * starts PublishArticleService, which fetches the page from a local MockWebServer and reads its
 * script variables into a FocusNews row and an HmNews row. The tests then read both tables back
 * through BmobQuery. The helper runs the whole flow, returns the FocusNews rows newest first, and
 * keeps the link in a field so a test can compare it with the stored url. Each test seeds
 * FocusNews first, since the new row's sortOrder depends on what is already stored.
 */
package com.telnovan.huangmei.gather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.hmnews.HmNews;
import com.telnovan.huangmei.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;

/** A copied article link, submitted by long-pressing the profile avatar, gathered into a news item in the store. */
@RunWith(RobolectricTestRunner.class)
public class PublishArticleServiceTest {

    /**
     * There is one server per test instance; it serves the single queued article page and is
     * closed after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.close();
    }

    private String link;

    /** Copies an article link, long-presses the profile avatar and runs the service it starts. */
    private List<FocusNews> submitCopiedLink(String storedArticles) throws Exception {
        // The body carries the page's values as JavaScript variables, and the assertions expect
        // title, cover, album name and description to come from msg_title, msg_cdn_url, nickname
        // and msg_desc.
        server.enqueue(new MockResponse.Builder().body("<script>var msg_title = '严凤英纪念演出';"
                + " var msg_cdn_url = \"http://img.example/cover.jpg\"; var nickname = \"黄梅戏\";"
                + " var ct = \"1700000000\"; var msg_desc = \"纪念演出在安庆举行\";</script>").build());
        server.start();
        TestData.table("FocusNews", storedArticles);
        // The url is taken after start because it needs the server's port; the path is kept as
        // given, which the request check below relies on.
        link = server.url("/mp.weixin.qq.com/s/abc").toString();
        Application app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_avatar).performLongClick();
        Intent submit = shadowOf(app).getNextStartedService();
        assertEquals(PublishArticleService.class.getName(), submit.getComponent().getClassName());
        // onHandleIntent is called directly, so the fetch and save run on the test thread before
        // the queries below.
        Robolectric.buildIntentService(PublishArticleService.class, submit).create().get().onHandleIntent(submit);
        shadowOf(Looper.getMainLooper()).idle();

        // Confirms the service fetched the copied link and not some other path.
        assertEquals("/mp.weixin.qq.com/s/abc", server.takeRequest().getUrl().encodedPath());
        List<FocusNews> articles = new ArrayList<>();
        BmobQuery<FocusNews> latest = new BmobQuery<>();
        // Sorting on descending sortOrder puts the article with the highest order, the one just
        // added, at index 0.
        latest.order("-sortOrder");
        latest.findObjects(new FindListener<FocusNews>() {
            @Override
            public void done(List<FocusNews> list, BmobException e) {
                articles.addAll(list);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return articles;
    }

    @Test
    public void copiedArticleLinkBecomesANewsItem() throws Exception {
        List<FocusNews> articles = submitCopiedLink("[{\"objectId\":\"f1\",\"title\":\"旧文章\",\"sortOrder\":1042,\"isDeleted\":false}]");
        List<HmNews> news = new ArrayList<>();
        new BmobQuery<HmNews>().findObjects(new FindListener<HmNews>() {
            @Override
            public void done(List<HmNews> list, BmobException e) {
                news.addAll(list);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        FocusNews article = articles.get(0);
        assertEquals("严凤英纪念演出", article.title);
        assertEquals(link, article.url);
        assertEquals("http://img.example/cover.jpg", article.imageUrl);
        assertEquals("黄梅戏", article.albumName);
        // The seeded row has sortOrder 1042, so the new one goes one above it: 1042 + 1 = 1043.
        assertEquals(1043, article.sortOrder);
        assertEquals(1, news.size());
        assertEquals("纪念演出在安庆举行", news.get(0).getDesc());
    }

    @Test
    public void theFirstArticleOfAnEmptyStoreIsSortedAt1000() throws Exception {
        // With nothing stored there is no highest order to add to, so the new row gets 1000 and is
        // the only row.
        List<FocusNews> articles = submitCopiedLink("[]");
        assertEquals(1, articles.size());
        assertEquals(1000, articles.get(0).sortOrder);
    }
}
