/*
 * Base holder for a track result row: it keeps the album title view and the Track variable that a
 * subclass binds into it.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ItemXmlytrackResBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.TextView albumTitleView;
  protected com.telnovan.huangmei.mvvm.xmly.holder.Track mTrack;

  protected ItemXmlytrackResBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView albumTitleView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumTitleView = albumTitleView;
  }
}
