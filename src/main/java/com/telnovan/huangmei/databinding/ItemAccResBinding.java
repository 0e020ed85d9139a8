/*
 * Abstract base for the account-result item binding; it holds the Acc being shown, which the
 * subclass's setter fills and rebinds from.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.acc.Acc;

public abstract class ItemAccResBinding extends ViewDataBinding {
  protected Acc acc;

  protected ItemAccResBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
