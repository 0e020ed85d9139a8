package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.FocusNews;

/**
 * Base for item_focus_yfy; mNews holds the bound FocusNews and may be null.
 */
public abstract class ItemFocusYfyBinding extends ViewDataBinding {

    protected FocusNews mNews;

    protected ItemFocusYfyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
