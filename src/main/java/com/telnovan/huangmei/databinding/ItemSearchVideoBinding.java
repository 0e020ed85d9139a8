/*
 * Abstract base for the video search item binding. It keeps the bound HmVideo in mVideo and
 * exposes the card and cover image views, which the subclass passes in already mapped from the
 * layout.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.video.HmVideo;

public abstract class ItemSearchVideoBinding extends ViewDataBinding {

    protected HmVideo mVideo;
    public final CardView cardView;
    public final ImageView imageView;

    protected ItemSearchVideoBinding(Object bindingComponent, View view, int localFieldCount, CardView cardView, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
    }
}
