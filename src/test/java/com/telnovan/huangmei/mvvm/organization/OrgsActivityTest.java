/*
 * Checks that the troupe list's weather refresh saves a city's weather and that the troupe page
 * then shows it. A weather.json file is written to a temporary folder, ApiServer.start is given
 * that folder, and the host it returns goes into the huangmei.api_host property, which @After
 * clears. Opening the list starts WeatherService, and the test runs onHandleIntent by hand, then
 * waits for the stored Organization row to gain cond_txt. Finally the list is opened again, the
 * first troupe is clicked and its city is tapped to read the weather from a toast.
 */
package com.telnovan.huangmei.mvvm.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.ApiServer;

/** The troupe list refreshes each city's weather from HeWeather (its stand-in); the troupe page then shows it. */
@RunWith(RobolectricTestRunner.class)
public class OrgsActivityTest {

    /**
     * A fresh folder for each test, holding the files given to ApiServer.start.
     */
    @Rule
    public final TemporaryFolder apiData = new TemporaryFolder();

    @After
    public void stop() {
        // Cleared so that later tests in the run do not see this test's host.
        System.clearProperty("huangmei.api_host");
    }

    /**
     * Starts OrgsActivity from a bare host and idles once; it is called twice, and the service
     * intent checked below comes from the first call.
     */
    private OrgsActivity openList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OrgsActivity.Companion.start(host);
        OrgsActivity list = Robolectric.buildActivity(OrgsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void troupePageShowsTheWeatherOfItsCity() throws Exception {
        // cid equals the cityCode of row t1; now holds the temperature and condition text that end
        // up in the toast.
        Files.write(apiData.newFile("weather.json").toPath(), ("[{\"basic\":{\"cid\":\"CN101220601\",\"location\":\"安庆\"},"
                + "\"now\":{\"tmp\":\"23\",\"cond_txt\":\"晴\"}}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("huangmei.api_host", ApiServer.start(apiData.getRoot(), 0));
        TestData.table("Organization", "[{\"objectId\":\"t1\",\"name\":\"安庆市黄梅戏剧院\",\"city\":\"安庆\",\"cityCode\":\"CN101220601\",\"sortNum\":1}]");

        openList();
        Application app = RuntimeEnvironment.getApplication();
        // The started service is not run on its own; its intent is taken from the application's
        // shadow, and the service is built and run here.
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(WeatherService.class.getName(), refresh.getComponent().getClassName());
        WeatherService service = Robolectric.buildIntentService(WeatherService.class, refresh).create().get();
        // onHandleIntent is called directly, on the test thread.
        service.onHandleIntent(refresh);

        // Polls up to 50 times, 100 ms apart, until the saved weather's cond_txt appears in the
        // stored Organization rows.
        for (int i = 0; i < 50 && !TestData.rows("Organization").toString().contains("cond_txt"); i++) Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // the next visit opens the troupe with its saved weather
        OrgsActivity list = openList();
        // Calls the adapter's click listener for position 0 directly, with no item view.
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, 0);
        OrganizationActivity troupe = Robolectric.buildActivity(OrganizationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安庆市黄梅戏剧院", ((TextView) troupe.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals(2, troupe.getFragments().size()); // artists and shows

        troupe.findViewById(R.id.tv_city).performClick();
        // The toast joins the saved condition and temperature: 晴 and 23 from weather.json give 晴
        // 23℃.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("晴 23℃"));
    }
}
