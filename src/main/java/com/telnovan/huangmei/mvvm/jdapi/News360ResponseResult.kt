package com.telnovan.huangmei.mvvm.jdapi

/**
 * A news item of the 360 news search. img may hold several urls separated by "|"; time is in
 * seconds, date a date text.
 */
data class News360ResponseResult(
    var title: String = "",
    var url: String = "",
    var rawUrl: String = "",
    var img: String = "",
    var time: String = "0",
    var date: String? = null
)
