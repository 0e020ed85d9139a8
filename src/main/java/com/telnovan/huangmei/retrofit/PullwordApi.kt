/*
 * Builds a Retrofit client for PullwordService from a fixed default URL, using the scalars
 * converter so responses come back as raw strings or primitives rather than parsed JSON, and keeps
 * one instance in ApiHolder.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.utils.GlobalSettings
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class PullwordApi private constructor() {
    private object ApiHolder {
        val api = PullwordApi()
    }

    private val service: PullwordService


    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(GlobalSettings.apiUrl(BASE_URL))
            .addConverterFactory(ScalarsConverterFactory.create()) // 支持String
            .build()
        service = retrofit.create(PullwordService::class.java)
    }

    companion object {
        private const val BASE_URL = "http://api.pullword.com/"
    }
}
