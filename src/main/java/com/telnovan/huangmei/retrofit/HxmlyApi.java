package com.telnovan.huangmei.retrofit;

import com.telnovan.huangmei.utils.GlobalSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**调用喜马拉雅接口的类
 */

public class HxmlyApi {
    private HxmlyService service;

    private HxmlyApi(){
        service=new Retrofit.Builder()
                .baseUrl(GlobalSettings.apiUrl("https://m.ximalaya.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HxmlyService.class);
    }

    /**
     * Lazy holder: the JVM builds the single instance on the first getInstance call,
     * thread-safely, with no locking here.
     */
    private static class ApiHolder{
        private static HxmlyApi instance = new HxmlyApi();

        static HxmlyApi getInstance(){return instance;}
    }

    public static HxmlyApi getInstance(){return ApiHolder.getInstance();}

    public static HxmlyApi getApi(){return getInstance();}

    /**
     * Always returns the one service built in the constructor.
     */
    public HxmlyService getService() {
        return service;
    }
}
