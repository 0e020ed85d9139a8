/*
 * Decides whether to offer an app update by comparing a version code stored in shared preferences
 * with the installed code 185. A newer code leads either to a web-page prompt, when an update web
 * URL is stored, or to a Bmob query for the newest released record, which then drives an in-app
 * download dialog. The query runs in a GlobalScope coroutine on the IO dispatcher, and the dialog
 * is built on the Main dispatcher. Showing the in-app dialog and confirming the download each bump
 * a counter on that record.
 */
package com.telnovan.huangmei.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.azhon.appupdate.manager.DownloadManager
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.framework.WebViewPresenter
import com.telnovan.huangmei.mvvm.config.AppVersion
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateUtil {

    companion object {
        /**
         * Holds the most recently created in-app update dialog; reading it before showUpdateDialog
         * has run throws UninitializedPropertyAccessException.
         */
        lateinit var dialog: AlertDialog

        @JvmStatic
        fun init(applicationContext: Context) {
        }

        /**
         * With nothing stored, the code defaults to 0, and 0 <= 185 ends the check; a manual check
         * also shows the already-latest toast, while an automatic one stays silent.
         */
        fun checkUpdate(
            isManual: Boolean = true,
            isForced: Boolean = false,
            activity: Activity?
        ) {
            // A missing activity ends the check with no dialog and no toast, since every later
            // step needs it for strings and dialogs.
            if (activity == null) return

            val localCode = SharedPreferencesUtil.getInt("latest_version_code", 0)

            // 无新版本（185 为当前安装包的版本号）
            if (localCode <= 185) {
                if (isManual) {
                    toast(
                        activity.getString(R.string.latest_version_current),
                        activity
                    )
                }
                return
            }

            val url = SharedPreferencesUtil.getString("update_web_url")

            // 如果有 Web 更新地址 -> 弹 Web 提示；否则走 App 内更新
            if (url.isNotEmpty()) {
                showWebUpdateDialog(activity, isManual)
            } else {
                usingUpdate(isManual, isForced, activity)
            }
        }

        /**
         * Gives the record with the highest versionCode among those with status above 0. A null or
         * empty list resumes with null, so a query error looks the same as no release.
         */
        private suspend fun fetchNewVersioninfo(): AppVersion? =
            suspendCoroutine { cont ->
                BmobQuery<AppVersion>()
                    .addWhereGreaterThan("status", 0)
                    .order("-versionCode")
                    .setLimit(1)
                    .findObjects(object : FindListener<AppVersion>() {
                        // The query sorts by descending versionCode with a limit of 1, so the
                        // first element is the newest release.
                        override fun done(list: List<AppVersion>?, e: BmobException?) {
                            if (list?.isNotEmpty() == true) cont.resume(list[0])
                            else cont.resume(null)
                        }
                    })
            }

        /**
         * A forceBelowCode of 190 makes the update forced, because 190 > 185; values of 0 or 180
         * leave it optional.
         */
        private fun isForceBelow(forceBelowCode: Int): Boolean =
            forceBelowCode != 0 && forceBelowCode > 185

        /**
         * The APK file is named after the version name plus ".apk", and the download reports
         * progress in a notification and opens the install page when it finishes.
         */
        private fun downloadApk(activity: Activity, versionInfo: AppVersion) {
            DownloadManager.Builder(activity).run {
                apkUrl(versionInfo.apkDownloadUrl)
                apkName(versionInfo.versionName + ".apk")
                showNewerToast(false)
                showNotification(true)
                jumpInstallPage(true)
                showBgdToast(false)
                smallIcon(R.drawable.ic_noti_small)
                build()
            }.download()
        }

        private fun showUpdateDialog(activity: Activity, versionInfo: AppVersion) {
            val db = AlertDialog.Builder(activity).apply {
                setTitle(
                    activity.getString(R.string.new_update_available) +
                            ":${versionInfo.versionName}"
                )
                if (versionInfo.versionDesc.isNotBlank()) setMessage(versionInfo.versionDesc)
                setPositiveButton(context.getString(R.string.update)) { dlg, which ->
                    onUpdateConfirmed(activity, versionInfo, dlg, which)
                }
                // A forced update gets no decline button and cannot be cancelled, so the user can
                // only press the update button.
                if (!isForceBelow(versionInfo.forceBelowCode)) {
                    setNegativeButton(
                        activity.getString(R.string.not_update_now)
                    ) { dlg, which ->
                        onUpdateDeclined(dlg, which)
                    }
                    setCancelable(true)
                } else setCancelable(false)
            }
            // Keeping the created dialog in the companion field makes it reachable after this
            // method returns.
            dialog = db.create()
            dialog.show()
        }

        private fun onUpdateConfirmed(activity: Activity, versionInfo: AppVersion, dialog: DialogInterface, which: Int) {
            // The download starts first, then the record's updateCount is incremented.
            downloadApk(activity, versionInfo)
            versionInfo.incrementCount("updateCount")
        }

        private fun onUpdateDeclined(dialog: DialogInterface, which: Int) {}

        private fun usingUpdate(isManual: Boolean, isForced: Boolean, activity: Activity) {
            // The network query suspends on IO; an empty result or a missing download link ends
            // the coroutine without any UI.
            GlobalScope.launch(Dispatchers.IO) {
                val versionInfo = fetchNewVersioninfo()
                if (versionInfo == null) {
                    return@launch
                }

                // 没有下载直链则不提示
                if (versionInfo.apkDownloadUrl.isEmpty()) {
                    return@launch
                }

                // Dialogs must be created on the main thread, so only this step switches to Main;
                // showCount is incremented after it returns to IO.
                withContext(Dispatchers.Main) {
                    showUpdateDialog(activity, versionInfo)
                }
                versionInfo.incrementCount("showCount")
            }
        }

        /**
         * The version code is read again here, so a manual check that finds 185 or below at this
         * point shows the already-latest toast instead of the dialog.
         */
        private fun showWebUpdateDialog(activity: Activity, isManual: Boolean) {
            val onlineCode = SharedPreferencesUtil.getInt("latest_version_code", 0)
            if (onlineCode > 185) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.new_update_available))
                    .setMessage("")
                    .setPositiveButton(activity.getString(R.string.update)) { d, w ->
                        openUpdateWebPage(activity, d, w)
                    }
                    .setNegativeButton(activity.getString(R.string.not_update_now)) { d, w ->
                        onWebUpdateDeclined(d, w)
                    }
                    .show()
            } else if (isManual) {
                showToast(activity.getString(R.string.latest_version_current))
            }
        }

        private fun openUpdateWebPage(
            activity: Activity,
            dialog: DialogInterface,
            which: Int
        ) {
            // The URL is read when the button is pressed, so it reflects the stored value at that
            // moment.
            val url = SharedPreferencesUtil.getString("update_web_url")
            WebViewPresenter.openUrl(activity, url)
        }

        private fun onWebUpdateDeclined(dialog: DialogInterface, which: Int) {}
    }
}
