/*
 * Tests PicPagerActivity built directly from an intent that carries an images list of HmPic and an
 * intro_index. pic builds the minimal HmPic each test needs, and open drives the activity to
 * resumed through an ActivityController. One test serves the picture from a MockWebServer, takes
 * the activity through a pause and restart, clicks iv_share_qq, and runs the started
 * DownloadService by hand. The other pages from a picture with two artists to one with none and
 * expects both artist labels hidden.
 */
package com.telnovan.huangmei.mvvm.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

/** The older picture viewer (started by nothing in the app), opened with the extras the viewers take. */
@RunWith(RobolectricTestRunner.class)
public class PicPagerActivityTest {

    /**
     * Sets only objectId, url and the two artist fields. The tests pass empty strings for no
     * artist.
     */
    private static HmPic pic(String id, String url, String artist, String artist2) {
        HmPic pic = new HmPic();
        pic.setObjectId(id);
        pic.url = url;
        pic.artist = artist;
        pic.artist2 = artist2;
        return pic;
    }

    private static ActivityController<PicPagerActivity> open(HmPic... pics) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicPagerActivity.class)
                .putExtra("images", new ArrayList<>(java.util.Arrays.asList(pics))).putExtra("intro_index", 0);
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(PicPagerActivity.class, intent).setup();
    }

    @Test
    public void qqShareDownloadsFirstEvenAfterAPause() throws Exception {
        MockWebServer server = new MockWebServer();
        // the page's own image load and the download both ask for the picture
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the same small body, whatever its path.
                return new MockResponse.Builder().body("picture bytes").build();
            }
        });
        // Port 0 binds any free port, and server.url then builds the picture url on it.
        server.start(0);
        ActivityController<PicPagerActivity> controller = open(pic("p1", server.url("/p1.jpg").toString(), "", ""));
        // A full pause, stop, restart, start, resume cycle before the click. The download must
        // still complete after the activity has been in the background.
        controller.pause().stop().restart().start().resume();
        PicPagerActivity activity = controller.get();

        activity.findViewById(R.id.iv_share_qq).performClick();
        // The click only starts a service. Robolectric records its intent, and the next line
        // builds DownloadService from it.
        Intent download = shadowOf(activity).getNextStartedService();
        // startCommand with flags 0 and start id 1 delivers the recorded intent to the service.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        TextView button = activity.findViewById(R.id.tv_pic_download);
        // Polls up to about 5 seconds for the button text to change, idling each time so the
        // completion callback can update it.
        for (int i = 0; i < 200 && !"设置壁纸".equals(button.getText().toString()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.close();

        // the downloaded picture can now be the wallpaper; the QQ stand-in says QQ is missing
        assertEquals("设置壁纸", button.getText().toString());
        assertTrue(ShadowToast.showedToast("分享失败，请稍后重试"));
    }

    @Test
    public void pagingToAPictureWithoutArtistsHidesBoth() {
        // p1 has both artists and p2 has neither, so the first page shows the second artist label.
        PicPagerActivity activity = open(pic("p1", "file:///none/1.jpg", "严凤英", "王少舫"), pic("p2", "file:///none/2.jpg", "", "")).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_artist_2).getVisibility());

        ((ViewPager) activity.findViewById(R.id.vp_pic)).setCurrentItem(1);

        // After paging to index 1, both labels are expected to hide for p2.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_artist_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_artist_2).getVisibility());
    }
}
