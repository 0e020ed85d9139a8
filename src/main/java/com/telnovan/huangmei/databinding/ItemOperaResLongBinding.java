package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.Opera;

/**
 * Base for item_opera_res_long; mOpera holds the bound Opera and may be null.
 */
public abstract class ItemOperaResLongBinding extends ViewDataBinding {

    protected Opera mOpera;

    protected ItemOperaResLongBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
