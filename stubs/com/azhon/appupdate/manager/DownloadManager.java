// Stand-in for AppUpdate (io.github.azhon:appupdate), which no registry serves.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK with OkHttp on a background thread into the app's external cache folder (the
 * internal cache when there is none), showing progress in a notification, then opens the system
 * installer. One download runs at a time; download() while one runs does nothing.
 */
public class DownloadManager {
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static boolean downloading;

    private final Builder builder;

    private DownloadManager(Builder builder) {
        this.builder = builder;
    }

    /**
     * This starts the download at once, with no update dialog and no version check, whereas the
     * library can first show its own update dialog built from the version code and description it
     * is given.
     */
    public void download() {
        if (downloading) return;
        downloading = true;
        Context app = builder.activity.getApplicationContext();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File apk = new File(dir, builder.apkName);
        Handler main = new Handler(Looper.getMainLooper());
        if (builder.showBgdToast) Toast.makeText(app, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        notify(app, "正在下载新版本", 0);
        new Thread(() -> {
            boolean done = fetch(apk, progress -> main.post(() -> notify(app, "正在下载新版本", progress)));
            main.post(() -> finish(app, apk, done));
        }, "appUpdate").start();
    }

    private boolean fetch(File apk, ProgressListener listener) {
        try (Response response = new OkHttpClient()
                .newCall(new Request.Builder().url(builder.apkUrl).build()).execute()) {
            if (!response.isSuccessful()) return false;
            ResponseBody body = response.body();
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastProgress = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(progress);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void finish(Context app, File apk, boolean done) {
        downloading = false;
        if (!done) {
            apk.delete();
            notify(app, "下载失败", -1);
            return;
        }
        notify(app, "下载完成", 100);
        if (builder.jumpInstallPage) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            app.startActivity(intent);
        }
    }

    /** A progress of -1 shows no progress bar. */
    private void notify(Context app, String title, int progress) {
        if (!builder.showNotification) return;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(builder.smallIcon)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        if (progress >= 0) notification.setProgress(100, progress, false).setContentText(progress + "%");
        manager.notify(NOTIFY_ID, notification.build());
    }

    private interface ProgressListener {
        void onProgress(int progress);
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl = "";
        private String apkName = "appupdate.apk";
        private int smallIcon = android.R.drawable.stat_sys_download;
        private boolean showNotification = true;
        private boolean jumpInstallPage = true;
        private boolean showBgdToast = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /** The toast for "already the newest" needs a version code to compare; none is given here. */
        public Builder showNewerToast(boolean showNewerToast) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder jumpInstallPage(boolean jumpInstallPage) {
            this.jumpInstallPage = jumpInstallPage;
            return this;
        }

        public Builder showBgdToast(boolean showBgdToast) {
            this.showBgdToast = showBgdToast;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
