/*
 * Starts ImageListActivity with three file URLs in the "image_list" extra and makes it visible so
 * the RecyclerView lays out its rows. Checks that three rows are attached and that the
 * SimpleWallAdapter keeps the URLs in their given order.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.image.SimpleWallAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The grid of pictures given by their URLs in the "image_list" extra. */
@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {

    @Test
    public void showsEachGivenPicture() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("file:///none/1.jpg", "file:///none/2.jpg", "file:///none/3.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class).putExtra("image_list", urls);
        // visible() attaches the window so the list lays out its rows before getChildCount is
        // read; the file paths do not exist, yet three rows are still expected.
        ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class, intent).setup().visible().get();

        RecyclerView list = activity.findViewById(R.id.rv_images);
        SimpleWallAdapter adapter = (SimpleWallAdapter) list.getAdapter();
        assertEquals(3, list.getChildCount());
        // Position 1 holds the second URL, so the adapter keeps the order of the extra's list.
        assertEquals("file:///none/2.jpg", adapter.getItem(1));
    }
}
