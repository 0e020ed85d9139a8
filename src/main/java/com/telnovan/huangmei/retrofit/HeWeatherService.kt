/*
 * Declares one Retrofit GET call that sends key and location as query parameters and parses
 * HeWeatherJsonInfo.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.mvvm.organization.HeWeatherJsonInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface HeWeatherService {

    /** The current weather of a city code. */
    @GET("s6/weather/now")
    fun getWeather(@Query("key") key: String, @Query("location") location: String): Call<HeWeatherJsonInfo>
}
