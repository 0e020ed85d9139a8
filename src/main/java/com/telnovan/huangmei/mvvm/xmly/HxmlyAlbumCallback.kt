/*
 * Retrofit callback for the album list screen. On either outcome it hides the loading indicator.
 * On a response it replaces the activity's shared albums list with Album rows built from the body
 * and tells the adapter to redraw.
 */
package com.telnovan.huangmei.mvvm.xmly

import com.telnovan.huangmei.entity.gson.HxmlyEntiry
import com.telnovan.huangmei.mvvm.xmly.holder.Album
import com.telnovan.huangmei.utils.convertByLanguage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HxmlyAlbumCallback(private val activity: XMLYAlbumListActivity) : Callback<HxmlyEntiry> {
    override fun onFailure(call: Call<HxmlyEntiry>, t: Throwable) {
        activity.hideLoading()
    }

    override fun onResponse(call: Call<HxmlyEntiry>, response: Response<HxmlyEntiry>) {
        activity.hideLoading()
        // The list is cleared before the body is read, so a body with no data or no albums leaves
        // the screen empty instead of showing old rows.
        activity.albums.clear()
        response.body()?.data?.albums?.let {
            it.map {
                Album().apply {
                    id = it.albumId!!
                    albumTitle = it.title.convertByLanguage()
                    playCount = it.playCount!!
                    includeTrackCount = it.trackCount!!
                    albumIntro = it.anchorName.convertByLanguage()
                    coverUrlLarge = "http://${it.coverPath}"
                }
            }.also {
                activity.albums.addAll(it)
            }
        }
        activity.adapter.notifyDataSetChanged()
    }
}
