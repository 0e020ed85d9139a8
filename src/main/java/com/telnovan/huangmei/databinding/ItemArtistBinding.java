/*
 * Abstract base for the artist item binding; it exposes the root CardView as cardView and holds
 * the Artist whose avatar the subclass loads.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.artist.Artist;

public abstract class ItemArtistBinding extends ViewDataBinding {
  public final CardView cardView;
  protected Artist artist;

  protected ItemArtistBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }
}
