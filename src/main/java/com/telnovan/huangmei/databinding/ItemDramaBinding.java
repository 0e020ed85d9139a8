package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.Drama;

/**
 * Base for item_drama; mDrama holds the bound Drama and may be null.
 */
public abstract class ItemDramaBinding extends ViewDataBinding {

    protected Drama mDrama;

    protected ItemDramaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
