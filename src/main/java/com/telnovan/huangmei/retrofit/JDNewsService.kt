package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.mvvm.jdapi.News360Response
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface JDNewsService {

    /** News matching q; with f=jsonp the body comes wrapped as (json); which the converter strips. */
    @GET("search")
    suspend fun getNews360(@Query("q") q: String, @Query("f") f: String): Response<News360Response>
}
