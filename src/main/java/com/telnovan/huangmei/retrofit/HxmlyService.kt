/*
 * Declares two GET endpoints, one that pages through an album's tracks and one that runs a keyword
 * search, each returning an unexecuted Call that the caller must execute or enqueue.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.entity.gson.HxmlyEntiry
import com.telnovan.huangmei.entity.gson.HxmlySearchEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface HxmlyService {

    /**
     * The leading "/" makes Retrofit resolve the path from the base URL's host root. v has no
     * default, so getTrack("42", v = x) requests page 1 with 10 tracks in ascending order.
     */
    @GET("/m-revision/common/album/queryAlbumTrackRecordsByPage")
    fun getTrack(
        @Query("albumId") albumId: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize:Int = 10,
        @Query("asc") asc: Boolean =true,
        @Query("countKeys") countKeys: String ="play%2Ccomment",
        @Query("v") v:String
    ): retrofit2.Call<HxmlyEntiry>

    @GET("/m-revision/page/search")
    fun searchXmlyRes(
        @Query("kw") kw: String,
        @Query("core") core: String ="album",
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): retrofit2.Call<HxmlySearchEntity>

}
