/*
 * Base activity for the xmly screens that shares a track. shareTrack picks the first usable audio
 * link from the track, then loads a share image with Glide, and opens ShareTool with the title,
 * link and bitmap only once that bitmap is ready. sharePic decides which image is loaded.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ShareObject
import com.telnovan.huangmei.framework.ShareTool
import com.telnovan.huangmei.mvvm.xmly.holder.Track
import com.telnovan.huangmei.utils.ToastUtil

abstract class XmlyBaseActivity: BaseActivity() {

    /**
     * Image source loaded for the share thumbnail; while empty, shareTrack loads the bundled
     * R.drawable.ic_logo_rec instead.
     */
    var sharePic = ""

    /**
     * 构造专辑浏览记录参数（当前仅构造，不提交）
     */
    open fun albumBrowseRecords(albumId: String) {
        val map = HashMap<String, String>()
        // JSON is built by concatenation with albumId inserted unquoted, so albumId "123" yields
        // [{"album_id":123,"browsed_at":<current millis>}].
        map["browse_records"] = "[{" +
                "\"album_id\":" + albumId + "," +
                "\"browsed_at\":" + System.currentTimeMillis() +
                "}]"
    }

    fun shareTrack(track: Track) {
        var shareUrl: String? = null
        // Links are tried in the fixed order 64, 32, 64 m4a, 24 m4a, then download URL; the first
        // non-null, non-empty one wins.
        if (track.playUrl64 != null && track.playUrl64.isNotEmpty()) {
            shareUrl = track.playUrl64
        } else if (track.playUrl32 != null && track.playUrl32.isNotEmpty()) {
            shareUrl = track.playUrl32
        } else if (track.playUrl64M4a!= null && track.playUrl64M4a.isNotEmpty()) {
            shareUrl = track.playUrl64M4a
        } else if (track.playUrl24M4a != null && track.playUrl24M4a.isNotEmpty()) {
            shareUrl = track.playUrl24M4a
        } else if (track.downloadUrl != null && track.downloadUrl.isNotEmpty()) {
            shareUrl = track.downloadUrl
        }

        // When all five links are missing, the user sees a toast and no image load starts.
        if (shareUrl.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, "获取分享链接失败")
            return
        }
        // The checked value is copied into a non-null val so the callback below captures a plain
        // String.
        val link: String = shareUrl

        val target = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bm: Bitmap, transition: Transition<in Bitmap>?) {
                // The share sheet opens from Glide's ready callback, so if the image never loads,
                // no share sheet appears.
                ShareTool.getInstance().show(mContext, null, ShareObject().apply {
                    this.title = track.trackTitle
                    this.url = link
                    this.bitmap = bm
                    this.shareType = 1
                })
            }
        }

        if (sharePic.isEmpty()) {
            Glide.with(mContext)
                .asBitmap()
                .load(R.drawable.ic_logo_rec)
                .into(target)
        } else {
            Glide.with(mContext)
                .asBitmap()
                .load(sharePic)
                .into(target)
        }
    }
}
