/*
 * Holds one Retrofit client for JDNewsService and replaces it with a new one whenever the
 * configured base URL differs from the one it was built with.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.utils.GlobalSettings
import retrofit2.Retrofit

class JDNewsApi private constructor() {
    private object ApiHolder {
        var api = JDNewsApi()
    }

    /**
     * This is captured once at construction, and instance compares it with the current setting to
     * decide whether to rebuild.
     */
    private val baseUrl = GlobalSettings.apiUrl(BASE_URL)
    val service: JDNewsService


    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(YjyGsonConverterFactory.createDefault()) // 支持Gson
            .build()
        service = retrofit.create(JDNewsService::class.java)
    }

    companion object {
        /** Rebuilt when the base URL setting has changed since the last call. */
        val instance: JDNewsApi
            get() {
                if (ApiHolder.api.baseUrl != GlobalSettings.apiUrl(BASE_URL)) ApiHolder.api = JDNewsApi()
                return ApiHolder.api
            }

        private const val BASE_URL = "http://m.look.360.cn/"
    }
}
