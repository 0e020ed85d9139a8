/*
 * Base binding for a knowledge list item; it exposes the content text view and the footer view,
 * and holds the Knowledge that the subclass reads to fill them.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.nlg.Knowledge;

public abstract class ItemNlgBinding extends ViewDataBinding {
  public final TextView contentView;

  public final View footerView;

  protected Knowledge knowledge;

  protected ItemNlgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentView, View footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.footerView = footerView;
  }
}
