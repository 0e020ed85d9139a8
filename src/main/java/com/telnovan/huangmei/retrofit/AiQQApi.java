/*
 * Builds one Retrofit AiQQService with a Gson converter, its base URL passed through
 * GlobalSettings.apiUrl; the nested holder class loads on the first getInstance call, so the
 * instance is created once.
 */
package com.telnovan.huangmei.retrofit;

import com.telnovan.huangmei.utils.GlobalSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Tencent AI open platform
 */
public class AiQQApi {
    private AiQQService service;

    private AiQQApi(){
        service=new Retrofit.Builder()
                .baseUrl(GlobalSettings.apiUrl("https://api.ai.qq.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AiQQService.class);
    }

    private static class ApiHolder{
        private static AiQQApi instance = new AiQQApi();
    }

    public static AiQQApi getInstance(){return ApiHolder.instance;}

    public AiQQService getService() {
        return service;
    }
}
