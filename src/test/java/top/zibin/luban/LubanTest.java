/*
 * Checks that Luban makes a large JPEG smaller: the test writes a 3000×3000 picture of random
 * opaque pixels at quality 100, compresses it asynchronously with a listener that records either
 * the result or the error, then runs the main looper until one of them arrives.
 */
package top.zibin.luban;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanTest {
    @Test
    public void largeJpegComesOutSmaller() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int side = 3000;
        int[] pixels = new int[side * side];
        Random random = new Random(1);
        // The alpha is forced to opaque and the colours are random noise, which compresses badly,
        // so the source file is large; seed 1 gives the same picture on every run.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        File original = new File(context.getCacheDir(), "large.jpg");
        try (FileOutputStream out = new FileOutputStream(original)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        // Single-element arrays let the anonymous listener write its outcome back into these
        // effectively final locals.
        File[] result = new File[1];
        Throwable[] error = new Throwable[1];
        Luban.with(context).load(Uri.fromFile(original)).ignoreBy(100)
                .filter(path -> !path.endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override public void onStart() { }
                    @Override public void onSuccess(File file) { result[0] = file; }
                    @Override public void onError(Throwable e) { error[0] = e; }
                }).launch();
        // The loop waits at most 600 × 50 ms = 30 s; idle() runs the callbacks posted to
        // Robolectric's main looper, and without it the listener would never be called.
        for (int i = 0; i < 600 && result[0] == null && error[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The listener's exception is rethrown so that a failed compression shows its cause.
        if (error[0] != null) throw new AssertionError(error[0]);
        assertNotNull(result[0]);
        // The output must be a new file, not the input handed back unchanged.
        assertNotEquals(original, result[0]);
        assertTrue(result[0].length() + " < " + original.length(), result[0].length() < original.length());
    }
}
