/*
 * Abstract base for the show forecast item binding. It holds two variables, an activity in
 * mActivity and an HmShow in mShow, and exposes three buttons, two images, two tag images and a
 * title view as public final fields. The subclass passes the views in already mapped, and each is
 * assigned once in the constructor.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.mvvm.show.HmShow;

import net.wujingchao.android.view.SimpleTagImageView;

public abstract class ItemShowForecastBinding extends ViewDataBinding {

    /**
     * Both variables are protected and stay null until a subclass assigns them.
     */
    protected KBaseActivity mActivity;
    protected HmShow mShow;
    
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final ImageView firstImageView;
    public final ImageView secondImageView;
    public final SimpleTagImageView firstTagImageView;
    public final SimpleTagImageView secondTagImageView;
    public final TextView titleView;

    /**
     * The parameter order matches the field order, so a subclass must pass the views in exactly
     * this sequence.
     */
    protected ItemShowForecastBinding(Object bindingComponent, View view, int localFieldCount, Button firstButton, Button secondButton, Button thirdButton, ImageView firstImageView, ImageView secondImageView, SimpleTagImageView firstTagImageView, 
                                      SimpleTagImageView secondTagImageView, TextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTagImageView = firstTagImageView;
        this.secondTagImageView = secondTagImageView;
        this.titleView = titleView;
    }
}
