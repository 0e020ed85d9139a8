package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.video.HmVideo;

/**
 * Base for item_video_res; mVideo holds the bound HmVideo and may be null.
 */
public abstract class ItemVideoResBinding extends ViewDataBinding {

    protected HmVideo mVideo;

    protected ItemVideoResBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
