/*
 * Abstract base for the round artist item binding; it holds only the Artist that the subclass
 * shows as an avatar and a name.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.artist.Artist;

public abstract class ItemArtistRoundBinding extends ViewDataBinding {
  protected Artist artist;

  protected ItemArtistRoundBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
