/*
 * Builds paths under the appFolder folder on external storage, resolves picked Uris to file paths,
 * reports file sizes, deletes files and folders, and uploads files with the Qiniu UploadManager.
 * An upload goes uri → getPathFromUri → UploadManager.put with a token from QiniuTokenGenerator
 * for the bucket → onUploadComplete, which turns the response into a URL for the
 * FileUploadListener. imagePath, audioPath, audioDir and publicDir create their folder when it is
 * missing. buildPath and findAudioFile create nothing.
 */
package com.telnovan.huangmei.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UploadManager
import com.telnovan.huangmei.framework.QiniuTokenGenerator
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.roundToInt

object FileUtils {
    /**
     * The folder under the external-storage root that every path-building helper here appends to.
     */
    private var appFolder = "chuan"
    /**
     * Public and writable: changing it moves where imagePath, and so getFilePath(fileName), put
     * later files.
     */
    @JvmField
    var imageFolder = "image"
    /** The app folder itself, as a sub-folder name for getDirPath. */
    @JvmField
    val baseDir = ""

    /**
     * Removes a file, or a folder with everything under it. Null, empty or missing paths give
     * false. A plain file, or a folder that is empty or cannot be listed, returns the result of
     * File.delete. A folder with children is emptied and deleted, and the result is false.
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path == null) return false
        if (TextUtils.isEmpty(path)) return false

        val file = File(path)

        if (file.exists()) {
            if (file.isFile) {
                return file.delete()
            }

            if (file.isDirectory) {
                val filePaths = file.listFiles()
                if (filePaths == null || filePaths.size == 0) {
                    return file.delete()
                }
                // Children go first because File.delete removes only empty folders.
                for (path in filePaths) {
                    deleteFile(path.absolutePath)
                }
                file.delete()
            }
        }

        return false
    }

    /**
     * Turns the known bucket names into the host prefix of the fallback URL in onUploadComplete.
     * Any other bucket name is used as it is.
     */
    private fun toFolderName(bucket: String): String =
        when (bucket) {
            "huangmeixi-image" -> "image"
            "huangmeixi-video" -> "video"
            "live-video" -> "video.live"
            else -> bucket
        }

    /**
     * Returns null when external storage is not mounted. A null subDirName or fileName is left
     * out, so buildPath(null, null) is the app folder itself. Nothing is created on disk.
     */
    @JvmStatic
    fun buildPath(subDirName: String?, fileName: String?): String? {
        val sdCardRoot = externalStorageRoot() ?: return null
        val sb = StringBuffer(sdCardRoot)
        sb.append(File.separator).append(appFolder)
        if (subDirName != null) {
        sb.append(File.separator).append(subDirName)
        }
        if (fileName != null)
            sb.append(File.separator).append(fileName)
        return sb.toString()


    }

    /**
     * Size comes from FileInputStream.available(). A missing file logs an error and gives 0.
     */
    @Throws(IOException::class)
    private fun fileSize(file: File): Long {
        var size: Long = 0
        if (file.exists()) {
            FileInputStream(file).use { fis ->
                size = fis.available().toLong() //文件大小
            }
        } else {
            Log.e("获取文件大小","文件不存在!")
        }
        return size
    }

    /**
     * Bytes as megabytes with one decimal and an "m" suffix. A null or empty path gives "", and an
     * exception gives "0" with no suffix.
     */
    @JvmStatic
    fun formatFileSize(path: String?):String{
        if (path == null) return ""
        if (TextUtils.isEmpty(path)) return ""
        val size =
            try {
                val file = File(path)
                // Example: 1572864 bytes / 1024 = 1536 KB, × 10 / 1024 = 15 tenths, so "1.5m". A
                // missing file measures 0 and gives "0.0m".
                val fileS = fileSize(file)
                ((fileS / 1024.0F * 10f / 1024).roundToInt() / 10f).toString() + "m"

            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            }
        return size

    }

    /**
     * Makes sure the image folder exists, then returns the path of fileName inside it. The file
     * itself is not created.
     */
    @JvmStatic
    fun imagePath(fileName:String):String{
        val rootPath = appRootDir()
        val imagePath = rootPath + File.separator + imageFolder
        val f = File(imagePath)//创建文件夹
        if (!f.exists()) f.mkdirs()
        val filePath = imagePath + File.separator + fileName
        return filePath
    }

    /**
     * Same as imagePath but uses the fixed "audio" folder, which audioDir and findAudioFile also
     * use.
     */
    @JvmStatic
    fun audioPath(fileName:String):String{
        val rootPath = appRootDir()
        val audioPath = rootPath + File.separator + "audio"
        val f = File(audioPath)//创建文件夹
        if (!f.exists()) f.mkdirs()
        val filePath = audioPath + File.separator + fileName
        return filePath
    }

    @JvmStatic
    fun audioDir():File{
        val rootPath = appRootDir()
        val audioPath = rootPath + File.separator + "audio"
        val f = File(audioPath)//创建文件夹
        if (!f.exists()) f.mkdirs()
        return f
    }

