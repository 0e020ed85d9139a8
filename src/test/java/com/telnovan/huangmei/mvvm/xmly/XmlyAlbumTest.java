/*
 * Checks the Ximalaya screens against a local HTTP server that serves the sample-api resources. It
 * covers the album list for a keyword opened by path, the album page reached from its first row,
 * and the track list for a keyword. Before each test the server is started, its host is put in the
 * huangmei.api_host system property, and both Ximalaya switches are set to api; after each test
 * the property is cleared. Results arrive asynchronously, so waitFor alternates main-looper idles
 * with short sleeps until the screen shows its data.
 */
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** Ximalaya albums for a keyword (route /xmly/albumList), an album's tracks, and the tracks found for a keyword. */
@RunWith(RobolectricTestRunner.class)
public class XmlyAlbumTest {

    @Before
    public void ximalaya() throws Exception {
        // The sample-api directory is read from the test classpath and handed to the server.
        File data = new File(getClass().getResource("/sample-api").toURI());
        // Puts the host that ApiServer.start returns into the property before any screen is built.
        System.setProperty("huangmei.api_host", ApiServer.start(data, 0));
        SharedPreferencesUtil.putString("xmly_switch", "api");
        SharedPreferencesUtil.putString("xmly_search_switch", "api");
    }

    @After
    public void stop() {
        // Clears the host so no later test sees this test's server.
        System.clearProperty("huangmei.api_host");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of a main-looper idle and a 20 ms sleep, about five seconds. On
        // timeout it returns quietly, and the assertions that follow report the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background work time to finish before the next idle delivers its
            // results.
            Thread.sleep(20);
        }
    }

    @Test
    public void albumOpensWithItsTracks() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A path with a keyword query opens the album list.
        BizUtil.jumpToUrl(host, "/xmly/albumList?keyword=天仙配");
        XMLYAlbumListActivity albums = Robolectric.buildActivity(XMLYAlbumListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> !albums.getAlbums().isEmpty());
        // The sample data holds one album for 天仙配.
        assertEquals(1, albums.getAlbums().size());
        assertEquals("天仙配全本", albums.getAlbums().get(0).getAlbumTitle());

        SimpleBrvahAdapter adapter = albums.getAdapter();
        // Calls the adapter's click listener directly for position 0 with a throwaway view, so the
        // list never needs laying out.
        adapter.getOnItemClickListener().onItemClick(adapter, new View(albums), 0);
        Intent open = shadowOf(albums).getNextStartedActivity();
        XmlyAlbumActivity album = Robolectric.buildActivity(XmlyAlbumActivity.class, open).setup().get();
        // Waits for both the title and the two track rows, since they may arrive at different
        // times.
        waitFor(() -> album.getTitle().length() > 0 && albumTracks(album) == 2);
        assertEquals("天仙配全本", album.getTitle().toString());
        assertEquals(2, albumTracks(album));
    }

    @Test
    public void trackListOfThePlayingKeywordListsItsTracks() throws Exception {
        // as the player's notification opens it while a track found for 天仙配 plays
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XMLYTrackListActivity.class).putExtra(XMLYTrackListActivity.KEYWORD, "天仙配");
        // Built from an intent that carries only the KEYWORD extra.
        XMLYTrackListActivity list = Robolectric.buildActivity(XMLYTrackListActivity.class, open).setup().get();
        // Waits until the view model's loading flag drops.
        waitFor(() -> !list.viewModel.isLoading().get());
        assertEquals(1, list.viewModel.getTracks().size());
        assertEquals("天仙配·路遇", list.viewModel.getTracks().get(0).getTrackTitle());
        // The adapter holds one item for the one track.
        assertEquals(1, list.adapter.getItemCount());
    }

    private static int albumTracks(XmlyAlbumActivity album) {
        androidx.recyclerview.widget.RecyclerView rv = album.findViewById(com.telnovan.huangmei.R.id.rv_xmly_tracks);
        return rv.getAdapter().getItemCount();
    }
}
