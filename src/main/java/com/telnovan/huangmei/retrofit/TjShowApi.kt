/*
 * Holds one Retrofit client for TjShowService, created when instance first reads ApiHolder.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.utils.GlobalSettings
import retrofit2.Retrofit

class TjShowApi private constructor() {
    private object ApiHolder {
        val api = TjShowApi()
    }

    val service: TjShowService


    /**
     * The default base URL ends in "/", so relative endpoint paths resolve beneath its path, while
     * paths starting with "/" would drop that path.
     */
    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(GlobalSettings.apiUrl("http://weixin.tjyy8.com/ajax/repOrplaceSearchReportire/"))
            .addConverterFactory(YjyGsonConverterFactory.createDefault()) // 支持Gson
            .build()
        service = retrofit.create(TjShowService::class.java)
    }

    companion object {
        val instance: TjShowApi
            get() = ApiHolder.api
    }
}
