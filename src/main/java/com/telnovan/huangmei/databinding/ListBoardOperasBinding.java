/*
 * Base holder for an opera list row: it exposes the circular opera image and keeps an Opera and
 * its rank as variables for a subclass to bind.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ListBoardOperasBinding extends androidx.databinding.ViewDataBinding {
  public final de.hdodenhof.circleimageview.CircleImageView civOpera;
  protected com.telnovan.huangmei.entity.Opera mOpera;
  protected Integer mOpRank;

  protected ListBoardOperasBinding(Object _bindingComponent, View _root, int _localFieldCount
      , de.hdodenhof.circleimageview.CircleImageView civOpera
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civOpera = civOpera;
  }
}
