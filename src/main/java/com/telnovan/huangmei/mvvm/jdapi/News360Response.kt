package com.telnovan.huangmei.mvvm.jdapi

/**
 * Reply of the 360 news search: data.result holds the news.
 */
data class News360Response(var data: Data? = null) {
    data class Data(var result: ArrayList<News360ResponseResult>? = null)
}
