package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.HmPic;

/**
 * Base for the picture result card; pic is the bound HmPic and may be null.
 */
public abstract class ItemPicResBinding extends ViewDataBinding {

    protected HmPic pic;

    protected ItemPicResBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
