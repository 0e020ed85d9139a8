// Stands in for Qiniu's upload SDK (com.qiniu.android.storage.UploadManager), whose cloud can't be reached from here.
package com.qiniu.android.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stores an uploaded file under the app's files folder, {@code <filesDir>/bmob/files/<key>}, where
 * the local Bmob store keeps its files, and answers the handler on the main thread with
 * {"key", "hash" (Qiniu's etag), "url" (the stored file's file:// URL)}, or a null response.
 */
public final class UploadManager {
    private static final int BLOCK = 4 * 1024 * 1024;

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        ResponseInfo info;
        JSONObject response = null;
        try {
            File target = new File(new File(appContext().getFilesDir(), "bmob/files"), key);
            target.getParentFile().mkdirs();
            Files.copy(new File(filePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            response = new JSONObject().put("key", key).put("hash", etag(target))
                    .put("url", target.toURI().toString());
            info = new ResponseInfo(200, null);
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            info = new ResponseInfo(-1, e.toString());
        }
        ResponseInfo result = info;
        JSONObject body = response;
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, result, body));
    }

    /** The application, found as Qiniu's SDK finds it. */
    private static Context appContext() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    /** Qiniu's etag: SHA-1 of the file (0x16), or of its 4 MB blocks' SHA-1s (0x96), URL-safe Base64. */
    private static String etag(File file) throws IOException {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] digest = null;
            for (int start = 0; start == 0 || start < data.length; start += BLOCK) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(data, start, Math.min(BLOCK, data.length - start));
                digest = sha1.digest();
                all.update(digest);
            }
            boolean oneBlock = data.length <= BLOCK;
            byte[] tagged = new byte[21];
            tagged[0] = (byte) (oneBlock ? 0x16 : 0x96);
            System.arraycopy(oneBlock ? digest : all.digest(), 0, tagged, 1, 20);
            return Base64.encodeToString(tagged, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
