/*
 * Base binding for a simple focus-news item; it holds the FocusNews variable and exposes one
 * RelativeLayout that the subclass finds by view id.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.FocusNews;

public abstract class ItemFocusSimpleBinding extends ViewDataBinding {

    protected FocusNews news;
    public final RelativeLayout rootLayout;
    protected ItemFocusSimpleBinding(
        Object bindingComponent, View root_, int localFieldCount
        , RelativeLayout rootLayout
        ) {
        super(bindingComponent, root_, localFieldCount);

        this.rootLayout = rootLayout;
    }
  }
