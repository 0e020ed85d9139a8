package com.telnovan.huangmei.mvvm.bindingadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Static layout setters for data-binding attributes. Each takes the target view first.
 */
public final class BindingAdapter {

  /** Sets the view's layout height in pixels; a null view or one without layout params is ignored. */
  public static void setImageHeight(View view, int height) {
    if (view == null || view.getLayoutParams() == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.height = height;
    view.setLayoutParams(lp);
  }
}
