/*
 * Checks whether the app may post notifications and, when it may not, uses a time stored under
 * "notiDialogTime" in SharedPreferencesUtil to decide whether to show a dialog. The first call
 * with notifications off only records the current time. Later calls show the dialog once more than
 * a second has passed since that stored time. Confirming the dialog leads to requestPermission,
 * which either asks for POST_NOTIFICATIONS at runtime or opens the app's notification settings
 * screen. Callers pass a live Activity, because both the dialog and the permission request need
 * one.
 */
package com.telnovan.huangmei.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.telnovan.huangmei.R

/**
 * 通知权限中心
 */
object NotificationPermissionUtil {
    @JvmStatic
    fun promptIfNeeded(ctx: Activity) {
        // A destroyed activity cannot host the dialog, so nothing is checked or stored.
        if (ctx.isDestroyed) return
        if (!isNotificationEnabled(ctx)) {
            val s = SharedPreferencesUtil.getString("notiDialogTime")
            // A blank value means no time was recorded yet, so this call only stores the current
            // time and shows nothing. The time is written only in that branch, so it is never
            // refreshed after a dialog has been shown.
            if (s.isNotBlank()) {
                // A value that cannot be parsed becomes 0, which makes the elapsed time very
                // large, so the dialog is shown.
                val time = try {
                    s.toLong()
                } catch (ignore: Exception) {
                    0L
                }
                SysUtil.log(System.currentTimeMillis() - time)
                // Example: with a stored time of 1000, a current time of 1500 gives 500, which is
                // under 1000, so the method returns. A current time of 2500 gives 1500, so the
                // dialog shows.
                if (System.currentTimeMillis() - time < 1000) return
                showPermissionDialog(ctx)
            } else {
                SharedPreferencesUtil.putString("notiDialogTime", System.currentTimeMillis().toString())
            }
        }
    }

    /**
     * 是否开启通知权限
     */
    @JvmStatic
    fun isNotificationEnabled(ctx: Activity): Boolean {
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled()
    }

    @JvmStatic
    private fun openNotificationSettings(context: Context) {
        try {
            val intent = Intent()
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                // Below API 26 the same action is written as a literal string, together with the
                // package and uid extras that older settings screens read.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no screen handling the intent, is printed and swallowed, so the
            // caller is not affected.
            e.printStackTrace()
            println(" cxx   pushPermission problem")
        }
    }

    @JvmStatic
    private fun showPermissionDialog(activity: Activity) {
        // The dialog is cancelable, so back or an outside tap dismisses it with no action, as the
        // negative button does.
        AlertDialog.Builder(activity)
            .setMessage(
                """
                ${activity.getString(R.string.music_play_need_notification)}
                """.trimIndent()
            )
            .setCancelable(true)
            .setPositiveButton(activity.getString(R.string.open)) { di, i ->
                onDialogConfirm(activity, di, i)
            }
            .setNegativeButton(activity.getString(R.string.open_no)) { di, i -> onDialogCancel(di, i) }
            .setTitle(activity.getString(R.string.tip))
            .create()
            .show()
    }

    private fun onDialogConfirm(activity: Activity, di: DialogInterface, which: Int) {
        requestPermission(activity)
    }

    private fun onDialogCancel(di: DialogInterface, which: Int) {
    }

    fun requestPermission(ctx: Activity) {
        // The rationale flag is false before the first request and after the user chose not to be
        // asked again, so in those cases the settings screen opens instead.
        val rationale = ActivityCompat.shouldShowRequestPermissionRationale(ctx, Manifest.permission.POST_NOTIFICATIONS)
        if (rationale) {
            //动态申请权限
            if (Build.VERSION.SDK_INT >= 33) {
                // The result reaches the activity's onRequestPermissionsResult with request code
                // 100.
                ActivityCompat.requestPermissions(ctx, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 100)
            } else {
                openNotificationSettings(ctx)
            }
        } else {
            openNotificationSettings(ctx)
        }
    }
}
