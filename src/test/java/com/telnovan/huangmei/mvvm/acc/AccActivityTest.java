package com.telnovan.huangmei.mvvm.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.framework.DownloadService;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.utils.BusinessUtil;
import com.telnovan.huangmei.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;


/** The accompaniment screen with the player and download services it starts. */
@RunWith(RobolectricTestRunner.class)
public class AccActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<PlayerService> player;

    @After
    public void stop() {
        if (player != null) player.destroy();
        PlayerService.repeat = true;
    }

    /** Runs the main looper until the service threads have done their part. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Hands the next start of PlayerService to the running service, as Android would. */
    private void deliverToPlayer() {
        Intent i = shadowOf(app).getNextStartedService();
        if (player == null) player = Robolectric.buildService(PlayerService.class, i).create();
        player.withIntent(i).startCommand(0, 1);
    }

    private MediaPlayer mediaPlayer() throws Exception {
        java.lang.reflect.Field f = PlayerService.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(player.get());
    }

    @Test
    public void playsPausesAndLoopsTheTrack() throws Exception {
        TestData.table("Acc", AccListActivityTest.ROWS);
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

        PlayerService.repeat = false;
        acc.findViewById(R.id.iv_loop).performClick();
        assertTrue(PlayerService.repeat);
        assertEquals("已设置成单曲循环", ShadowToast.getTextOfLatestToast());
        acc.findViewById(R.id.iv_play).performClick();
        deliverToPlayer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Past the end the looped track starts again instead of stopping.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
    }
}
