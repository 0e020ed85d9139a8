package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.hmnews.HmNews;

/**
 * Base for item_hm_news_res; mNews holds the bound HmNews and may be null.
 */
public abstract class ItemHmNewsResBinding extends ViewDataBinding {

    protected HmNews mNews;

    protected ItemHmNewsResBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
