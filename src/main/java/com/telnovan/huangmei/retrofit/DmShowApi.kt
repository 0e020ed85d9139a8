/*
 * Builds one Retrofit client for the DmShowService endpoints and keeps it in ApiHolder, so it is
 * created on the first read of instance and reused afterwards.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.utils.GlobalSettings
import retrofit2.Retrofit

class DmShowApi private constructor() {
    private object ApiHolder {
        val api = DmShowApi()
    }

    val service: DmShowService


    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(GlobalSettings.apiUrl("https://search.damai.cn/"))
            .addConverterFactory(YjyGsonConverterFactory.createDefault()) // 支持Gson
            .build()
        service = retrofit.create(DmShowService::class.java)
    }

    companion object {

        val instance: DmShowApi
            get() = ApiHolder.api
    }
}
