/*
 * Searches the xmly service for tracks matching the keyword combined with an opera name. The
 * results are appended to tracks, and isLoading is raised before the asynchronous call and cleared
 * in both callbacks.
 */
package com.telnovan.huangmei.mvvm.xmly

import androidx.databinding.ObservableBoolean

import com.telnovan.huangmei.entity.gson.HxmlySearchEntity
import com.telnovan.huangmei.mvvm.xmly.holder.Track
import com.telnovan.huangmei.retrofit.HxmlyApi
import com.telnovan.huangmei.utils.BizUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class XmlyTrackListViewModel {
    /**
     * Base search term passed with operaName to BizUtil.buildSearchParam to form the "q" value.
     */
    var keyword: String = "黄梅戏"
    val tracks = arrayListOf<Track>()
    var isLoading: ObservableBoolean = ObservableBoolean(false)

    fun searchXmlyTracks(operaName: String) {
        val map = HashMap<String, String>()
        map["q"] = BizUtil.buildSearchParam(keyword, operaName)
        map["calc_dimension"] = 3.toString()
        map["count"] = 200.toString()

        isLoading.set(true)
        HxmlyApi.getInstance().service.searchXmlyRes(map["q"]!!, "track").enqueue(object : Callback<HxmlySearchEntity> {
            override fun onResponse(call: Call<HxmlySearchEntity>, response: Response<HxmlySearchEntity>) {
                // Results are appended rather than replacing the list, so repeated searches
                // accumulate; a null result adds nothing.
                searchedTracks(response.body())?.let { tracks.addAll(it) }
                isLoading.set(false)
            }

            override fun onFailure(call: Call<HxmlySearchEntity>, t: Throwable) {
                // On failure only the loading flag is reset and tracks keeps its earlier contents.
                isLoading.set(false)
            }
        })
    }
}
