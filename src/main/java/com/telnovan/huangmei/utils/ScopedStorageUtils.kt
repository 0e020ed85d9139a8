/*
 * Downloads Opera and Acc audio through DownloadManager into the public Music folder, under names
 * built from each item. It then finds or deletes those files by matching that same name against
 * the DISPLAY_NAME of MediaStore audio rows. Because lookup depends only on the name, the
 * download, find, has and delete calls for one item must all build the name the same way. Images
 * are saved and checked in the same manner, keyed by a name derived from a url. Download
 * completion is watched on a new thread, which calls back only on success.
 */
package com.telnovan.huangmei.utils

import android.app.DownloadManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.acc.Acc
import java.io.File

/**
 * 作用:多媒体文件多系统管理者
 */
object ScopedStorageUtils {
    /**
     * Returns true only when the resolver reports at least one deleted row; an exception is logged
     * and treated as not deleted.
     */
    private fun deleteUri(uri: Uri, context: Context): Boolean {
        try {
            val row = context.contentResolver.delete(uri, null, null)
            SysUtil.log("删除 uri = $uri" + " 结果 row = $row")
            if (row > 0) return true
        } catch (ignore: Exception) {
            SysUtil.log(ignore)
        }
        return false
    }

    @JvmStatic
    fun downloadAcc(acc: Acc, callBack: SimpleCallBack, context: Context) {
        val fileName = accFileName(acc)
        val uri = Uri.parse(acc.url)
        enqueueDownload(fileName, uri, callBack, context)
    }

    @JvmStatic
    fun downloadOpera(opera: Opera, callBack: SimpleCallBack, context: Context) {
        val fileName = operaFileName(opera)
        val uri = Uri.parse(opera.url)
        enqueueDownload(fileName, uri, callBack, context)
    }

