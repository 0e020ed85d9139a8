/*
 * Base binding for a cached opera row; it exposes the cover image view and holds the Opera to show
 * plus the CachedOperasActivity that handles clicks on that cover.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;

public abstract class ItemOperaCachedBinding extends ViewDataBinding {
  protected CachedOperasActivity activity;

  public final ImageView coverView;

  protected Opera opera;

  protected ItemOperaCachedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = coverView;
  }
}
