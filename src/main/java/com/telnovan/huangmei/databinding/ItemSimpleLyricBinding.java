/*
 * Holds the single lyric string the item shows; the subclass stores and binds it.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ItemSimpleLyricBinding extends androidx.databinding.ViewDataBinding {
    protected java.lang.String mLyric;

    protected ItemSimpleLyricBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
