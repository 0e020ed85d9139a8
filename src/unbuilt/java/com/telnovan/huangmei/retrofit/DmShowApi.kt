package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit

class DmShowApi private constructor() {
    private object ApiHolder {
        val api = DmShowApi()
    }

    val service: DmShowService


    init {
        val retrofit = Retrofit.Builder()
            .baseUrl("https://search.damai.cn/")
            .addConverterFactory(YjyGsonConverterFactory.createDefault()) // 支持Gson
            .build()
        service = retrofit.create(DmShowService::class.java)
    }

    companion object {

        val instance: DmShowApi
            get() = ApiHolder.api
    }
}
