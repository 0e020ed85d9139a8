/*
 * Declares typed handles for the search screen's views: a keyword input with search and clear
 * icons, a hot-tag area with a tag cloud and loading indicator, a banner container, a recent-tag
 * flow layout and the toolbar. The concrete subclass finds each view and passes them through the
 * constructor in this parameter order. The view-model slot is filled by the subclass's
 * setViewModel.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.mvvm.search.SearchViewModel;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  protected SearchViewModel mViewModel;

  public final AVLoadingIndicatorView loadingIndicator;

  public final FrameLayout bannerContainer;

  public final EditText keywordInput;

  public final ImageView searchIcon;

  public final ImageView clearIcon;

  public final RelativeLayout hotLayout;

  public final TagCloudView tagCloud;

  public final TagFlowLayout recentTagLayout;

  public final Toolbar toolbar;

  /**
   * The argument order is fixed. The subclass passes slots 7, 8, 3, 2, 4, 5, 6, 9 and 1 of its
   * bindings array to these parameters in turn, so any reordering here must be matched there.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loadingIndicator, FrameLayout bannerContainer, EditText keywordInput,
      ImageView searchIcon, ImageView clearIcon, RelativeLayout hotLayout, TagCloudView tagCloud,
      TagFlowLayout recentTagLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.bannerContainer = bannerContainer;
    this.keywordInput = keywordInput;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.hotLayout = hotLayout;
    this.tagCloud = tagCloud;
    this.recentTagLayout = recentTagLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(SearchViewModel viewModel);
}
