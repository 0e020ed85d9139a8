/*
 * Holds the one string the tag item shows; the subclass stores it and binds it to the root view.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ItemStringTagBinding extends androidx.databinding.ViewDataBinding {
    protected java.lang.String mText;

    protected ItemStringTagBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
