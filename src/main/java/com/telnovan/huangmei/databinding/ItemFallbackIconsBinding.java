/*
 * Base binding for a fallback icon item; it holds the HomeEntrance variable that the subclass sets
 * and exposes the title TextView that the subclass constructor passes in.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.home.HomeEntrance;

public abstract class ItemFallbackIconsBinding extends ViewDataBinding {

    protected HomeEntrance entrance;
    public final TextView titleView;
    protected ItemFallbackIconsBinding(
        Object bindingComponent, View root_, int localFieldCount
        , TextView titleView
        ) {
        super(bindingComponent, root_, localFieldCount);

        this.titleView = titleView;
    }
  }
