/*
 * Searches Ximalaya for tracks and shows them in the list that ResFragment provides, and tapping a
 * track opens its album. refreshRes starts the search, which queries the API only when the stored
 * "xmly_search_switch" value is "api". The Retrofit callback converts the answer with
 * searchedTracks, or uses null on failure, and passes it to applyData. onCreate picks the list
 * type and row layout, and onViewCreated adds a vertical layout and the click handler. newInstance
 * stores the trimmed keyword, the keyword type and the resource type as arguments.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.gson.HxmlySearchEntity
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.mvvm.xmly.holder.Album
import com.telnovan.huangmei.mvvm.xmly.holder.Track
import com.telnovan.huangmei.retrofit.HxmlyApi
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle keys under which newInstance stores the trimmed keyword and keyword type.
 */
private const val KEYWORD = "keyword"
private const val KEYWORDTYPE = "keyword_type"

/** The tracks of an answer to a Ximalaya track search, as the player takes them. */
fun searchedTracks(body: HxmlySearchEntity?): List<Track>? =
    body?.data?.trackViews?.tracks?.map {
        // Each search hit becomes a fresh holder Track with only its title, album id, album title,
        // large album cover and middle cover filled in.
        Track().apply {
            trackTitle = it.trackInfo.title
            // The package qualifier is needed because the bare name here resolves to this
            // package's data class SubordinatedAlbum, which has no no-argument constructor.
            album = com.telnovan.huangmei.mvvm.xmly.holder.SubordinatedAlbum().apply {
                albumId = it.trackInfo.album_id
                albumTitle = it.trackInfo.album_title
                coverUrlLarge = it.trackInfo.album_cover_path
            }
            coverUrlMiddle = it.trackInfo.cover_path
            // Because this is empty, submitXmlyTrackToRawOpera's search for a non-empty url skips
            // it and moves on to playUrl32.
            playUrl64 = ""
        }
    }

class ResXmlyFragment : ResFragment() {

    private fun searchXmlyApi() {
        // The request is enqueued, so the search returns at once. On Android, Retrofit delivers
        // both callbacks on the main thread, where applyData can update views.
        HxmlyApi.getInstance().service.searchXmlyRes(keyword, "track")
            .enqueue(object : Callback<HxmlySearchEntity> {
                override fun onResponse(
                    call: Call<HxmlySearchEntity>,
                    response: Response<HxmlySearchEntity>
                ) {
                    // A null body or any missing level applies no list, which still stops the
                    // spinner. An empty track list shows no results.
                    applyData(searchedTracks(response.body()), null)
                }

                override fun onFailure(call: Call<HxmlySearchEntity>, t: Throwable) {
                    // A failed call applies the same null list as a missing body, so the list
                    // cannot tell the two apart.
                    applyData(null, null)
                }
            })
    }

    private fun searchXmlyTracks() {
        // Any other value, including a missing one, sends no request and never calls applyData.
        if (SharedPreferencesUtil.getString("xmly_search_switch") == "api") {
            searchXmlyApi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that they are in place before the fragment's view is created.
        type = "xmly"
        item = R.layout.item_xmlytrack_res
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            // Rows whose item is not a Track are ignored.
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                (list[position] as? Track)?.also { track ->
                    XmlyAlbumActivity.intoActivity(
                        mContext,
                        Album().apply {
                            // A track without an album opens album id 0. A null album title
                            // reaches the activity as the text "null" through toString.
                            id = track.album?.albumId ?: 0
                            coverUrlLarge = track.album?.validCover
                            albumTitle = track.album?.albumTitle.toString()
                        })
                }
            }
        }
    }

    override fun refreshRes() {
        searchXmlyTracks()
    }

    /**
     * Saves the track to Bmob as an Opera already marked deleted. The save callback does nothing
     * with the returned id or the error.
     */
    fun submitXmlyTrackToRawOpera(track: Track) {
        Opera().apply {
            isDeleted = true
            title = track.trackTitle
            // first non-empty play or download url
            url = listOf<String>(
                track.playUrl64,
                track.playUrl32,
                track.playUrl64M4a,
                track.playUrl24M4a,
                track.downloadUrl
            ).find {
                // For example, if playUrl64 is "" and playUrl32 is "a.mp3", url becomes "a.mp3".
                // If all five are empty, find gives null and url is null.
                it.isNotEmpty()
            }
            avatar = track.coverUrlSmall
            headerPic = track.coverUrlLarge
        }.save(object : SaveListener<String>() {
            override fun done(objectId: String?, e: BmobException?) {
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(keyword: String, res: String, keywordType: String = "") =
            ResXmlyFragment().apply {
                // The keyword and keyword type are trimmed, but res is stored unchanged under
                // "resType".
                arguments = Bundle().apply {
                    putString(KEYWORD, keyword.trim())
                    putString(KEYWORDTYPE, keywordType.trim())
                    putString("resType", res)
                }
            }
    }
}
