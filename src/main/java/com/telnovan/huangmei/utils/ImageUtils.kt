package com.telnovan.huangmei.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Base64
import com.telnovan.huangmei.framework.BaseApplication
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /** Writes [bitmap] as a JPEG to [path] and lets the gallery see it; false on failure. */
    @JvmStatic
    fun saveBitmap(ctx: Context, bitmap: Bitmap?, path: String): Boolean {
        if (bitmap == null || !writeJpeg(bitmap, File(path), 100)) return false
        MediaScannerConnection.scanFile(ctx, arrayOf(path), arrayOf("image/jpeg"), null)
        return true
    }

    /** Writes [bitmap] into the app's image folder and gives its path ("" on failure). */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?): String {
        val path = FileUtils.imagePath("${System.currentTimeMillis()}.jpg")
        return if (bitmap != null && writeJpeg(bitmap, File(path), 100)) path else ""
    }

    @JvmStatic
    fun saveBitmapToFile(ctx: Context, bitmap: Bitmap?, path: String): Boolean = saveBitmap(ctx, bitmap, path)

    /** A smaller JPEG copy (quality 80) in the cache folder, for uploads; gives its path. */
    @JvmStatic
    fun compressToFile(bitmap: Bitmap?): String {
        val file = File(BaseApplication.context.cacheDir, "upload_${System.currentTimeMillis()}.jpg")
        return if (bitmap != null && writeJpeg(bitmap, file, 80)) file.absolutePath else ""
    }

    /** Puts [bitmap] into the phone's gallery. */
    @JvmStatic
    fun saveImage(bitmap: Bitmap?): Boolean =
        bitmap != null && ScopedStorageUtils.saveBitmap(BaseApplication.context, bitmap, System.currentTimeMillis().toString())

    @JvmStatic
    fun saveImageToGallery(bitmap: Bitmap?): Boolean = saveImage(bitmap)

    /**
     * A copy of [bitmap] with [watermark] in its bottom-right corner. The mark is sized as it would
     * look on a screen [screenWidth] pixels wide showing the picture across its width.
     */
    @JvmStatic
    fun drawWatermark(bitmap: Bitmap?, watermark: Bitmap, screenWidth: Int): Bitmap? {
        bitmap ?: return null
        val scale = if (screenWidth > 0) bitmap.width.toFloat() / screenWidth else 1f
        val w = (watermark.width * scale).toInt().coerceAtLeast(1)
        val h = (watermark.height * scale).toInt().coerceAtLeast(1)
        val margin = (8 * scale).toInt()
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val mark = Bitmap.createScaledBitmap(watermark, w, h, true)
        Canvas(result).drawBitmap(mark, (result.width - w - margin).toFloat(), (result.height - h - margin).toFloat(), null)
        return result
    }

    @JvmStatic
    fun addWatermark(bitmap: Bitmap?, watermark: Bitmap, screenWidth: Int): Bitmap? =
        drawWatermark(bitmap, watermark, screenWidth)

    /** The bytes behind [uri] in Base64 (no line breaks); "" when they cannot be read. */
    @JvmStatic
    fun uriToBase64(uri: Uri?, ctx: Context): String {
        uri ?: return ""
        return try {
            val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return ""
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getImageBase64From(uri: Uri?, ctx: Context): String = uriToBase64(uri, ctx)

    private fun writeJpeg(bitmap: Bitmap, file: File, quality: Int): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    } catch (e: Exception) {
        false
    }
}
