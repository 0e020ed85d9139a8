/*
 * Declares the abstract binding for an Acc list item. It holds only the bound Acc and exposes no
 * views as fields.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.acc.Acc;

public abstract class ItemAccBinding extends ViewDataBinding {

    protected Acc mAcc;

    protected ItemAccBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
