/*
 * Handles the Retrofit response of a face-detection request. It takes the rectangle of the first
 * detected face and hands it, with the model, to FaceMergeViewModel, which stores it as that
 * model's face zone. On a network failure it shows a toast with the error message and clears the
 * image-loading flag. Both fields must be set before the call is enqueued.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import android.content.Context;

import com.telnovan.huangmei.entity.gson.FacePpDetectEntity;
import com.telnovan.huangmei.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FaceDetectCallback implements Callback<FacePpDetectEntity> {
        FaceMergeModel model;
        FaceMergeViewModel viewModel;

        @Override
        public void onResponse(Call<FacePpDetectEntity> call, Response<FacePpDetectEntity> response) {
            if (response.body() != null) {
                FacePpDetectEntity body = response.body();
                // A null or empty face list means no face was found, and the model is left
                // unchanged.
                if (!(body.getFaces() == null || body.getFaces().size() == 0)) {
                    FaceMergeViewModel.applyFaceZone(viewModel, body.getFaces().get(0).getFace_rectangle(), model);
                }
            }
        }

        @Override
        public void onFailure(Call<FacePpDetectEntity> call, Throwable th) {
            // viewModel is dereferenced without a check, so it must be non-null; only its context
            // may be null.
            Context context = viewModel.ctx;
            if (context != null) {
                ToastUtil.showShortToast(context, "失败，请更换其他图片或稍后重试:" + th.getMessage());
            }
            viewModel.isImgLoading.set(false);
        }
    }
