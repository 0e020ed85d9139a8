/*
 * Shows one FocusNews as a card with a cover image and a title. setNews, or setVariable with id 2,
 * stores the news item, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 and
 * runs once at construction. executeBindings takes a snapshot and clears the bits under a lock,
 * then, if either bit was set, loads news.imageUrl into the cover and writes news.title into the
 * title view.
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

import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemFocusBigBindingImpl extends ItemFocusBigBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final TextView titleView;

  private long dirtyFlags = -1L;

  private final ImageView coverView;

  private final CardView root_card;

  public ItemFocusBigBindingImpl(DataBindingComponent bindingComponent, View root_) {
    // Reads three slots: the root card at 0, the cover at 1 and the title at 2.
    this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setNews(FocusNews news) {
    this.news = news;
    synchronized(this) {
      // Sets the bit under the same lock that executeBindings uses to clear the flags, so the new
      // news item is not skipped.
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
      // Copies and clears the flags in one locked step, so a later setNews sets the bit again for
      // the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.telnovan.huangmei.entity.FocusNews news = this.news;

    java.lang.String newsImageUrl = null;
    java.lang.String newsTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {

          // With a null news item both values stay null, so the cover loader receives a null URL
          // and the title is set to null.
          if (news != null) {

            newsImageUrl = news.imageUrl;
            newsTitle = news.title;
          }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.loadImageUrl(this.coverView, newsImageUrl);
      TextViewBindingAdapter.setText(this.titleView, newsTitle);
    }
  }

  private ItemFocusBigBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 0
      );
    this.root_card = (CardView) bindings[0];
    this.root_card.setTag(null);
    this.coverView = (ImageView) bindings[1];
    this.coverView.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    setRootTag(root_);
    // Sets the invalidate bit so that the first pass writes both views before any news item is
    // set.
    invalidateAll();
  }
  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }
}
