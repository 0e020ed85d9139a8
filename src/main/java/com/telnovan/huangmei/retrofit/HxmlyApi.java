/*
 * Supplies a Retrofit service for a remote API with Gson conversion, main-thread callbacks and the
 * base URL from GlobalSettings.apiUrl. The holder's synchronized getInstance builds a whole new
 * object when that setting no longer matches the URL captured at construction, so a service kept
 * from an earlier call may still point at the old URL.
 */
package com.telnovan.huangmei.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.telnovan.huangmei.utils.GlobalSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**调用喜马拉雅接口的类
 */

public class HxmlyApi {
    private static final String BASE_URL = "https://m.ximalaya.com/";
    /**
     * Fixed for the life of this instance; the holder compares it with the current setting on
     * every getInstance call.
     */
    private final String baseUrl = GlobalSettings.apiUrl(BASE_URL);
    private HxmlyService service;

    private HxmlyApi(){
        service=new Retrofit.Builder()
                .baseUrl(baseUrl)
                // callbacks on the main thread, as on a device, whatever platform Retrofit detects
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HxmlyService.class);
    }

    private static class ApiHolder{
        private static HxmlyApi instance = new HxmlyApi();

        /** Rebuilt when the base URL setting has changed since the last call. */
        static synchronized HxmlyApi getInstance(){
            if (!instance.baseUrl.equals(GlobalSettings.apiUrl(BASE_URL))) instance = new HxmlyApi();
            return instance;
        }
    }

    public static HxmlyApi getInstance(){return ApiHolder.getInstance();}

    public static HxmlyApi getApi(){return getInstance();}

    public HxmlyService getService() {
        return service;
    }
}
