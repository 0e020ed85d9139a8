package com.telnovan.huangmei.mvvm.jdapi

import com.telnovan.huangmei.retrofit.JdnNews

/**
 * Reply of the JD news search: result.body.pagebean.contentList holds the news.
 */
data class JDNewsResponse(var result: Result? = null) {
    data class Result(var body: Body? = null)

    data class Body(var pagebean: Pagebean? = null)

    data class Pagebean(var contentList: List<JdnNews>? = null)
}
