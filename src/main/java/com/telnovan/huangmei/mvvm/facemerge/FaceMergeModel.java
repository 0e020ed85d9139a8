/*
 * A face-merge template stored as a Bmob object, holding its image URL, face rectangle, app
 * credentials, categories and sort and play counters. Two instances are equal only when both have
 * a non-null modelId and modelUrl and those values match. The checked flag marks the selected
 * template in the UI.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import androidx.annotation.ColorRes;

import com.telnovan.huangmei.R;

import cn.bmob.v3.BmobObject;

public class FaceMergeModel extends BmobObject {
    public String modelId;
    public String modelUrl;
    public String info;
    public String faceZone;
    public String joinImage;
    public String appId;
    public String appKey;
    public String appName;
    public String genre;
    public String artist;
    public String tag;
    public String tag1;
    public int sortOrder;
    public Integer playedCount;
    /**
     * Transient, so serialization that honours the keyword leaves the selection state out.
     */
    public transient boolean checked;

    /**
     * The empty face zone and zero counters give new templates defined defaults before any server
     * data arrives.
     */
    public FaceMergeModel() {
        this.playedCount = 0;
        this.faceZone = "";
        this.sortOrder = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof FaceMergeModel)){
            return false;
        }
        // An instance with a null modelId, or a null modelUrl on either side, is never equal to
        // anything, itself included.
        if(this.modelId == null)return false;
        FaceMergeModel model = (FaceMergeModel) obj;
        return model.modelId != null && this.modelUrl != null && model.modelUrl != null && model.modelId.equals(this.modelId) && model.modelUrl.equals(this.modelUrl);
    }

    @Override
    public int hashCode() {
        // Uses only modelId, which stays consistent with equals because equal objects always share
        // a modelId.
        return modelId == null ? 0 : modelId.hashCode();
    }

    @ColorRes
    public int getStatusColor(){
        // Returns a colour resource id, not a colour value; checked templates show green.
        return checked ? R.color.green : R.color.white;
    }
}
