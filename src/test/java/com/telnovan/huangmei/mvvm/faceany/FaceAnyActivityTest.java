/*
 * Drives the face-merge screen from launch to save. The test sets a system property to a local
 * ApiServer, registers a gallery app for the pick intent, and gives the content resolver both a
 * photo to read and an output stream for the saved result. It starts the activity from a host,
 * clicks the gallery tile in the bottom sheet and delivers the pick result. It then polls until
 * the big image shows skin tone in its centre or a toast appears. Finally it taps download and
 * compares the saved image's width with the shown bitmap's.
 */
package com.telnovan.huangmei.mvvm.faceany;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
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
import java.nio.file.Files;

import standin.ApiServer;

/** "Put your face in": from a viewed picture, a gallery photo is merged into it through the Face++ stand-in, then saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAnyActivityTest {
    /**
     * Removes the host property after each test so that later tests do not point at this test's
     * server.
     */
    @After
    public void clearServer() {
        System.clearProperty("huangmei.api_host");
    }

    /**
     * Encodes a square PNG of side size in the background colour, with one filled rectangle. An
     * empty rectangle such as 0,0,0,0 yields a plain image, which is how the viewed picture is
     * made.
     */
    private static byte[] png(int size, int background, int face, int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        Paint paint = new Paint();
        paint.setColor(face);
        new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * False until the view holds a BitmapDrawable, which keeps the wait loop going. For the face
     * colour 224,172,138 red beats blue by 86, so the check passes. It fails on grey, where red
     * equals blue, and on blue, so a true result means the face landed in the centre.
     */
    private static boolean skinInTheMiddle(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Color.red(middle) > Color.blue(middle) + 30;
    }

    @Test
    public void pickedFaceIsMergedIntoTheViewedPictureAndSaved() throws Exception {
        // Port 0 is passed to ApiServer.start, and the host it returns is set before any activity
        // is built.
        System.setProperty("huangmei.api_host", ApiServer.start(new File("."), 0));
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "Gallery";
        // Gives ACTION_PICK a resolvable handler in Robolectric's package manager, so the gallery
        // tile has an app to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // the viewed picture: plain grey, so the stand-in puts the face box in its middle half (25..75)
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        // An empty rectangle keeps the whole picture plain grey.
        Files.write(picture.toPath(), png(100, Color.GRAY, Color.GRAY, 0, 0, 0, 0));
        // the user's photo in the gallery: a skin-toned face on blue; the saved picture is the gallery's next entry
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "me.png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // insert only returns a URI with a numeric id. The photo's bytes come from the input
        // stream supplier registered just below.
        Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        byte[] face = png(120, Color.BLUE, Color.rgb(224, 172, 138), 30, 20, 90, 100);
        shadowOf(resolver).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(face));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The save is expected at the next id. For example, if the photo got id 5, writes to id 6
        // are captured in saved.
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentUris.parseId(photo) + 1), saved);

        AppCompatActivity viewer = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FaceAnyActivity.Companion.start(viewer, Uri.fromFile(picture).toString());
        FaceAnyActivity activity = Robolectric.buildActivity(FaceAnyActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the picker sheet opens by itself; its first tile opens the gallery
        ViewGroup sheet = activity.findViewById(R.id.bottom_sheet);
        // Reaches the picker by position: the sheet's last child, then that child's first child,
        // whose second child is the tile grid. Nesting changes in the sheet break these indexes.
        ViewGroup picker = (ViewGroup) ((ViewGroup) sheet.getChildAt(sheet.getChildCount() - 1)).getChildAt(0);
        ((GridView) picker.getChildAt(1)).performItemClick(null, 0, 0);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands back the photo's URI as the gallery would, which starts the merge.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        ImageView big = activity.findViewById(R.id.iv_big);
        // Waits up to 200 rounds of 50 ms, about 10 seconds, idling the looper each round so
        // posted results reach the view. A toast ends the wait early, so a failure reports its
        // text.
        for (int i = 0; i < 200 && !skinInTheMiddle(big) && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("skin tone pasted into the face box, toast: " + ShadowToast.getTextOfLatestToast(), skinInTheMiddle(big));
        ((View) activity.findViewById(R.id.iv_pic_download).getParent()).performClick();
        assertEquals(activity.getString(R.string.downloaded), ((TextView) activity.findViewById(R.id.tv_pic_download)).getText().toString());
        // Decoding the captured bytes and matching widths shows that the file written is the
        // merged picture at its full width.
        assertEquals(((BitmapDrawable) big.getDrawable()).getBitmap().getWidth(), BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
    }
}
