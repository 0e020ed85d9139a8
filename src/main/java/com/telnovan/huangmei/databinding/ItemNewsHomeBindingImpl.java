/*
 * Binds one HmNews to a card that shows its image, title and time, and hides the image when the
 * image URL is an empty string. setNews stores the item, sets dirty bit 1 and requests a rebind;
 * invalidateAll sets bit 2. executeBindings takes and clears both bits under the lock. When either
 * bit is set, it reads the three fields once and writes the cover URL, cover visibility, title and
 * time in a single pass.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.hmnews.HmNews;

public class ItemNewsHomeBindingImpl extends ItemNewsHomeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final CardView cardView;

  private final ImageView coverView;

  private final TextView titleView;

  private final TextView timeView;

  private long mDirtyFlags = -1L;

  public ItemNewsHomeBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Four slots are collected: card 0, cover 1, title 2, time 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemNewsHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);

    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);

    this.coverView = (ImageView) bindings[1];
    this.coverView.setTag(null);

    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);

    this.timeView = (TextView) bindings[3];
    this.timeView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 2 is accepted; other ids return false and change nothing.
    if (2 == variableId) {
      setNews((HmNews) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNews(HmNews news) {
    this.news = news;
    synchronized (this) {
      mDirtyFlags |= 1;
    }

    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        break;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshotting and clearing under the lock lets a setNews made during this pass schedule a
      // fresh pass rather than be dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    java.lang.String coverUrl = null;
    HmNews news = this.news;
    java.lang.String newsTitle = null;
    java.lang.String newsTime = null;
    boolean booleanCoverUrlLengthIsEmpty0 =  false;
    int intCoverViewVISIBLEIntCoverViewGONE1 = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      if (news != null) {
        // read news.title
        newsTitle = news.getTitle();
        // read news.time
        newsTime = news.getTime();
        // read news.image
        coverUrl = news.getImage();
      }

      // Only an empty string counts as no image: "" gives true and the cover goes GONE, while a
      // null URL gives false and the cover stays VISIBLE.
      booleanCoverUrlLengthIsEmpty0 = coverUrl != null ? coverUrl.isEmpty() : false;

      // The bits added here only mark which branch was taken; they live in the local copy and
      // never reach mDirtyFlags.
      if ((dirtyFlags & 0x3L) != 0) {
        if (booleanCoverUrlLengthIsEmpty0) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }

      // hide the cover when there is no image
      intCoverViewVISIBLEIntCoverViewGONE1 = booleanCoverUrlLengthIsEmpty0 ? View.GONE : View.VISIBLE;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      {
        // custom binding adapter
        ImageBindingAdapter.loadImageUrl(this.coverView, coverUrl);
      }
      this.coverView.setVisibility(intCoverViewVISIBLEIntCoverViewGONE1);
      {
        TextViewBindingAdapter.setText(this.titleView, newsTitle);
      }
      {
        TextViewBindingAdapter.setText(this.timeView, newsTime);
      }
    }
  }

}
