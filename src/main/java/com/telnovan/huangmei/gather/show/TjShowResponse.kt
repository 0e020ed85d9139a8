package com.telnovan.huangmei.gather.show

/**
 * Reply of the tjyy8 show search: info holds the shows.
 */
data class TjShowResponse(var info: List<TjShow>? = null) {
    data class TjShow(
        var id: String? = null,
        var name: String? = null,
        var price: String? = null,
        var showPlace: String? = null,
        var showTime: String? = null,
        var url_thumb: String? = null
    )
}
