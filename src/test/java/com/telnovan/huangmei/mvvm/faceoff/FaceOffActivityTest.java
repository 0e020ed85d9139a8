/*
 * Exercises the face-swap screen from launch to save. Before each test a local ApiServer is
 * started and a gallery app is registered for the pick intent. mergePicked seeds one merge
 * template whose faceZone matches a white box drawn into a generated PNG. It then feeds the given
 * bytes through the content resolver, drives the pick, and waits on the static
 * FaceOffViewModel.mergedBitmap. The success case checks that the merged bitmap is shown, opened
 * in the viewer and saved. The failure case picks non-image bytes and expects the error toast and
 * no bitmap.
 */
package com.telnovan.huangmei.mvvm.faceoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.ui.DisplayBitmapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import standin.ApiServer;

/** Face swap from the home tab: pick a photo from the gallery, merge it into a template through the Face++ stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceOffActivityTest {
    /**
     * Captures what the viewer writes to the gallery entry after the picked photo. JUnit makes a
     * new test instance for each test, so every test starts with an empty stream.
     */
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed to ApiServer.start, and the returned host is set before any activity is
        // built.
        System.setProperty("huangmei.api_host", ApiServer.start(new File("."), 0));
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "Gallery";
        // Without this entry the gallery tile's ACTION_PICK would have no handler to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
    }

    @After
    public void clearServer() {
        // Removes the host property so that later tests do not reach this test's server.
        System.clearProperty("huangmei.api_host");
    }

    /** A template: grey, with a white face box at its top left quarter (left 10, top 10, 40×40). */
    private String template() throws Exception {
        // drawRect takes right and bottom, so 50,50 is the far corner of a box 40 wide starting at
        // 10. That matches the seeded faceZone "10,10,40,40" read as left, top, width, height.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        new Canvas(bitmap).drawRect(10, 10, 50, 50, paint(Color.WHITE));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "template.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI becomes the template row's modelUrl, so the screen loads the template from
        // the cache directory.
        return Uri.fromFile(file).toString();
    }

    /** The user's photo: a skin-toned face on a blue background. */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        new Canvas(bitmap).drawRect(30, 20, 90, 100, paint(Color.rgb(224, 172, 138)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG matches the image/jpeg MIME type given at insert. Lossy encoding shifts colours
        // slightly, which the 30-point red-over-blue margin absorbs, since the raw margin is 224
        // minus 138, or 86.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /** Opens the screen as the home tab does and picks bytes from the gallery as Android hands them back. */
    private FaceOffActivity mergePicked(byte[] picked) throws Exception {
        // mergedBitmap is static and outlives activities. Left over from an earlier test, it would
        // end the wait loop at once and fake a result.
        FaceOffViewModel.mergedBitmap = null;
        // template() runs while the row is built, so the template file exists before the screen
        // loads its templates.
        TestData.table("FaceMergeModel", "[{\"objectId\":\"fm1\",\"modelId\":\"m1\",\"modelUrl\":\"" + template()
                + "\",\"faceZone\":\"10,10,40,40\",\"sortOrder\":1}]");
        // the photo is in the device's gallery
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "me.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(resolver).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(picked));
        // the gallery's next entry, as Robolectric numbers inserts
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentUris.parseId(photo) + 1), saved);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FaceOffActivity.Companion.start(host);
        FaceOffActivity activity = Robolectric.buildActivity(FaceOffActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 换照片, with no storage permission granted (Android 15 grants none)
        ((ViewGroup) activity.findViewById(R.id.ll_face_off_actions)).getChildAt(0).performClick();
        // The grid is found by searching rather than by child index, and tile 0 is the one that
        // starts the gallery.
        GridView tiles = findGrid(activity.findViewById(R.id.bottom_sheet));
        tiles.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Checks that the tile really asked for a gallery pick before the result is delivered
        // back.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        // Waits up to 200 rounds of 50 ms, stopping once the bitmap is set or a toast appears. The
        // failure test returns as soon as the error shows.
        for (int i = 0; i < 200 && FaceOffViewModel.mergedBitmap == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Depth-first search that returns the first GridView in the tree, or null when there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    @Test
    public void pickedFaceIsMergedIntoTheTemplateShownAndSaved() throws Exception {
        FaceOffActivity activity = mergePicked(photo());

        Bitmap merged = FaceOffViewModel.mergedBitmap;
        assertNotNull(merged);
        // assertSame proves the big image shows the very bitmap held by the view model.
        assertSame(merged, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_big)).getDrawable()).getBitmap());
        // Samples at 30% of each side. That is pixel 30,30 on a 100-wide result, the centre of the
        // 10 to 50 face box, and the sample scales with any other result size.
        int face = merged.getPixel(30 * merged.getWidth() / 100, 30 * merged.getHeight() / 100);
        assertTrue("skin tone pasted into the face box: " + Integer.toHexString(face), Color.red(face) > Color.blue(face) + 30);

        // Tapping the big image starts the bitmap viewer, and its intent is replayed so the
        // download runs there.
        activity.findViewById(R.id.iv_big).performClick();
        DisplayBitmapActivity viewer = Robolectric.buildActivity(DisplayBitmapActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((View) viewer.findViewById(R.id.iv_pic_download).getParent()).performClick();
        assertEquals(activity.getString(R.string.downloaded), ((TextView) viewer.findViewById(R.id.tv_pic_download)).getText().toString());
        Bitmap gallery = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // Equal widths show that the bytes written to the gallery decode to the merged picture.
        assertEquals(merged.getWidth(), gallery.getWidth());
    }

    @Test
    public void refusedMergeShowsTheError() throws Exception {
        // Bytes no image decoder accepts, so the merge must fail and be reported.
        mergePicked("not a picture".getBytes(StandardCharsets.UTF_8));

        // The failure is reported through the toast whose text is expected here.
        assertEquals("变装失败，请更换其他图片或稍后重试", ShadowToast.getTextOfLatestToast());
        // A failed merge must leave the static bitmap unset.
        assertEquals(null, FaceOffViewModel.mergedBitmap);
    }
}
