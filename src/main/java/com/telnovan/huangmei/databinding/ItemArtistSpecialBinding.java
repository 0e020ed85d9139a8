/*
 * Abstract base for the special-tag item binding; it exposes the circular avatar view as
 * avatarView and holds the SpecialTag whose image and name the subclass shows.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.artist.SpecialTag;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemArtistSpecialBinding extends ViewDataBinding {
  public final CircleImageView avatarView;
  protected SpecialTag specialTag;

  protected ItemArtistSpecialBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CircleImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
  }
}
