/*
 * Declares the abstract binding for a lyric list item, holding only the lyric string that a
 * subclass binds.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemAccLyricBinding extends ViewDataBinding {

    protected String mLyric;

    protected ItemAccLyricBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
