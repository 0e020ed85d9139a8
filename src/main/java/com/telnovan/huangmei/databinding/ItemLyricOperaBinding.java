package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for item_lyric_opera; mLyric holds the bound String and may be null.
 */
public abstract class ItemLyricOperaBinding extends ViewDataBinding {

    protected String mLyric;

    protected ItemLyricOperaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
