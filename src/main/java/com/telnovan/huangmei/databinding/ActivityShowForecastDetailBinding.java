/*
 * Declares typed handles for a show forecast detail screen: three buttons, a card, two plain and
 * two tagged images, a tag flow layout, a toolbar and two text views. Two layout variables, a
 * HmShow and the owning ShowForecastDetailActivity, sit in protected fields that concrete
 * subclasses assign through the abstract setters. The getters simply return those fields, so each
 * is null until a subclass stores a value.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowForecastDetailActivity;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

import net.wujingchao.android.view.SimpleTagImageView;

public abstract class ActivityShowForecastDetailBinding extends ViewDataBinding {
  protected HmShow mShow;

  protected ShowForecastDetailActivity mActivity;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final CardView cardView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final SimpleTagImageView firstTagImage;

  public final SimpleTagImageView secondTagImage;

  public final TagFlowLayout tagLayout;

  public final Toolbar toolbar;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * Each view is kept exactly as passed, in parameter order. A subclass must supply them in that
   * same order, because neighbours share types: swapping firstButton and secondButton, for
   * example, would still compile.
   */
  protected ActivityShowForecastDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button firstButton, Button secondButton, Button thirdButton,
      CardView cardView, ImageView firstImage, ImageView secondImage,
      SimpleTagImageView firstTagImage, SimpleTagImageView secondTagImage,
      TagFlowLayout tagLayout, Toolbar toolbar, TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.cardView = cardView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstTagImage = firstTagImage;
    this.secondTagImage = secondTagImage;
    this.tagLayout = tagLayout;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public abstract void setShow(HmShow show);

  public HmShow getShow() {
    // Returns the field directly. setShow is abstract, so what this returns depends on the
    // subclass writing mShow.
    return mShow;
  }

  public abstract void setActivity(ShowForecastDetailActivity activity);

  public ShowForecastDetailActivity getActivity() {
    // Returns mActivity unchanged, and it is null before any subclass assignment.
    return mActivity;
  }
}
