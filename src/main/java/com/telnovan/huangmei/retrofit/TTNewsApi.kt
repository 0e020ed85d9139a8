/*
 * Holds one Retrofit client for TTNewsService with the stock Gson converter, created when instance
 * first reads ApiHolder and never rebuilt, so the base URL setting is read only once.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.utils.GlobalSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TTNewsApi private constructor() {
    private object ApiHolder {
        val api = TTNewsApi()
    }

    val service: TTNewsService


    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(GlobalSettings.apiUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create()) // 支持Gson
            .build()
        service = retrofit.create(TTNewsService::class.java)
    }

    companion object {
        val instance: TTNewsApi
            get() = ApiHolder.api

        private const val BASE_URL = "http://is.snssdk.com/"
    }
}
