/*
 * Base binding for a news list item; it holds the JDNews that the subclass reads to fill its
 * views.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.jdapi.JDNews;

public abstract class ItemNewsResBinding extends ViewDataBinding {
  protected JDNews news;

  protected ItemNewsResBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
