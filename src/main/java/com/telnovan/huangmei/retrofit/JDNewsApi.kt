package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.utils.GlobalSettings
import retrofit2.Retrofit

class JDNewsApi private constructor() {
    private object ApiHolder {
        val api = JDNewsApi()
    }

    val service: JDNewsService


    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(GlobalSettings.apiUrl(BASE_URL))
            .addConverterFactory(YjyGsonConverterFactory.createDefault()) // 支持Gson
            .build()
        service = retrofit.create(JDNewsService::class.java)
    }

    companion object {
        val instance: JDNewsApi
            get() = ApiHolder.api

        private const val BASE_URL = "http://m.look.360.cn/"
    }
}
