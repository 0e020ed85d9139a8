/*
 * Base holder for an editable picture cell: it exposes the card and the image view, and keeps the
 * HmPic and the MyPublishActivity that a subclass wires clicks to.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ListImageWallBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.cardview.widget.CardView cardiew;
  public final android.widget.ImageView imageView;
  protected com.telnovan.huangmei.entity.HmPic mPi;
  /**
   * Receives the preview, edit and delete calls in the subclass; with it unset, clicks do nothing.
   */
  protected com.telnovan.huangmei.mvvm.mine.MyPublishActivity mPublishActivity;

  protected ListImageWallBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.cardview.widget.CardView cardiew
      , android.widget.ImageView imageView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardiew = cardiew;
    this.imageView = imageView;
  }
}
