/*
 * Abstract base for the news search item binding. It keeps the bound News in mNews and exposes the
 * image, abstract, title and date views, each assigned once from the views the subclass passes in.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.News;

public abstract class ItemSearchNewsBinding extends ViewDataBinding {

    protected News mNews;
    public final TextView abstractView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView dateView;

    /**
     * The image parameter comes before the abstract, unlike the field order, so callers must
     * follow this parameter order.
     */
    protected ItemSearchNewsBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageView, TextView abstractView, TextView titleView, TextView dateView) {
        super(bindingComponent, view, localFieldCount);
        this.abstractView = abstractView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.dateView = dateView;
    }
}
