/*
 * Keeps one Retrofit service for a remote API, using Gson conversion and the base URL that
 * GlobalSettings.apiUrl returns for the fixed default. The single instance is made when this class
 * initializes, because the public instance field calls getInstance.
 */
package com.telnovan.huangmei.retrofit;

import com.telnovan.huangmei.utils.GlobalSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 和风天气
 */

public class HeWeatherApi {
    private HeWeatherService service;

    static class ApiHolder{
        private static HeWeatherApi instance = new HeWeatherApi();

        static HeWeatherApi getInstance(){
            return instance;
        }
    }

    private HeWeatherApi(){
        // The URL setting is read only here, so later changes to it do not reach this service.
        service = new Retrofit.Builder()
                .baseUrl(GlobalSettings.apiUrl("https://free-api.heweather.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HeWeatherService.class);
    }

    public static HeWeatherApi getInstance(){
        return ApiHolder.getInstance();
    }

    /** The same instance, for Kotlin callers writing HeWeatherApi.instance. */
    public static final HeWeatherApi instance = getInstance();

    public HeWeatherService getService() {
        return service;
    }
}
