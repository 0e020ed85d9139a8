/*
 * Abstract base for a comment item binding; it exposes its title text as titleView and holds an
 * XCommentListActivity and an SnsComment for subclasses to use.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.tool.XCommentListActivity;

public abstract class ItemCommentsXBinding extends ViewDataBinding {
  public final TextView titleView;
  protected XCommentListActivity mActivity;
  protected SnsComment mComment;

  protected ItemCommentsXBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
