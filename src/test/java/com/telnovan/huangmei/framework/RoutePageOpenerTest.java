/*
 * Checks in-app routing. Tapping the first icon on the home screen starts ArtistListActivity.
 * Every route listed by RoutePage, apart from four that open no screen of the app, makes
 * RoutePageOpener start an activity the package manager can resolve.
 */
package com.telnovan.huangmei.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** In-app routes ("/group/page?args") open their screens. */
@RunWith(RobolectricTestRunner.class)
public class RoutePageOpenerTest {

    @Test
    public void aHomeIconOpensItsRoute() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs posted work so the icon list is filled and laid out;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView icons = home.findViewById(R.id.rv_icons);
        // The first icon, 名家, routes to /artist/list.
        icons.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ArtistListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyListedScreenRouteOpensADeclaredScreen() throws Exception {
        // Routes that toast, or hand over to a store, a browser or WeChat, open no screen of the app.
        List<String> notScreens = Arrays.asList("/toast/text", "/app/store", "/web/browser", "/wechat/mina");
        // A plain AppCompatActivity as host means every intent popped below was started by the
        // opener.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (String route : RoutePage.INSTANCE.getRoutes()) {
            if (notScreens.contains(route)) continue;
            // Every route gets the same query with every argument a page might read; the url value
            // is percent-encoded so its colon and slashes stay inside that value.
            RoutePageOpener.INSTANCE.openRoute(host, Uri.parse(route
                    + "?id=x1&name=x&keyword=x&dramaName=x&title=x&url=https%3A%2F%2Fexample.com%2Fa"));
            Intent next = shadowOf(host).getNextStartedActivity();
            // The route is the assertion message, so a failure names the route that started
            // nothing.
            assertNotNull(route, next);
            // Throws NameNotFoundException for a screen the manifest does not declare.
            host.getPackageManager().getActivityInfo(next.getComponent(), 0);
        }
    }
}
