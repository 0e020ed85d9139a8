package com.telnovan.huangmei.retrofit;

import com.telnovan.huangmei.utils.GlobalSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Face++
 */
public class FacePpApi {
    private FacePpService service;

    private FacePpApi(){
        service=new Retrofit.Builder()
                .baseUrl(GlobalSettings.apiUrl("https://api-cn.faceplusplus.com/"))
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
    public FacePpService getService() {
        return service;
    }
}
