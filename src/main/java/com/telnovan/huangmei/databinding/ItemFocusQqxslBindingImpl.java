/*
 * Shows one FocusNews as a round avatar, a title and a read-count line. setNews, or setVariable
 * with id 2, stores the item, sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 and
 * runs from the constructor. executeBindings takes a snapshot of the bits and writes all three
 * views when either bit is set. The avatar image is loaded from news.imageUrl.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemFocusQqxslBindingImpl extends ItemFocusQqxslBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags = -1L;

  private final CircleImageView avatarView;

  private final LinearLayout root_layout;

  private final TextView titleView;
  private final TextView readCountView;

  public ItemFocusQqxslBindingImpl(DataBindingComponent bindingComponent, View root_) {
    // Reads four slots: the root layout at 0, the avatar at 1, the title at 2 and the read count
    // at 3.
    this(bindingComponent, root_, mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setNews(FocusNews news) {
    this.news = news;
    synchronized(this) {
      // Sets the bit under the same lock that executeBindings uses to clear the flags.
      dirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Accepts only id 2; any other id returns false.
    if (2 == variableId) {
      setNews((com.telnovan.huangmei.entity.FocusNews) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags in one locked step, so a setter running during the pass
      // triggers another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.telnovan.huangmei.entity.FocusNews news = this.news;

    int newsReadCount = 0;
    java.lang.String readCountText = null;
    java.lang.String newsTitle = null;
    java.lang.String newsImageUrl = null;

    if ((dirtyFlags & 0x3L) != 0) {

          if (news != null) {

            // readCount is an int and defaults to 0 when the news item is null.
            newsReadCount = news.readCount;
            newsTitle = news.title;
            newsImageUrl = news.imageUrl;
          }
          // Adds a fixed label prefix before the count. Example: a readCount of 42 gives the
          // prefix followed by 42, and a null news item gives the prefix followed by 0.
          readCountText = ("\u5173\u6ce8\u5ea6:") + (newsReadCount);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.loadImageUrl(this.avatarView, newsImageUrl);
      TextViewBindingAdapter.setText(this.titleView, newsTitle);
      TextViewBindingAdapter.setText(this.readCountView, readCountText);
    }
  }

  private ItemFocusQqxslBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 0
      );
    this.root_layout = (LinearLayout) bindings[0];
    this.root_layout.setTag(null);
    this.avatarView = (CircleImageView) bindings[1];
    this.avatarView.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.readCountView = (TextView) bindings[3];
    this.readCountView.setTag(null);
    setRootTag(root_);
    // Sets the invalidate bit so that the first pass writes all three views, including the prefix
    // with a count of 0 when no news item has been set.
    invalidateAll();
  }
  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }
}
