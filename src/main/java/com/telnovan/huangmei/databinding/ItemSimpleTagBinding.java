/*
 * Exposes the tag's text view as a final public handle and keeps the SimpleTag that the subclass
 * binds into it.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import com.telnovan.huangmei.mvvm.SimpleTag;

public abstract class ItemSimpleTagBinding extends androidx.databinding.ViewDataBinding {
    public final TextView tagTextView;

    protected SimpleTag mTag;

    protected ItemSimpleTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tagTextView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagTextView = tagTextView;
    }
}
