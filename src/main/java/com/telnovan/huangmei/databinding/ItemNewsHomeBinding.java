/*
 * Base binding for a home news list item; it holds the HmNews that the subclass reads to fill its
 * views.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.hmnews.HmNews;

public abstract class ItemNewsHomeBinding extends ViewDataBinding {
  protected HmNews news;

  protected ItemNewsHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
