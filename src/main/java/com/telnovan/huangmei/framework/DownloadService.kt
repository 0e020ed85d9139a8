/*
 * Downloads a URL to a file in a foreground service, streaming the body into a sibling .tmp file
 * that is renamed onto the target once the copy completes. Callers use startDownload, which packs
 * the URL, path and toast flag into an intent. onStartCommand checks them, records the URL in
 * BaseApplication.downloadingUrls and launches downloadFile on the IO scope. downloadFile reports
 * percent, completion (100) or failure (-1) through sendProgress. activeDownloads counts running
 * coroutines and lastStartId keeps the newest start id, so whichever download finishes last can
 * stop the service.
 */
package com.telnovan.huangmei.framework

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.MediaScannerConnection
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.telnovan.huangmei.utils.FileUtils

/**
 * Runs each requested download in its own coroutine while in the foreground. A URL already listed
 * in BaseApplication.downloadingUrls is not started again, and the service stops itself once no
 * downloads are active.
 */
class DownloadService : Service() {

    /**
     * SupervisorJob keeps one failing child from cancelling the other downloads; onDestroy cancels
     * the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Incremented before each launch and decremented when that coroutine ends; the stop checks
     * treat zero or below as idle.
     */
    private val activeDownloads = AtomicInteger(ZERO)
    /**
     * Overwritten on every onStartCommand, so it holds the id of the most recent request, not the
     * one that began a given download.
     */
    private val lastStartId = AtomicInteger(ZERO)

    companion object{
        const val ZERO = 0

        @JvmStatic
        @JvmOverloads
        fun startDownload(ctx: Context, url: String?, path: String?, showToast: Boolean = false) {
            val intent = Intent(ctx, DownloadService::class.java)
            // onStartCommand only starts work for intents carrying this action, which is also the
            // action of the progress broadcast.
            intent.action = "hmm_download_progress"
            intent.putExtra("download_url", url)
            intent.putExtra("download_file_path_name", path)
            intent.putExtra("download_show_toast", showToast)
            // Uses startService; onCreate and onStartCommand promote the service to the foreground
            // as soon as it runs.
            ctx.startService(intent)
        }

        // Same as startDownload with showToast false.
        @JvmStatic
        fun download(ctx: Context, url: String?, path: String?) = startDownload(ctx, url, path)
    }

