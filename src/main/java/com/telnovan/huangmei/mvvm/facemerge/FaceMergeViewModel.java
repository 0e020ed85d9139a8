/*
 * Holds the state of the face-merge screen: a paged list of templates from Bmob, the selected
 * template, and observable loading flags for the UI. It calls three services: AiQQ image
 * identification with signed parameters, Face++ face merging, and a Bmob update that writes back a
 * template's face rectangle. rawBitmapString, the base64 user image shared through a static field,
 * must be set before either image request. Calling fetchMoreModels advances the page, and
 * showImage receives merged results.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.telnovan.huangmei.bmob.BmobUtilKt;
import com.telnovan.huangmei.entity.gson.AiQQIdentifyEntity;
import com.telnovan.huangmei.entity.gson.FacePpDetectEntity;
import com.telnovan.huangmei.entity.gson.FacePpEntity;
import com.telnovan.huangmei.retrofit.AiQQApi;
import com.telnovan.huangmei.retrofit.AiQQService;
import com.telnovan.huangmei.retrofit.FacePpApi;
import com.telnovan.huangmei.retrofit.FacePpService;
import com.telnovan.huangmei.utils.BusinessUtil;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;
import com.telnovan.huangmei.utils.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaceMergeViewModel implements Serializable {
    public String identifyResult = "";
    public ArrayList<FaceMergeModel> models = new ArrayList<>();
    public ArrayList<FaceMergeTag> tags;
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean isImgLoading = new ObservableBoolean(false);
    public Context ctx;
    private AiQQService mService;
    private FacePpService facePpService;
    public FaceMergeModel mModel;
    /**
     * Templates fetched per page; with currentPage the query skips pageSize * currentPage rows.
     */
    private int pageSize = 100;
    public int currentPage = 0;
    /**
     * Static, so it is shared by every instance and outlives any one screen.
     */
    public static String rawBitmapString;
    public showImage showImage;

    /**
     * Provides a default selected template before any models have loaded.
     */
    public FaceMergeViewModel() {
        mModel = new FaceMergeModel();
        mModel.modelId = "1";
        mModel.appId = "YOUR_AIQQ_APP_ID";
        mModel.appKey = "YOUR_AIQQ_APP_KEY";
    }

    /**
     * Copies params into a new map and adds the URL-encoded signature under "sign"; an empty
     * appKey falls back to the default key.
     */
    private HashMap signParams(HashMap<String, String> params, String appKey) throws UnsupportedEncodingException {
        String sign = BusinessUtil.getSignature(params, TextUtils.isEmpty(appKey)?"YOUR_AIQQ_APP_KEY":appKey);
        HashMap<String, String> dataMap = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            dataMap.put(entry.getKey(), entry.getValue());
        }
        dataMap.put("sign", URLEncoder.encode(sign, "UTF-8"));
        return dataMap;
    }

    private HashMap buildIdentifyParams(String imageBase64, int scene) {
        HashMap dataMap = new HashMap();
        dataMap.put("app_id", "YOUR_AIQQ_APP_ID");
        // Cuts the 13-digit millisecond value to its first 10 digits, i.e. seconds: 1234567890123
        // becomes "1234567890".
        dataMap.put("time_stamp", String.valueOf(System.currentTimeMillis()).substring(0, 10));
        dataMap.put("nonce_str", "20e3408a79");
        dataMap.put("image", imageBase64);
        dataMap.put("scene", String.valueOf(scene));
        return dataMap;
    }

    public void fetchModels(){
        isLoading.set(true);
        BmobQuery<FaceMergeModel> query= new BmobQuery<FaceMergeModel>();
        // Only the first fetch orders by playedCount descending (the "-" prefix); the flag is
        // cleared at once, so later fetches order by sortOrder.
        if(SharedPreferencesUtil.getBoolean("firstToUseFaceMerge", true)) {
            query.order("-playedCount");
            SharedPreferencesUtil.putBoolean("firstToUseFaceMerge", false);
        }else
            query.order("sortOrder");
        query.addWhereNotEqualTo("isDeleted", true);
        query.setLimit(pageSize);
        // Example: currentPage 2 skips 200 rows.
        query.setSkip(pageSize*currentPage);
        query.findObjects(new FindListener<FaceMergeModel>() {
            @Override
            public void done(List<FaceMergeModel> object, BmobException e) {
                if(e ==null){
                    if(object != null && object.size()>0){
                        //对于瀑布刷新，若获取到的数据与上次相同，则忽略
                        if(object.containsAll(models)&& models.containsAll(object) && object.get(0).equals(models.get(0))) {
                            isLoading.set(false);
                            return;
                        }
                        // Page 0 replaces the list, and later pages append to it.
                        if(currentPage == 0)
                            models.clear();
                        models.addAll(object);
                        // The first template of the whole list becomes checked and selected after
                        // every successful non-empty fetch, not only the first.
                        models.get(0).checked = true;
                        mModel = models.get(0);
                    }
                }
                // Reached on errors and empty results too, so the loading flag is always cleared.
                isLoading.set(false);
            }
        });
    }

    /**
     * The page advances before the query, so the skip covers the next block.
     */
    public void fetchMoreModels(){
        currentPage++;
        fetchModels();
    }

    public void requestAiqqForIdentify(int scene){
        isImgLoading.set(true);
        HashMap params = null;
        HashMap dataMap = null;
        try {
            params = buildIdentifyParams(rawBitmapString, scene);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(ctx, "识别失败，请更换其他图片或稍后重试");
            isImgLoading.set(false);
            return;
        }
        if (mService == null)
            mService = AiQQApi.getInstance().getService();
        try {
            // Passing "" makes signParams use the default key; an encoding failure leaves dataMap
            // null, which is handled below.
            dataMap = signParams(params,"");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(dataMap == null){
            ToastUtil.showShortToast(ctx, "变脸失败，请更换其他图片或稍后重试");
            isImgLoading.set(false);
            return;
        }
        // Scene 1 is announced as cars and any other scene as flowers and plants.
        String typeName = scene==1?"汽车":"花草";
        ToastUtil.showShortToast(ctx, "正在识别图中的"+typeName+"，请稍候...");
        final HashMap finalDataMap = dataMap;
        mService.identifyImage(finalDataMap).enqueue(new Callback<AiQQIdentifyEntity>() {
            @Override
            public void onResponse(Call<AiQQIdentifyEntity> call, Response<AiQQIdentifyEntity> response) {
                // Only an "ok" message, in any case, counts as success; anything else shows a
                // toast and clears the flag.
                if(response.body() != null && response.body().msg.equalsIgnoreCase("ok")) {
                    if(response.body().data==null || response.body().data.getTag_list() == null || response.body().data.getTag_list().size() <= 0) {
                        if(ctx != null)
                            ToastUtil.showShortToast(ctx, "识别失败，请更换其他图片或稍后重试");
                    }else{
                        // Only the first tag's label is kept as identifyResult.
                        AiQQIdentifyEntity.DataBean.TagsBean tb = response.body().data.getTag_list().get(0);
                        identifyResult = tb.label_name;
                    }
                }else{
                    if (ctx != null)
                        ToastUtil.showShortToast(ctx, "识别失败，请更换其他图片或稍后重试");
                    isImgLoading.set(false);
                    return;
                }
                isImgLoading.set(false);
                LogUtil.log(response.toString());
            }

            @Override
            public void onFailure(Call<AiQQIdentifyEntity> call, Throwable t) {
                if (ctx != null)
                    ToastUtil.showShortToast(ctx, "识别失败，请更换其他图片或稍后重试:" + t.getMessage());
                isImgLoading.set(false);
            }
        });
    }

    public void requestFaceP(FaceMergeModel mergeModel){
        isImgLoading.set(true);
        // Raises readCount on the local object and through BmobUtilKt before the merge request is
        // sent.
        mergeModel.increment("readCount");
        BmobUtilKt.incrementReadCount(mergeModel);
        HashMap<String, String> jsonObject = new HashMap<>();
        jsonObject.put("api_key", "YOUR_FACEPP_API_KEY");
        jsonObject.put("api_secret", "YOUR_FACEPP_API_SECRET");
        jsonObject.put("template_url", mergeModel.modelUrl);
        // faceZone uses the "top,left,width,height" format written by updateFaceZone.
        jsonObject.put("template_rectangle", mergeModel.faceZone);
        jsonObject.put("merge_base64", rawBitmapString);
        // Merge rate sent as the string "75".
        jsonObject.put("merge_rate", "75");
        if(facePpService == null)
            facePpService = FacePpApi.getInstance().getService();
        facePpService.mergeFace(jsonObject).enqueue(new Callback<FacePpEntity>() {
            @Override
            public void onResponse(Call<FacePpEntity> call, Response<FacePpEntity> response) {
                // A null body or an empty result counts as a failure; the error body is logged for
                // diagnosis.
                if(response.body()==null || response.body().getResult().isEmpty()){
                    if (ctx != null)
                        ToastUtil.showShortToast(ctx, "变装失败，请更换其他图片或稍后重试");
                    LogUtil.log(">>>"+response.errorBody());
                    isImgLoading.set(false);
                }else{
                    String result = response.body().getResult();
                    // showImage must be set before a successful response, or this call fails.
                    showImage.showResult(result);
                    isImgLoading.set(false);
                    LogUtil.log(""+response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<FacePpEntity> call, Throwable t) {
                if (ctx != null)
                    ToastUtil.showShortToast(ctx, "变装失败，请更换其他图片或稍后重试:" + t.getMessage());
                isImgLoading.set(false);
            }
        });
    }

    public void setUpModels(){
        // Replaces the list instead of clearing it, so code still holding the old list keeps its
        // contents.
        models = new ArrayList<>();
    }

    /**
     * Static entry point that lets FaceDetectCallback reach the private updateFaceZone.
     */
    static void applyFaceZone(FaceMergeViewModel viewModel, FacePpDetectEntity.FacesBean.FaceRectangleBean faceRectangle, FaceMergeModel model) {
        viewModel.updateFaceZone(faceRectangle, model);
    }

    private void updateFaceZone(FacePpDetectEntity.FacesBean.FaceRectangleBean faceRectangle, FaceMergeModel model) {
        // Example: top 10, left 20, width 100, height 120 becomes "10,20,100,120", the format
        // requestFaceP sends as template_rectangle.
        model.faceZone = faceRectangle.getTop()+","+faceRectangle.getLeft()+","+faceRectangle.getWidth()+","+faceRectangle.getHeight();
        // Saves the new face zone to Bmob; the result, including a null exception on success, is
        // only logged.
        model.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                LogUtil.log(">>>>>>>>>>>>>>>>>>>>>"+e);
            }
        });
    }

    /**
     * Receives the merged image result from requestFaceP.
     */
    public interface showImage{
        public void showResult(String url);
    }
}