    /**
     * 只能下载于 http https 协议的 url
     */
    private fun enqueueDownload(s: String, uri: Uri, back: SimpleCallBack, context: Context) {
        // Other schemes, such as content or file, return silently, with no toast and no callback.
        when (uri.scheme) {
            in listOf("http", "https") -> {
            }
            else -> return
        }
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(uri)
        request.setTitle(context.getString(R.string.downloading))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.allowScanningByMediaScanner()
        try {
            // Putting the file in the public Music folder under name s is what findMediaUri later
            // matches by DISPLAY_NAME.
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_MUSIC,
                s
            )
            val id = downloadManager.enqueue(request)
            // The poll runs on its own thread because it loops until the download ends, so
            // callBack is invoked off the main thread.
            Thread {
                pollDownloadStatus(id, downloadManager, back)
            }.start()
        } catch (e: NullPointerException) {
            // Both catch branches show the same toast, and neither makes a callback.
            ToastUtil.showShortToast(context, "下载失败")
        } catch (e: Exception) {
            ToastUtil.showShortToast(context, "下载失败")
        }
    }

    /**
     * 下载无进度返回
     */
    private fun pollDownloadStatus(id: Long, manager: DownloadManager, callBack: SimpleCallBack) {
        // Polls with no delay between queries. The loop ends on SUCCESSFUL or FAILED, or when the
        // download is no longer listed. Only success calls back, with an empty string, and failure
        // calls nothing.
        var downloading = true
        while (downloading) {
            val query = DownloadManager.Query()
            query.setFilterById(id)
            val cursor: Cursor = manager.query(query)
            if (!cursor.moveToFirst()) {
                cursor.close()
                break
            }
            val statusIdx = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            // If the status column is missing, the check is skipped and the loop queries again.
            if (statusIdx >= 0) {
                when (cursor.getInt(statusIdx)) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        callBack.onResult("")
                        downloading = false
                    }
                    DownloadManager.STATUS_FAILED -> {
                        downloading = false
                    }
                    else -> {
                    }
                }

            }
            cursor.close()
        }
    }

    private fun accFileName(acc: Acc): String {
        return acc.getAccFileName()
    }

    private fun toFileBaseName(s: String?): String {
        // A null input falls back to the current time in milliseconds, so that name differs on
        // each call.
        return s?.hashName() ?: System.currentTimeMillis().toString()
    }

    /**
     * 获取文件名,保证每次使用相同的uri拼接获取相同的名字
     */
    private fun operaFileName(opera: Opera): String {
        val title = opera.title
        val artist = opera.artist
        val url = opera.url
        // Example: title A and artist B give "A_B-<hash>.mp3", where the hash is md5Hash(6) of the
        // url. The title and artist are inserted exactly as given.
        val hashCode = url.md5Hash(6)
        return "${title}_$artist-$hashCode.mp3"
    }

    /**
     * Returns the content uri of the first audio row whose DISPLAY_NAME equals s exactly, or null
     * when the query yields no cursor or no row. The loop body always returns, so it runs at most
     * once, and any later rows with the same name are ignored.
     */
    private fun findMediaUri(s: String, context: Context) = context.run {
        val projection = arrayOf(
            MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.DISPLAY_NAME
        )
        val selection = "${MediaStore.Audio.AudioColumns.DISPLAY_NAME} == ?"
        val selectionArgs = arrayOf(s)
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val query = contentResolver.query(uri, projection, selection, selectionArgs, null)
        LogUtil.info(">>>>>>>>>>>>>>$s")
        query?.use {
            LogUtil.info(">>>>>>>>>>>>>>" + it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID))
            while (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID))
                val contentUri = ContentUris.withAppendedId(
                    uri,
                    id
                )
                LogUtil.debug(">>>>>>>>>>>>>>>>>$contentUri")
                return@use contentUri
            }
            return@use null
        }

    }

    /**
     * Returns false both when no matching media row exists and when the delete removes nothing.
     */
    fun deleteAcc(acc: Acc, context: Context): Boolean {
        val uri = findAccUri(acc, context)
        return if (uri != null) deleteUri(uri, context) else false
    }

    fun delete(opera: Opera, context: Context): Boolean {
        val uri = findOperaUri(opera, context)
        return if (uri != null) deleteUri(uri, context) else false
    }

    /**
     * Alias of delete.
     */
    fun deleteOpera(opera: Opera, context: Context): Boolean = delete(opera, context)

    fun findAccUri(acc: Acc, context: Context) = acc.run { findMediaUri(accFileName(acc), context) }

    fun findOperaUri(opera: Opera, context: Context) = opera.run { findMediaUri(operaFileName(opera), context) }

    fun hasAccMedia(acc: Acc, context: Context) = findAccUri(acc, context) != null

    /**
     * 判断图片是否已经保存在手机上了
     */
    fun isImageSaved(url: String, context: Context): Boolean {
        // The name is built as in saveBitmap, so a bitmap saved with a url as its key is found by
        // that same url.
        val s = toFileBaseName(url) + ".jpg"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // These Video column constants hold the _id and _display_name names that MediaStore
            // tables share, so the query against the Images collection still resolves them.
            val projection = arrayOf(
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DISPLAY_NAME
            )

            val selection = "${MediaStore.Video.VideoColumns.DISPLAY_NAME} == ?"
            val selectionArgs = arrayOf(s)
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null
            )?.use {
                LogUtil.info(">>>>>>>>>>>>>>" + it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                while (it.moveToFirst()) {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    LogUtil.debug(">>>>>>>>>>>>>>>>>$contentUri")
                    return@use true
                }
                return@use false
            } ?: false
        } else {
            //Older than SDK 29 will use File method
            val path = FileUtils.getFilePath(s)
            File(path).exists()
        }
    }

    /**
     * 检查opera 是否存在media store
     */
    fun hasOperaMedia(opera: Opera, context: Context) = findMediaUri(operaFileName(opera), context) != null

    //bitmap 的key 要 是 url 比较好
    fun saveBitmap(context: Context, bitmap: Bitmap, key: String = ""): Boolean {
        // On API 29 and later, a new Images row is inserted with this display name and the bitmap
        // is written into it as JPEG at quality 100. The method returns false when the insert or
        // the stream opening returns null.
        val displayName = toFileBaseName(key) + ".jpg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            val insertedUri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            context.contentResolver.openOutputStream(insertedUri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: return false
            return true
        } else {
            // Older releases use the legacy insertImage helper with displayName as the title;
            // success means a non-null result.
            return MediaStore.Images.Media.insertImage(
                context.contentResolver,
                bitmap,
                displayName,
                ""
            ) != null
        }
    }

}
