/*
 * Base holder for a picture-wall cell: it keeps the card, the image view and the HmPic whose
 * picture a subclass shows.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ListFansWallBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.cardview.widget.CardView cardiew;
  public final android.widget.ImageView imageView;
  /**
   * Holds null until a subclass setter stores a picture.
   */
  protected com.telnovan.huangmei.entity.HmPic mPi;

  protected ListFansWallBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.cardview.widget.CardView cardiew
      , android.widget.ImageView imageView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardiew = cardiew;
    this.imageView = imageView;
  }
}
