/*
 * Abstract base for the gather item binding. It holds the bound Pvd.PvdContent in mContent and
 * exposes the layout's image view, which the subclass passes in already mapped.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.gather.Pvd;

public abstract class ItemResGatherBinding extends ViewDataBinding {

    protected Pvd.PvdContent mContent;
    public final ImageView imageView;

    protected ItemResGatherBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
        this.imageView = imageView;
    }
}
