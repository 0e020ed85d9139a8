/*
 * Builds a Retrofit service for a remote API on an OkHttp client with a logging interceptor and
 * Gson conversion; the holder makes one instance when it is first loaded.
 */
package com.telnovan.huangmei.retrofit;

import java.util.concurrent.TimeUnit;

import com.telnovan.huangmei.utils.GlobalSettings;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** 淘宝联盟接口api
 */
public class TbkItemApi {
    private TbkItemService service;

    private TbkItemApi(){
        // The 30-second limit covers only connecting; read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient.Builder htp=new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor());
        service=new Retrofit.Builder()
                .baseUrl(GlobalSettings.apiUrl("http://gw.api.taobao.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(htp.build())
                .build()
                .create(TbkItemService.class);

    }

    private static class ApiHolder{
        private static TbkItemApi instance = new TbkItemApi();
    }
}
