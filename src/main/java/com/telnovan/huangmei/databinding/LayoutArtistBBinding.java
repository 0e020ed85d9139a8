/*
 * Base holder for an artist card: it exposes the banner image, the card, the avatar container and
 * the name view, and keeps the Artist that a subclass binds into them.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class LayoutArtistBBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.ImageView bannerImage;
  public final androidx.cardview.widget.CardView cardView;
  public final android.widget.RelativeLayout rlAvatar;
  public final android.widget.TextView tvArName;
  /**
   * Stored by the subclass's setArtist; it holds null until a caller supplies an artist.
   */
  protected com.telnovan.huangmei.mvvm.artist.Artist mArtist;

  protected LayoutArtistBBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView bannerImage
      , androidx.cardview.widget.CardView cardView
      , android.widget.RelativeLayout rlAvatar
      , android.widget.TextView tvArName
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.cardView = cardView;
    this.rlAvatar = rlAvatar;
    this.tvArName = tvArName;
  }
}
