package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.image.SearchKeyword;

/**
 * Base for item_home_hot_keyword; mKeyword holds the bound SearchKeyword and may be null.
 */
public abstract class ItemHomeHotKeywordBinding extends ViewDataBinding {

    protected SearchKeyword mKeyword;

    protected ItemHomeHotKeywordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
