/*
 * Declares a binding for a single face-merge tag row that holds the FaceMergeTag it shows.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag;

public abstract class ItemFaceMergeModelTagBinding extends ViewDataBinding {

    protected FaceMergeTag mTag;

    protected ItemFaceMergeModelTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
