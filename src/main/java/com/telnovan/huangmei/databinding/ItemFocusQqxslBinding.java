/*
 * Base binding for a focus-news item of this variant; it holds only the FocusNews variable, and
 * the subclass keeps its views privately.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.FocusNews;

public abstract class ItemFocusQqxslBinding extends ViewDataBinding {

    protected FocusNews news;
    protected ItemFocusQqxslBinding(
        Object bindingComponent, View root_, int localFieldCount
        ) {
        super(bindingComponent, root_, localFieldCount);
    }
  }
