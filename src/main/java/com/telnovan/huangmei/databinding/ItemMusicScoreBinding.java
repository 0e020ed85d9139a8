/*
 * Base binding for a music score list item; it exposes the card view to callers and holds the
 * OperaScore that the subclass reads to fill the item.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.OperaScore;

public abstract class ItemMusicScoreBinding extends ViewDataBinding {
  public final CardView cardView;

  protected OperaScore score;

  protected ItemMusicScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }
}
