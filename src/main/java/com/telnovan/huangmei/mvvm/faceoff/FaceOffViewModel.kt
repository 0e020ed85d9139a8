/*
 * Fetches pages of FaceMergeModel records from Bmob and sends the chosen model with the user's
 * base64 image to the Face++ merge service through Retrofit. refresh and nextPage both run
 * queryModels, which filters or orders the query by the first checked tag, replaces or extends
 * models, and on page one auto-selects the first model. startMerge needs selectedModel to have a
 * modelUrl and mergeBase64 to be set first. Its decoded result goes into the companion's
 * mergedBitmap, which all instances share. The loading and mergeLoading flags let observers follow
 * both requests.
 */
package com.telnovan.huangmei.mvvm.faceoff

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.entity.gson.FacePpEntity
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag
import com.telnovan.huangmei.retrofit.FacePpApi
import com.telnovan.huangmei.retrofit.FacePpService
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 定制换脸功能的ViewModel
 */
class FaceOffViewModel(val context: Context) {
    /**
     * Held on the companion so a screen can read the merge result without this instance; it is set
     * or cleared by startMerge's callbacks.
     */
    companion object {
        // 换脸结果图片
        @JvmField
        var mergedBitmap: Bitmap? = null
    }

    val pageSize: Int = 20
    /**
     * One-based page counter, so the skip is pageSize times (page - 1); for example, page 3 skips
     * 40 rows.
     */
    var page = 1
        private set

    var mergeRate = 75
    /**
     * Only the first tag with isChecked set affects the query in queryModels.
     */
    var tags: ArrayList<FaceMergeTag> = BusinessUtil.generateFaceMergeTags()
    val models = ArrayList<FaceMergeModel>()
    val loading = ObservableBoolean(false)
    val mergeLoading = ObservableBoolean(false)
    /**
     * Starts as an empty model, so startMerge returns at once until a model with a modelUrl is
     * picked or auto-selected.
     */
    var selectedModel = FaceMergeModel()
    var mergeBase64 = ""

    private var facePpService: FacePpService? = null
    /**
     * Holds the size of the last fetched page only, not the total row count; hasMore depends on
     * this.
     */
    var totalCount = 0

    private fun queryModels() {
        loading.set(true)
        val query: BmobQuery<FaceMergeModel> = BmobQuery()
        query.order("sortOrder")
        query.addWhereNotEqualTo("isDeleted", true)

        query.setLimit(pageSize)
        query.setSkip(pageSize * (page - 1))
        // With no checked tag, the query keeps its default sortOrder ordering and has no tag
        // filter.
        var checkedTag: FaceMergeTag? = null
        for (tag in tags) {
            if (tag.isChecked) {
                checkedTag = tag
                break
            }
        }

        if (checkedTag != null) {
            // Field names are matched case-insensitively by upper-casing them, and an unmatched
            // field leaves the query unchanged.
            when {
                checkedTag.field.uppercase() == "POPULAR" -> query.order("-readCount")
                checkedTag.field.uppercase() == "LATEST" -> query.order("sortOrder")
                checkedTag.field.uppercase() == "TYPE" -> query.addWhereExists("joinImage")
                checkedTag.field.uppercase() == "GENRE" -> query.addWhereEqualTo("genre", checkedTag.text)
                checkedTag.field.uppercase() == "ARTIST" -> query.addWhereEqualTo("artist", checkedTag.text)
                checkedTag.field.uppercase() == "TAG" -> query.addWhereEqualTo("tag", checkedTag.text)
                checkedTag.field.uppercase() == "TAG1" -> query.addWhereEqualTo("tag1", checkedTag.text)
                checkedTag.field.uppercase() == "TAG2" -> query.addWhereEqualTo("tag2", checkedTag.text)
            }
        }
        query.findObjects(object : FindListener<FaceMergeModel>() {
            override fun done(list: MutableList<FaceMergeModel>?, ex: BmobException?) {
                if (ex == null && list != null) {
                    totalCount = list.size
                    // Page one replaces the list and later pages append to it.
                    if (page == 1) models.clear()
                    models.addAll(list)
                    if (page == 1 && models.isNotEmpty()) {
                        models[0].checked = true
                        selectedModel = models[0]
                    }
                } else if (page > 1) {
                    page--
                }
                loading.set(false)
            }
        })

    }

    fun nextPage() {
        page++
        queryModels()
    }

    fun refresh() {
        page = 1
        queryModels()
    }

    fun hasMore(): Boolean {
        // True only when the last page came back full: 20 rows gives true, 13 or 0 gives false.
        return (totalCount != 0) and (totalCount % pageSize == 0)
    }

    fun startMerge() {
        if (selectedModel.modelUrl == null) return
        mergeLoading.set(true)
        //增加阅读次数
        selectedModel.increment("readCount")
        selectedModel.incrementCount()

        val map = java.util.HashMap<String, String>()
        map["api_key"] = "YOUR_FACEPP_API_KEY"
        map["api_secret"] = "YOUR_FACEPP_API_SECRET"
        map["template_url"] = selectedModel.modelUrl
        map["template_rectangle"] = selectedModel.faceZone
        map["merge_base64"] = mergeBase64
        map["merge_rate"] = mergeRate.toString()
        // The service is fetched once and reused for later merges.
        if (facePpService == null) {
            facePpService = FacePpApi.instance.service
        }
        facePpService!!.mergeFace(map).enqueue(object : Callback<FacePpEntity> {
            override fun onFailure(call: Call<FacePpEntity>, t: Throwable) {
                mergeLoading.set(false)
                // The cast requires the context to be an Activity, and no toast is shown once it
                // is destroyed.
                if ((context as Activity).isDestroyed) return
                ToastUtil.showShortToast(context, "变装失败，请更换其他图片或稍后重试:${t.message}")
            }

            override fun onResponse(call: Call<FacePpEntity>, response: Response<FacePpEntity>) {
                // A missing body or an empty result string both count as a failed merge.
                if (response.body() == null || response.body()!!.result.isEmpty()) {
                    LogUtil.logDebug(">>>${response.errorBody()}")
                    if ((context as Activity).isDestroyed) return
                    ToastUtil.showShortToast(context, "变装失败，请更换其他图片或稍后重试")
                    mergedBitmap = null
                    mergeLoading.set(false)
                    return
                }
                // The base64 result is decoded into a bitmap before mergeLoading goes false, so
                // observers of that flag can read mergedBitmap.
                mergedBitmap = BusinessUtil.base64ToBitmap(response.body()!!.result)
                mergeLoading.set(false)
                LogUtil.logDebug("${response.body()!!}")
            }
        })
    }
}
