/*
 * Abstract base for the shopping item binding. It only holds the bound HmAd in mAd and exposes no
 * views.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.HmAd;

public abstract class ItemShoppingBinding extends ViewDataBinding {

    protected HmAd mAd;

    protected ItemShoppingBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
