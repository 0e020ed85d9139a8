/*
 * Holds typed handles to the opera history screen's list, toolbar and placeholder view, plus a
 * view-model field that the concrete subclass fills. No abstract setter for the view model is
 * declared here.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.opera.history.OperaHistoryViewModel;

public abstract class ActivityOperaHistoryBinding extends ViewDataBinding {
  protected OperaHistoryViewModel mViewModel;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * Takes the view the subclass maps from view_no_data.
   */
  public final View noDataView;

  protected ActivityOperaHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, Toolbar toolbar, View noDataView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.noDataView = noDataView;
  }
}
