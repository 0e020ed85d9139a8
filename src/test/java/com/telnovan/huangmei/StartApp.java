/*
 * Drives one app start under Robolectric with native graphics, configured by system properties. It
 * can copy JSON table files into the app's files/bmob directory, withdraw privacy consent, and
 * start ApiServer on the api.data directory, publishing the address it returns as
 * huangmei.api_host. It then builds HomeActivity and follows each activity start in turn. Finally
 * it prints the visible texts of the last screen, or of its showing dialog, and draws that view
 * into a PNG.
 */
package com.telnovan.huangmei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.utils.SysUtil;
import standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's part of a start (README): preloads the Bmob table files of -Dbmob.data, serves the web
 * API data of -Dapi.data from the stand-in server (stubs/standin), withdraws
 * consent with -Dprivacy=reset, starts the launcher as Android would, follows the screens it opens,
 * prints the text on screen and saves a screenshot to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty default means no table files are copied.
        String data = System.getProperty("bmob.data", "");
        if (!data.isEmpty()) {
            File target = new File(app.getFilesDir(), "bmob");
            target.mkdirs();
            for (File table : new File(data).listFiles((dir, name) -> name.endsWith(".json"))) {
                // REPLACE_EXISTING overwrites files left in the files directory instead of failing
                // with FileAlreadyExistsException.
                Files.copy(table.toPath(), new File(target, table.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Runs before the launcher is built, so the launcher already sees consent withdrawn when
        // it decides where to go.
        if ("reset".equals(System.getProperty("privacy"))) SysUtil.Companion.resetPrivacy();
        String api = System.getProperty("api.data", "");
        if (!api.isEmpty()) System.setProperty("huangmei.api_host", ApiServer.start(new File(api), 0));

        // setup() takes the activity through create, start and resume before it is read.
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next;
        // Each popped intent is built into its activity so its extras reach it; because the loop
        // polls again after each setup, screens started by later screens are followed too, and
        // activity ends as the last one built.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        // Runs work the screens posted to the main looper before their views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the screen, so its window is printed and drawn in place of the
        // activity's.
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);

        // Width is fixed at 1080 px while height may be anything up to 1920 px, so a shorter
        // screen is drawn at its own measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Math.max(1, …) keeps both sides at least 1 px, since createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshotDir property overrides the default output directory.
        File dir = new File(System.getProperty("screenshotDir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "start.png"))) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the screen's class from the intent's explicit component name, so the loop can
        // build the same activity Android would start.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its descendants are skipped as
        // well.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts print depth-first in child order, and empty TextViews are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
