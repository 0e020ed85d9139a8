package com.telnovan.huangmei.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.telnovan.huangmei.utils.GlobalSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Face++
 */
public class FacePpApi {
    private static final String BASE_URL = "https://api-cn.faceplusplus.com/";
    private String baseUrl;
    private FacePpService service;

    private FacePpApi(){
        build();
    }

    private void build(){
        baseUrl = GlobalSettings.apiUrl(BASE_URL);
        service=new Retrofit.Builder()
                .baseUrl(baseUrl)
                // callbacks on the main thread, as on a device, whatever platform Retrofit detects
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FacePpService.class);
    }

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class ApiHolder{
        private static FacePpApi instance = new FacePpApi();

        static FacePpApi getInstance(){return instance;}
    }

    public static FacePpApi getInstance(){return ApiHolder.getInstance();}

    /** The same instance, for Kotlin callers writing FacePpApi.instance. */
    public static final FacePpApi instance = getInstance();

    /**
     * One Retrofit service shared by all callers of this singleton.
     */
    public synchronized FacePpService getService() {
        // rebuilt when the base URL setting has changed since it was built
        if (!baseUrl.equals(GlobalSettings.apiUrl(BASE_URL))) build();
        return service;
    }
}
