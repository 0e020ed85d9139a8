/*
 * Abstract base for the opera search item binding. It keeps the bound Opera in mOpera and exposes
 * the card, image, tag image, artist and title views as public final fields. The subclass supplies
 * them already mapped, in the constructor's parameter order, and each is assigned once.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.Opera;

import net.wujingchao.android.view.SimpleTagImageView;

public abstract class ItemSearchOperaBinding extends ViewDataBinding {

    protected Opera mOpera;
    public final CardView cardView;
    public final ImageView imageView;
    public final SimpleTagImageView tagImageView;
    public final TextView artistView;
    public final TextView titleView;

    protected ItemSearchOperaBinding(Object bindingComponent, View view, int localFieldCount, CardView cardView, ImageView imageView, SimpleTagImageView tagImageView, TextView artistView, TextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.tagImageView = tagImageView;
        this.artistView = artistView;
        this.titleView = titleView;
    }
}
