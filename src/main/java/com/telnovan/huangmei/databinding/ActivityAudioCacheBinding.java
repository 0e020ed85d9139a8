package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for activity_audio_cache: nothing in the app binds a variable or looks up a view in it, so it
 * declares neither.
 */
public abstract class ActivityAudioCacheBinding extends ViewDataBinding {

    protected ActivityAudioCacheBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
