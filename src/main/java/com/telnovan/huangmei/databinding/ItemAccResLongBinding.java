/*
 * Abstract base for the long account-result item binding; it exposes the RelativeLayout found by
 * id as rootLayout and holds the Acc that the subclass binds.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.acc.Acc;

public abstract class ItemAccResLongBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;
  protected Acc acc;

  protected ItemAccResLongBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
