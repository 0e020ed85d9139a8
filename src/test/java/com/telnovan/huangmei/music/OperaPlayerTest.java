/*
 * Drives an opera from the home tab's list to its page and through PlayerService, which the page
 * controls with start intents instead of direct calls. Robolectric only records started services,
 * so the helpers drain the recorded intents and hand each PlayerService one to a single
 * ServiceController. This way the service's static playing flag and its media player change as
 * they would on a device. ShadowMediaPlayer is given a 120-second length for the url so seeking
 * has a duration to work from. The second test checks that an opera row's sns pointer reaches the
 * post screen it opens.
 */
package com.telnovan.huangmei.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.mvvm.snsinfo.SnsInfoActivity;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/** An opera opened from the home tab plays through PlayerService; the page pauses and seeks it, and opens its post. */
@RunWith(RobolectricTestRunner.class)
public class OperaPlayerTest {

    /**
     * Must match both the url in the Opera row and the data source registered with
     * ShadowMediaPlayer; otherwise the player has no media info for the stream.
     */
    private static final String URL = "http://localhost/o1.mp3";

    @Test
    public void playPauseAndSeekFromTheHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestData.table("Opera", "[{\"objectId\":\"o1\",\"title\":\"天仙配\",\"artist\":\"严凤英\",\"url\":\"" + URL
                + "\",\"avatar\":\"http://localhost/a.jpg\",\"isDeleted\":false}]");
        // Registers a length of 120000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(120000, 0));

        Intent open = openFromHome(app);
        OperaActivity page = Robolectric.buildActivity(OperaActivity.class, open).setup().get();
        // Streaming starts two seconds after the page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent play = nextServiceStart(app);
        assertEquals("action_opera_play", play.getAction());
        // Builds and starts the service once with the play intent; later intents go through this
        // same controller so they reach the same instance.
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        PlayerService service = controller.get();
        // prepareAsync is asked for on a worker thread; the player starts once prepared.
        for (int i = 0; i < 100 && service.currentUrl == null; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        // The page asks again on resume; the url already loaded is not restarted.
        deliverAll(app, controller);
        assertTrue(PlayerService.playing);
        assertTrue(service.mediaPlayer.isPlaying());

        // The play button toggles, so on a playing track it asks the service to pause.
        page.findViewById(R.id.iv_play).performClick();
        deliverAll(app, controller);
        assertFalse(PlayerService.playing);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).getState());

        SeekBar seekBar = page.findViewById(R.id.seekbar);
        // A user drag to a quarter of the bar, then release.
        seekBar.setMax(100);
        // Calls the listener directly with fromUser true. Progress 25 of a max of 100 on the
        // 120000 ms track is 25 / 100 × 120000 = 30000 ms, the position asserted below.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 25, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        deliverAll(app, controller);
        assertEquals(30000, service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void commentOpensTheOperasPost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestData.table("Opera", "[{\"objectId\":\"o1\",\"title\":\"天仙配\",\"artist\":\"严凤英\",\"url\":\"" + URL
                + "\",\"avatar\":\"http://localhost/a.jpg\",\"isDeleted\":false,\"sns\":{\"__type\":\"Pointer\",\"className\":\"SnsInfo\",\"objectId\":\"s1\"}}]");
        OperaActivity page = Robolectric.buildActivity(OperaActivity.class, openFromHome(app)).setup().get();
        ArrayList<View> comment = new ArrayList<>();
        // The comment control is found by its visible text 评论; get(0) needs at least one view to
        // carry it.
        page.getWindow().getDecorView().findViewsWithText(comment, "评论", View.FIND_VIEWS_WITH_TEXT);
        comment.get(0).performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(SnsInfoActivity.class.getName(), post.getComponent().getClassName());
        // The id s1 in the SnsInfo extra is the one in the Opera row's sns pointer.
        assertEquals("s1", ((SnsInfo) post.getSerializableExtra(Constants.EXTRA_SNS_INFO)).getObjectId());
    }

    /** Taps the first opera of the home tab and returns the intent that opens its page. */
    private static Intent openFromHome(Application app) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView operas = home.findViewById(R.id.rv_opera);
        // Measuring and laying out the RecyclerView makes it bind its rows; before that,
        // getChildAt(0) has no child to click.
        operas.measure(0, 0);
        operas.layout(0, 0, 1000, 400);
        operas.getChildAt(0).performClick();
        // Only the recorded intent is returned, and callers build OperaActivity from it.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OperaActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /**
     * Drains every recorded service start in order, delivering only the PlayerService ones to the
     * existing controller and discarding starts of other services. Unlike nextServiceStart, it
     * does not fail when nothing is queued.
     */
    private static void deliverAll(Application app, ServiceController<PlayerService> controller) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PlayerService.class.getName().equals(intent.getComponent().getClassName())) controller.withIntent(intent).startCommand(0, 0);
        }
    }

    /**
     * Returns the first recorded PlayerService start, discarding any other service starts before
     * it, and fails the test if the queue runs out first.
     */
    private static Intent nextServiceStart(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PlayerService.class.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError("PlayerService was not started");
    }
}
