package com.telnovan.huangmei.mvvm.xmly

import androidx.databinding.ObservableBoolean

import com.telnovan.huangmei.mvvm.xmly.holder.Track
import com.telnovan.huangmei.utils.BizUtil

class XmlyTrackListViewModel {
    var keyword: String = "黄梅戏"
    val tracks = arrayListOf<Track>()
    var isLoading: ObservableBoolean = ObservableBoolean(false)

    fun searchXmlyTracks(operaName: String) {
        val map = HashMap<String, String>()
        // The query combines keyword, which defaults to "黄梅戏", with operaName.
        map["q"] = BizUtil.buildSearchParam(keyword, operaName)
        // The map holds only strings, so numbers are passed through toString().
        map["calc_dimension"] = 3.toString()
        map["count"] = 200.toString()

        isLoading.set(true)
    }
}
