/*
 * Declares typed handles for the news list screen's list and toolbar, plus a view-model slot. A
 * concrete subclass finds these views, passes them through the constructor, and implements
 * setViewModel to fill mViewModel.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.news.NewsListViewModel;

public abstract class ActivityNewsListBinding extends ViewDataBinding {
  /**
   * Null until a subclass assigns it, because setViewModel is abstract here.
   */
  protected NewsListViewModel mViewModel;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  protected ActivityNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(NewsListViewModel viewModel);
}
