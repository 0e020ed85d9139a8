package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.organization.Organization;

/**
 * Base for item_org; mOrg holds the bound Organization and may be null.
 */
public abstract class ItemOrgBinding extends ViewDataBinding {

    protected Organization mOrg;

    protected ItemOrgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
