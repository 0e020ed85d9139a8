package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for item_taobaoke: nothing in the app binds a variable or looks up a view in it, so it
 * declares neither.
 */
public abstract class ItemTaobaokeBinding extends ViewDataBinding {

    protected ItemTaobaokeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
