package com.telnovan.huangmei.mvvm.xmly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.utils.BizUtil;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

/** Ximalaya albums for a keyword (route /xmly/albumList), and an album's tracks. */
@RunWith(RobolectricTestRunner.class)
public class XmlyAlbumTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void ximalaya() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getUrl().encodedPath();
                if (path.equals("/m-revision/page/search")) {
                    return new MockResponse.Builder().body("{\"ret\":0,\"data\":{\"albumViews\":{\"albums\":[{\"albumInfo\":"
                            + "{\"id\":7,\"title\":\"天仙配全本\",\"intro\":\"严凤英\",\"cover_path\":\"c.jpg\",\"play\":100,\"tracks\":2}}]}}}").build();
                }
                if (path.equals("/m-revision/common/album/queryAlbumTrackRecordsByPage")
                        && "7".equals(request.getUrl().queryParameter("albumId"))) {
                    return new MockResponse.Builder().body("{\"ret\":0,\"data\":{\"trackDetailInfos\":["
                            + "{\"trackInfo\":{\"title\":\"路遇\",\"playPath\":\"http://a.example/1.m4a\",\"duration\":300}},"
                            + "{\"trackInfo\":{\"title\":\"满工\",\"playPath\":\"http://a.example/2.m4a\",\"duration\":200}}]}}").build();
                }
                return new MockResponse.Builder().code(404).build();
            }
        });
        server.start();
        System.setProperty("huangmei.api_host", server.url("/").toString());
        SharedPreferencesUtil.putString("xmly_switch", "api");
        SharedPreferencesUtil.putString("xmly_search_switch", "api");
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("huangmei.api_host");
        server.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void albumOpensWithItsTracks() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BizUtil.jumpToUrl(host, "/xmly/albumList?keyword=天仙配");
        XMLYAlbumListActivity albums = Robolectric.buildActivity(XMLYAlbumListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> !albums.getAlbums().isEmpty());
        assertEquals(1, albums.getAlbums().size());
        assertEquals("天仙配全本", albums.getAlbums().get(0).getAlbumTitle());

        SimpleBrvahAdapter adapter = albums.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, new View(albums), 0);
        Intent open = shadowOf(albums).getNextStartedActivity();
        XmlyAlbumActivity album = Robolectric.buildActivity(XmlyAlbumActivity.class, open).setup().get();
        waitFor(() -> album.getTitle().length() > 0 && albumTracks(album) == 2);
        assertEquals("天仙配全本", album.getTitle().toString());
        assertEquals(2, albumTracks(album));
    }

    private static int albumTracks(XmlyAlbumActivity album) {
        androidx.recyclerview.widget.RecyclerView rv = album.findViewById(com.telnovan.huangmei.R.id.rv_xmly_tracks);
        return rv.getAdapter().getItemCount();
    }
}
