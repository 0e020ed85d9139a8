package com.telnovan.huangmei.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object BusinessUtil {

    /** The downloaded file name of an accompaniment. */
    @JvmStatic
    fun accFileName(acc: Acc): String = getAccFileName(acc)

    /**
     * The downloaded file name of an opera, "Title_Artist-hash.mp3", the same as ScopedStorageUtils
     * gives its download; the hash of the URL keeps one name per recording.
     */
    @JvmStatic
    fun getOperaFileName(opera: Opera): String = "${opera.title}_${opera.artist}-${(opera.url ?: "").md5Hash(6)}.mp3"

    /** Decodes a Base64 image, with or without a "data:image/…;base64," head; null when it is not one. */
    @JvmStatic
    fun base64ToBitmap(data: String?): Bitmap? {
        if (data.isNullOrBlank()) return null
        return try {
            val bytes = Base64.decode(data.substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun stringToBitmap(data: String?): Bitmap? = base64ToBitmap(data)

    /** True when the list shows its top, so back may leave the screen. */
    @JvmStatic
    fun canGoBack(rv: RecyclerView): Boolean = !rv.canScrollVertically(-1)

    @JvmStatic
    fun resetList(rv: RecyclerView) = rv.scrollToPosition(0)

    /** The face-merge template filters used when no list is stored. */
    @JvmStatic
    fun generateFaceMergeTags(): ArrayList<FaceMergeTag> = arrayListOf(
        FaceMergeTag("最热", "POPULAR", 0, true),
        FaceMergeTag("最新", "LATEST", 1, false),
        FaceMergeTag("换背景", "TYPE", 2, false)
    )

    /** Face-merge filters from a JSON array of {text, field, order, isChecked}. */
    @JvmStatic
    fun getTags(json: String): ArrayList<FaceMergeTag> =
        Gson().fromJson(json, object : TypeToken<ArrayList<FaceMergeTag>>() {}.type) ?: generateFaceMergeTags()

    /**
     * The request signature of the Tencent AI open platform: the non-empty parameters sorted by
     * name as URL-encoded "k=v&", then "app_key=…", MD5 in upper-case hex.
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun getSignature(params: Map<String, String>, appKey: String): String {
        val sb = StringBuilder()
        for ((k, v) in params.toSortedMap()) {
            if (v.isEmpty()) continue
            sb.append(k).append('=').append(URLEncoder.encode(v, "UTF-8")).append('&')
        }
        sb.append("app_key=").append(appKey)
        return md5Hash(sb.toString(), 32).uppercase()
    }

    /** A key that spots the same news twice: the letters and digits of [s]; null when none. */
    @JvmStatic
    fun getTitleKey(s: String?): String? = s?.replace(Regex("[^\\p{L}\\p{N}]"), "")?.takeIf { it.isNotEmpty() }
}
