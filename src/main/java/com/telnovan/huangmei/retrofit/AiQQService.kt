package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.entity.gson.AiQQIdentifyEntity
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AiQQService {

    /** Identifies the object (scene 1 car, 2 flower) in a signed image request. */
    @FormUrlEncoded
    @POST("fcgi-bin/vision/vision_objectr")
    fun identifyImage(@FieldMap params: HashMap<String, String>): Call<AiQQIdentifyEntity>
}
