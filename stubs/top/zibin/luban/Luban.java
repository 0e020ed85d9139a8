// Stands in for Luban (top.zibin.luban.Luban), the image compressor.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images on a background thread: an image larger than ignoreBy KB is decoded at a
 * reduced sample size (long side kept at 1280 px or more) and written as a JPEG of quality 60 into
 * the cache folder; smaller or filtered-out images are passed on as they are.
 */
public class Luban {
    private static final int QUALITY = 60;
    private static final int MIN_LONG_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Uri> uris = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(Uri uri) {
            uris.add(uri);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded image in turn; the listener hears of each on the main thread. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            Context app = context.getApplicationContext();
            new Thread(() -> {
                for (Uri uri : uris) {
                    // The listener must be set. A null listener makes this method reference throw
                    // on the worker thread, where Luban itself skips the callbacks.
                    main.post(listener::onStart);
                    try {
                        File result = compress(app, uri);
                        main.post(() -> listener.onSuccess(result));
                    } catch (Exception e) {
                        main.post(() -> listener.onError(e));
                    }
                }
            }, "luban").start();
        }

        private File compress(Context context, Uri uri) throws IOException {
            String path = uri.getPath();
            boolean isFile = uri.getScheme() == null || "file".equals(uri.getScheme());
            long size = isFile ? new File(path).length() : copy(context, uri, null);
            if ((predicate != null && !predicate.apply(path)) || size <= ignoreSizeKb * 1024L) {
                if (isFile) return new File(path);
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
                File copy = newCacheFile(context, ext == null ? "" : "." + ext);
                copy(context, uri, copy);
                return copy;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) throw new IOException("Not an image: " + uri);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= MIN_LONG_SIDE) options.inSampleSize *= 2;

            Bitmap bitmap;
            try (InputStream in = open(context, uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("Cannot decode " + uri);
            int orientation;
            try (InputStream in = open(context, uri)) {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            }
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File out = newCacheFile(context, ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            }
            bitmap.recycle();
            return out;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }

    /** Copies the content at uri into target (when not null) and returns its length in bytes. */
    private static long copy(Context context, Uri uri, File target) throws IOException {
        long total = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = open(context, uri);
             OutputStream out = target == null ? null : new FileOutputStream(target)) {
            for (int n; (n = in.read(buffer)) > 0; total += n) {
                if (out != null) out.write(buffer, 0, n);
            }
        }
        return total;
    }

    private static File newCacheFile(Context context, String suffix) throws IOException {
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + suffix);
    }
}