    /**
     * Tries in order: a path under /storage/ as it is, a /raw/storage/ path with /raw/ removed, a
     * file Uri's path, then the MediaStore DATA column of a content Uri's first row. Gives "" when
     * nothing matches (unknown scheme, empty cursor, missing column). Gives null for a null Uri or
     * a null path or DATA value.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, _uri: Uri?): String? {
        var uri = _uri ?: return null
        var path: String? = ""
        if (uri.path?.startsWith("/storage/") == true) {
            path = uri.path
            return path
        }

        if (uri.path?.startsWith("/raw/storage/") == true) {
            path = uri.path!!.replace("/raw/", "/")
            return path
        }
        var scheme: String? = uri.scheme
        if (scheme == null) {
            uri = Uri.parse("content://media$uri")
            scheme = ContentResolver.SCHEME_CONTENT
        }
        if (ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = context.contentResolver.query(uri, proj, null, null, null)
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex)
                    }
                }
                cursor.close()
            }
        }
        // A DATA value starting with /raw/ is cleaned the same way as the Uri path above. Every
        // "/raw/" in it becomes "/".
        if (path?.startsWith("/raw/") == true) {
            path = path.replace("/raw/", "/")
        }
        return path
    }

    /**
     * Built from the storage directory without checking the storage state, which
     * externalStorageRoot does check.
     */
    private fun appRootDir(): String {
        return Environment.getExternalStorageDirectory().toString() + File.separator + appFolder
    }

    private fun externalStorageRoot(): String? {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            Environment.getExternalStorageDirectory().toString()
        else
            null

    }

    /**
     * Returns the folder path, creating it and any parent folders when missing. getDirPath and
     * getDownloadPath go through it.
     */
    @JvmStatic
    fun publicDir(subDirname: String): String {

        val dir =
            Environment.getExternalStorageDirectory().toString() + File.separator + appFolder + File.separator + subDirname
        var file =
            File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }

        return file.path
    }

    /**
     * The stored key always ends in ".jpg".
     */
    @JvmStatic
    fun uploadFile(ctx: Context, uri: Uri?, bucket: String, listener: FileUploadListener) {

        uploadFileOfType(ctx, uri, bucket, listener, ".jpg")
    }

    @JvmStatic
    fun uploadFileOfType(
        ctx: Context,
        uri: Uri?,
        bucket: String,
        listener: FileUploadListener,
        fileExtension: String = ".jpg"
    ) {
        // When the Uri resolves to null no upload starts and neither listener callback is called.
        val path = getPathFromUri(ctx, uri)
        if (path != null) {
            val file = File(path)
            val uploadManager = UploadManager()

            // The stored key is the current milliseconds followed by fileExtension, such as
            // "<millis>.jpg". The trailing null passes no upload options.
            uploadManager.put(file.absolutePath,
                System.currentTimeMillis().toString() + fileExtension,
                QiniuTokenGenerator.getUploadToken(bucket),
                { key, info, response ->

                    onUploadComplete(listener, bucket, key, info, response)
                },
                null
            )
        }
    }

    /**
     * Returns the full path only when the file exists in the audio folder, "" otherwise. The
     * folder is not created.
     */
    fun findAudioFile(fileName: String): String{
        val root = appRootDir()
        val path = root + File.separator + "audio" + File.separator + fileName
        var filePath = path
        if (!File(path).exists()) filePath = ""
        return filePath

    }

    private fun onUploadComplete(
        listener: FileUploadListener,
        bucket: String,
        key: String?,
        info: ResponseInfo?,
        response: JSONObject?
    ) {
        // A null response body counts as failure. On success the URL is the stored file's, when the
        // response gives one, or else built from the bucket's folder name and the key.
        if (response != null) {
            LogUtil.logWarningWithTag("qiniuTest", "$key, $info, $response")
            listener.onSuccess(response.optString("url", "http://${toFolderName(bucket)}.qiniu.files.example/$key"))
        } else {
            listener.onFail()
        }
    }

    /** A file of the app's image folder. */
    @JvmStatic
    fun getFilePath(fileName: String): String = imagePath(fileName)

    /** The file path behind a picked content [uri], "" when it has none. */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String = getPathFromUri(context, uri) ?: ""

    /** A folder of the app folder, created when missing. */
    @JvmStatic
    fun getDirPath(subDirName: String): String = publicDir(subDirName)

    /** Where a download named [fileName] is kept (the app's download folder). */
    @JvmStatic
    fun getDownloadPath(fileName: String): String = publicDir("download") + File.separator + fileName

    /**
     * Same path as getDownloadPath: the download folder is created, the file is not.
     */
    @JvmStatic
    fun getDownloadFilePath(fileName: String): String = getDownloadPath(fileName)

    /** The size of the file at [path] in MB, as formatFileSize. */
    @JvmStatic
    fun getFormatSize(path: String?): String = formatFileSize(path)

    /**
     * Compares the text after the last dot with fileType exactly, with no dot and case-sensitive,
     * so "mp3" matches "a.mp3" but not "a.MP3". A name with no dot is compared whole, since
     * lastIndexOf gives -1 and substring starts at 0. Returns names, not paths. A folder that
     * cannot be listed gives an empty list.
     */
    fun listFilesByType(fileDir: File, fileType:String):List<String>{
        var list = mutableListOf<String>()
        val files = fileDir.listFiles() ?: return list
        for (file in files) {
            if (file.isFile) {
                val fileName = file.getName()
                val currentFileType = fileName.substring(fileName.lastIndexOf(".") + 1)
                if (fileType == currentFileType) {
                    list.add(file.name)
                }
            }
        }
        return list

    }


}
