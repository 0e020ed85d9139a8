/*
 * Downloads an opera from its page, then finds and deletes it in the downloaded-operas screen. A
 * MockWebServer serves the audio bytes, and the page's download button enqueues one request with
 * the system DownloadManager. The test performs that request's fetch itself with OkHttp, writes
 * the bytes to the request's destination and marks the request successful, then polls the page
 * until its downloaded marker shows. HomeActivity's downloads entry opens CachedOperasActivity,
 * which must list only this opera until confirmDelete empties both the list and the operas_cache
 * store.
 */
package com.telnovan.huangmei.mvvm.opera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.tool.CacheManager;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** An opera downloaded from its page shows in the downloads screen of the profile tab and is deleted there. */
@RunWith(RobolectricTestRunner.class)
public class OperaDownloadTest {

    @Test
    public void downloadListAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        // One response is queued, enough for the single fetch below; port 0 lets the server pick a
        // free port.
        server.enqueue(new MockResponse.Builder().body("mp3 bytes").build());
        server.start(0);
        Opera opera = new Opera();
        opera.setObjectId("o2");
        opera.title = "女驸马";
        // The opera's url points at the mock server, so both the enqueued download and the fetch
        // below reach it.
        opera.url = server.url("/o2.mp3").toString();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OperaActivity.launch(host, opera, null);
        OperaActivity page = Robolectric.buildActivity(OperaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.tv_download).performClick();

        // The system's download manager fetches what the page enqueued (its part, played here).
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request, from the single click on the download button.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(downloads.getRequest(0));
        assertEquals(opera.url, shadowRequest.getUri().toString());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(opera.url).build()).execute()) {
            // The destination path is whatever the page chose; its parent directories are created
            // first because the bytes are written there directly.
            File target = new File(shadowRequest.getDestination().getPath());
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), response.body().bytes());
        }
        // The status is set only after the file exists, so anything that reads this status also
        // finds the file.
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The server saw the one fetch made above, for /o2.mp3.
        assertEquals("/o2.mp3", server.takeRequest().getUrl().encodedPath());
        // Polls up to 200 times, 10 ms apart (about two seconds), idling the main looper each
        // time, until the downloaded marker is visible.
        for (int i = 0; i < 200 && page.findViewById(R.id.tv_downloaded_in_wifi).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_downloaded_in_wifi).getVisibility());
        server.close();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_opera_downloaded).performClick();
        // The intent started by the downloads entry is read from the application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CachedOperasActivity.class.getName(), open.getComponent().getClassName());
        CachedOperasActivity cached = Robolectric.buildActivity(CachedOperasActivity.class, open).setup().get();
        RecyclerView list = cached.findViewById(R.id.rv);
        SimpleBrvahAdapter adapter = (SimpleBrvahAdapter) list.getAdapter();
        assertEquals("女驸马", ((Opera) adapter.getItem(0)).title);
        // getItem(1) is null, so the list holds one opera.
        assertNull(adapter.getItem(1));

        // confirmDelete opens an AlertDialog; the delete runs when its positive button is pressed.
        cached.confirmDelete((Opera) adapter.getItem(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adapter.getItem(0));
        assertEquals(View.VISIBLE, cached.findViewById(R.id.view_no_data).getVisibility());
        // The operas_cache store loaded through CacheManager is empty after the delete.
        assertEquals(0, CacheManager.Companion.load("operas_cache").size());
    }
}
