package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.entity.gson.FacePpEntity
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FacePpService {

    /** Merges the face in merge_base64 into the template image (api_key, api_secret, ... as form fields). */
    @FormUrlEncoded
    @POST("imagepp/v1/mergeface")
    fun mergeFace(@FieldMap params: Map<String, String>): Call<FacePpEntity>
}
