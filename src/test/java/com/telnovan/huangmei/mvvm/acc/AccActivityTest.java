/*
 * Tests the accompaniment screen together with the services it uses. One test downloads a track
 * through DownloadManager and removes it again through the MediaStore index; the other plays,
 * pauses and loops a track through PlayerService. MediaRows is registered under the MediaStore
 * authority, so the screen's queries and deletes of audio rows land in a file list the test
 * controls. The player helpers hand recorded service starts to one shared ServiceController and
 * read the service's private media player by reflection. A test changes the static
 * PlayerService.repeat flag, so it is reset after each test, since static state outlives the test
 * instance.
 */
package com.telnovan.huangmei.mvvm.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;


import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.music.PlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


/** The accompaniment screen with the player and download services it starts. */
@RunWith(RobolectricTestRunner.class)
public class AccActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created by the first deliverToPlayer call and kept for the rest of the test, so every start
     * reaches the same service; it stays null in tests that never play.
     */
    private ServiceController<PlayerService> player;

    @After
    public void stop() {
        if (player != null) player.destroy();
        // Puts the static flag back to true after each test, because playsPausesAndLoopsTheTrack
        // sets it to false and a later test would otherwise start with that value.
        PlayerService.repeat = true;
    }

    /** Runs the main looper until the service threads have done their part. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds; each round idles the main looper
        // so results posted from the service threads are handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with a plain assertion when the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Hands the next start of PlayerService to the running service, as Android would. */
    private void deliverToPlayer() {
        // Takes the next recorded start; callers must make sure one exists, since a null intent
        // would be passed on.
        Intent i = shadowOf(app).getNextStartedService();
        if (player == null) player = Robolectric.buildService(PlayerService.class, i).create();
        player.withIntent(i).startCommand(0, 1);
    }

    /**
     * Reads mediaPlayer by reflection from the service instance the controller holds, so
     * deliverToPlayer must have run first.
     */
    private MediaPlayer mediaPlayer() throws Exception {
        java.lang.reflect.Field f = PlayerService.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(player.get());
    }

    /** The system's audio index (MediaStore "media"): rows the media scanner adds for downloaded files. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. A row's id is its index plus
         * one, so ids stay tied to positions as long as entries are set to null rather than
         * removed; the test clears the list before use.
         */
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // Each matching row is built with two values, id then file name, so the query's
            // projection must name exactly two columns in that order.
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                // Matches on the file name in args[0] and skips deleted entries; with files
                // [a1.mp3] and args[0] = a1.mp3 it returns the row (1, a1.mp3).
                if (files.get(i) != null && files.get(i).getName().equals(args[0])) rows.addRow(new Object[]{i + 1, args[0]});
            }
            return rows;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // The uri's last segment is the id, so id 1 maps back to index 0. The slot is set to
            // null, not removed, so later ids still point to their files.
            File f = files.set((int) Long.parseLong(uri.getLastPathSegment()) - 1, null);
            // Counts one deleted row only when the slot held a file and that file was removed from
            // disk; a second delete of the same id returns 0.
            return f != null && f.delete() ? 1 : 0;
        }
    }

    @Test
    public void downloadsFromTheServerAndDeletes() throws Exception {
        // Registers the provider under MediaStore's authority so the screen's media queries reach
        // it.
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        MediaRows.files.clear();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse.Builder().body("acc bytes").build());
        // Port 0 lets the server pick any free port, and the row's url is rewritten to that
        // address.
        server.start(0);
        String url = server.url("/a1.mp3").toString();
        TestData.table("Acc", AccListActivityTest.ROWS.replace("http://acc.test/a1.mp3", url));
        AccListActivity list = AccListActivityTest.openFromHome();
        AccListActivityTest.tapRow(list.findViewById(R.id.rv_acc), 0);
        // The list starts the screen through the tapped row, and the recorded intent is used to
        // build it.
        AccActivity acc = Robolectric.buildActivity(AccActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, acc.findViewById(R.id.tv_download).getVisibility());
        acc.findViewById(R.id.tv_download).performClick();

        // The system's download manager fetches what the screen enqueued and its media scanner indexes the file.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(url, request.getUri().toString());
        // The test fetches the server's body and writes it to the request's destination, adds the
        // file to the index, and then marks the request successful so the screen sees a finished
        // download.
        File target = new File(request.getDestination().getPath());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), response.body().bytes());
        }
        MediaRows.files.add(target);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Closed here because the server was made by this test and nothing later requests from it.
        server.close();
        waitFor(() -> acc.findViewById(R.id.ll_downloaded_in_wifi).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, acc.findViewById(R.id.tv_download).getVisibility());

        acc.findViewById(R.id.ll_downloaded_in_wifi).performClick();
        // Confirms the delete dialog; afterwards the file must be gone from disk and the screen
        // must offer the download again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(target.exists());
        assertEquals(View.GONE, acc.findViewById(R.id.ll_downloaded_in_wifi).getVisibility());
        assertEquals(View.VISIBLE, acc.findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void playsPausesAndLoopsTheTrack() throws Exception {
        TestData.table("Acc", AccListActivityTest.ROWS);
        // Registers a 60-second track with no preparation delay, so the loop check below can run
        // past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://acc.test/a1.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AccListActivity list = AccListActivityTest.openFromHome();
        AccListActivityTest.tapRow(list.findViewById(R.id.rv_acc), 0);
        AccActivity acc = Robolectric.buildActivity(AccActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("夫妻双双把家还", acc.getTitle().toString());

        deliverToPlayer();
        waitFor(() -> PlayerService.playing);
        while (shadowOf(app).peekNextStartedService() != null) deliverToPlayer();
        MediaPlayer mp = mediaPlayer();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());

        acc.findViewById(R.id.iv_play).performClick();
        deliverToPlayer();
        assertFalse(PlayerService.playing);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).getState());

        // Set to false first so the loop button's effect shows as the flag turning true.
        PlayerService.repeat = false;
        acc.findViewById(R.id.iv_loop).performClick();
        assertTrue(PlayerService.repeat);
        assertEquals("已设置成单曲循环", ShadowToast.getTextOfLatestToast());
        acc.findViewById(R.id.iv_play).performClick();
        deliverToPlayer();
        // 61 seconds is one second past the end of the 60000 ms track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Past the end the looped track starts again instead of stopping.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
    }
}
