@file:JvmName("SysUtilKt")

package com.telnovan.huangmei.utils

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** True when the package [pkg] is installed. */
fun isAppInstalled(ctx: Context, pkg: String): Boolean {
    return try {
        ctx.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Makes an audio file the phone ringtone: the MediaStore [uri] when given, else the file at [path]
 * (entered into MediaStore first). Needs WRITE_SETTINGS.
 */
fun setRingtone(ctx: Context, path: String?, uri: Uri?): Boolean {
    val target = uri ?: path?.let { File(it) }?.takeIf { it.exists() }?.let { file ->
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
            put(MediaStore.MediaColumns.TITLE, file.nameWithoutExtension)
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
        }
        ctx.contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)!!, values)
    } ?: return false
    RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE, target)
    showToast("已设为铃声", ctx)
    return true
}
