/*
 * Base binding for a plain-text knowledge item; it holds the Knowledge whose content the subclass
 * shows.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.nlg.Knowledge;

public abstract class ItemNlgTextBinding extends ViewDataBinding {
  protected Knowledge knowledge;

  protected ItemNlgTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
