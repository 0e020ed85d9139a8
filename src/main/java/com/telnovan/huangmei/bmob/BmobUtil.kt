@file:JvmName("BmobUtilKt")

package com.telnovan.huangmei.bmob

import android.content.Context
import cn.bmob.v3.BmobObject
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.utils.NetworkUtils
import com.telnovan.huangmei.utils.convertByLanguage

/*
 * Counters and logs kept in the Bmob store.
 */

/** Adds [amount] to the number column [field] of this stored row. */
fun BmobObject.incrementCount(field: String = "readCount", amount: Int = 1) {
    if (objectId == null) return
    increment(field, amount)
    update(ignoreResult())
}

fun incrementCount(bmobObject: BmobObject) = bmobObject.incrementCount()

fun BmobObject.incrementReadCount() = incrementCount("readCount")

/** Counts one more view of this row (its readCount). */
fun BmobObject.markViewed() = incrementCount("readCount")

fun BmobObject.recordView() = incrementCount("readCount")

/** Logs a resource that failed to load (table ResourceWarning); nothing is logged offline. */
fun saveResourceWarning(ctx: Context, url: String, type: String, message: String?, user: String?, extra: String?) =
    saveLog(ctx, "ResourceWarning", url, type, message, user, extra)

/** Logs an error met while showing [url] (table ErrorLog); nothing is logged offline. */
fun uploadErrorLog(ctx: Context, url: String, type: String, message: String?, user: String?, extra: String?) =
    saveLog(ctx, "ErrorLog", url, type, message, user, extra)

fun Context.uploadErrorLog(url: String, type: String, message: String?, user: String?) =
    uploadErrorLog(this, url, type, message, user, null)

/** Trims the texts of an opera shown on its page and puts them in the user's script. */
fun sanitizeFields(opera: Opera?) {
    opera ?: return
    opera.title = clean(opera.title)
    opera.playName = clean(opera.playName)
    opera.excerpt = clean(opera.excerpt)
    opera.epigraph = clean(opera.epigraph)
    opera.artist = clean(opera.artist)
    opera.desc = clean(opera.desc)
    opera.genre = clean(opera.genre)
    opera.genre2 = clean(opera.genre2)
}

private fun clean(s: String?): String? = s?.trim()?.convertByLanguage()

private fun saveLog(ctx: Context, table: String, url: String, type: String, message: String?, user: String?, extra: String?) {
    if (!NetworkUtils.isNetworkAvailable(ctx)) return
    val log = ErrorLog()
    log.tableName = table
    log.url = url
    log.type = type
    log.message = message ?: ""
    log.user = user ?: ""
    log.extra = extra ?: ""
    log.save(object : SaveListener<String>() {
        override fun done(objectId: String?, e: BmobException?) {}
    })
}

private fun ignoreResult() = object : UpdateListener() {
    override fun done(e: BmobException?) {}
}