    /** Progress goes out as the local broadcast "hmm_download_progress": -1 failed, 0..100 percent. */
    private fun sendProgress(downloadUrl: String, progress: Int) {
        val intent = Intent("hmm_download_progress")
        intent.putExtra("download_url", downloadUrl)
        intent.putExtra("download_progress", progress)
        // Local broadcasts stay inside this app's process, so listeners register with
        // LocalBroadcastManager and filter by download_url.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun showForegroundNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // Channel id 1031 must match the id given to the builder below; low importance with sound
        // and vibration off keeps the notification silent.
        val channel = NotificationChannel("1031", "正在同步数据", NotificationManager.IMPORTANCE_LOW).apply {
            setSound(null, null)
            enableVibration(false)
        }
        notificationManager?.createNotificationChannel(channel)

        val notification = Notification.Builder(applicationContext, "1031")
            .setSmallIcon(R.drawable.ic_noti_small)
            .build()

        // From Android Q on, the data sync foreground type is passed along with the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The same notification id 1025 is used on every call, so repeated calls reuse one
            // notification.
            startForeground(1025, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(1025, notification)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // onCreate runs only for the first start; onStartCommand repeats this for each later
        // request.
        showForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showForegroundNotification()
        lastStartId.set(startId)
        // 处理下载请求
        if (intent?.action == "hmm_download_progress") {
            val downloadUrl = intent.getStringExtra("download_url")
            val filePath = intent.getStringExtra("download_file_path_name")
            val showToast = intent.getBooleanExtra("download_show_toast", false)

            // A missing or empty URL or path starts nothing and only reaches the stop check.
            if (!downloadUrl.isNullOrEmpty() && !filePath.isNullOrEmpty()) {
                // 同一地址正在下载时不重复启动
                if (downloadUrl !in BaseApplication.downloadingUrls) {
                    // Counted before launching, so a download that finishes in between cannot see
                    // zero and stop the service.
                    activeDownloads.incrementAndGet()
                    // Recorded on the calling thread, so an identical request arriving before the
                    // coroutine runs is skipped by the check above.
                    BaseApplication.downloadingUrls.add(downloadUrl!!)
                    scope.launch {
                        downloadFile(downloadUrl, filePath!!, showToast)
                        // downloadFile catches its own exceptions, so the URL is released after
                        // success or failure and can be requested again.
                        BaseApplication.downloadingUrls.remove(downloadUrl)
                        // stopSelf with the latest start id only stops the service if no later start
                        // request has arrived. A newer request keeps it running.
                        if (activeDownloads.decrementAndGet() <= 0) {
                            stopSelf(lastStartId.get())
                        }
                    }
                }
            } else {
                // 如果没有任务，停服务
                if (activeDownloads.get() <= 0) {
                    // With nothing running, stopSelf(startId) stops the service only if no newer
                    // start request has arrived.
                    stopSelf(startId)
                }
            }
        } else if (activeDownloads.get() <= 0) {
            stopSelf(startId)
        }
        // Not sticky: if the process is killed, the service is not recreated and unfinished
        // downloads are not retried.
        return START_NOT_STICKY
    }

    /**
     * One client, created on first use and shared by every download.
     */
    private val httpClient by lazy { OkHttpClient() }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun downloadFile(downloadUrl: String, filePathName: String, showToast: Boolean) {
        val targetFile = File(filePathName)
        // Data is written here first, so partial data is never written under the target name.
        val tempFile = File("$filePathName.tmp")

        // The old target and any leftover temp file are removed before the request, so a failed
        // download leaves neither behind.
        targetFile.parentFile?.mkdirs()
        if (targetFile.exists()) {
            FileUtils.deleteFile(filePathName)
        }

        // 删除任何与此目标相关的临时文件
        if (tempFile.exists()) {
            tempFile.delete()
        }

        val request = Request.Builder().url(downloadUrl).build()
        try {
            val response = httpClient.newCall(request).execute()
            // A non-2xx response is closed and turned into an IOException so the catch block
            // reports -1.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected HTTP response: $response")
            }

            val responseBody = response.body
            // contentLength is -1 when unknown; then no intermediate percentages are sent, only
            // the final 100.
            val totalLen = responseBody.contentLength()

            var totalWritten = 0L
            // Starts at -1 so the first computed percent, even 0, is broadcast.
            var last = -1
            responseBody.byteStream().use { inputStream ->
                FileOutputStream(tempFile).use { os ->
                    val buffer = ByteArray(8 * 1024)
                    var read: Int
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        os.write(buffer, 0, read)
                        totalWritten += read
                        if (totalLen > 0) {
                            // Integer division: 8192 of 250000 bytes gives 819200 / 250000 = 3,
                            // and a broadcast goes out only when this value changes.
                            val cur = totalWritten * 100 / totalLen
                            if (cur.toInt() != last) {
                                last = cur.toInt()
                                // A local broadcast is only queued here, so progress reporting never stalls the
                                // copy loop.
                                sendProgress(downloadUrl, cur.toInt())
                            }
                        }
                    }
                    os.flush()
                }
            }

            // Clears anything that appeared at the target path during the copy before the rename.
            if (targetFile.exists()) targetFile.delete()
            tempFile.renameTo(targetFile)
            // 100 is sent after the rename even when the length was unknown.
            sendProgress(downloadUrl, 100)

            MediaScannerConnection.scanFile(applicationContext, arrayOf(filePathName), null, null)

            if (showToast) {
                // Toasts are shown from the main thread, hence the switch.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@DownloadService, "已保存至 $filePathName", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Log.e("DownloadService", "Download failed: ${e.message}")
            if (tempFile.exists()) tempFile.delete()
            // -1 tells listeners the download failed; the failure toast below appears whatever
            // showToast was.
            sendProgress(downloadUrl, -1)
            MobclickAgent.onEvent(this@DownloadService, "download_failed", downloadUrl)
            withContext(Dispatchers.Main) {
                Toast.makeText(this@DownloadService, "下载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
