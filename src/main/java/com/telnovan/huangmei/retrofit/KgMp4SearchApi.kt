/*
 * Builds a Retrofit client for KgSearchService with the plain Gson converter, created once inside
 * ApiHolder on first access to that holder, and keeps the service private to this class.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.utils.GlobalSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class KgMp4SearchApi private constructor() {
    private object ApiHolder {
        val api = KgMp4SearchApi()
    }

    private val service: KgSearchService

    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(GlobalSettings.apiUrl("http://mvsearch.kugou.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        service = retrofit.create(KgSearchService::class.java)
    }

    companion object
}
