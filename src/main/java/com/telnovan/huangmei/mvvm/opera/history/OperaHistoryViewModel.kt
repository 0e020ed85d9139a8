package com.telnovan.huangmei.mvvm.opera.history

import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.tool.CacheManager

/**
 * The operas played on this device. OperaActivity appends each played opera to the end of the
 * stored list, so the list is read back reversed: the latest first.
 */
class OperaHistoryViewModel {
    val operas = ArrayList<Opera>()

    fun load() {
        operas.clear()
        operas.addAll(CacheManager.load<Opera>("opera_history_list_cache").reversed())
    }
}
