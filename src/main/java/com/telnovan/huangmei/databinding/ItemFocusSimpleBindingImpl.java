/*
 * Shows one FocusNews as a card with a cover image, a title and an album name. setNews, or
 * setVariable with id 2, stores the item, sets bit 0x1 and requests a rebind. invalidateAll sets
 * bit 0x2 and runs once at construction. executeBindings takes a snapshot of the bits and, if
 * either is set, writes the three views from the news item's public fields. The RelativeLayout
 * held by the base class is located by id and never written here.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemFocusSimpleBindingImpl extends ItemFocusSimpleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final TextView titleView;

  private final TextView albumNameView;

  private long dirtyFlags = -1L;

  private final ImageView coverView;

  private final CardView root_card;

  public ItemFocusSimpleBindingImpl(DataBindingComponent bindingComponent, View root_) {
    // Reads five slots: the tagged card, cover, title and album name at 0 to 3, and the id-mapped
    // layout at 4.
    this(bindingComponent, root_, mapBindings(bindingComponent, root_, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setNews(FocusNews news) {
    this.news = news;
    synchronized(this) {
      // Sets the bit under the lock that executeBindings uses for its snapshot, so the new item is
      // not missed.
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
      // Takes the flags and resets them to 0 together, so changes during the pass set a bit again.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.telnovan.huangmei.entity.FocusNews news = this.news;

    java.lang.String newsTitle = null;
    java.lang.String newsAlbumName = null;
    java.lang.String newsImageUrl = null;

    if ((dirtyFlags & 0x3L) != 0) {

          // A null news item leaves all three values null, so the cover receives a null URL and
          // both texts are set to null.
          if (news != null) {

            newsTitle = news.title;
            newsAlbumName = news.albumName;
            newsImageUrl = news.imageUrl;
          }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.loadImageUrl(this.coverView, newsImageUrl);
      TextViewBindingAdapter.setText(this.titleView, newsTitle);
      TextViewBindingAdapter.setText(this.albumNameView, newsAlbumName);
    }
  }

  private ItemFocusSimpleBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 0
      , (RelativeLayout) bindings[4]
      );
    this.root_card = (CardView) bindings[0];
    this.root_card.setTag(null);
    this.coverView = (ImageView) bindings[1];
    this.coverView.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.albumNameView = (TextView) bindings[3];
    this.albumNameView.setTag(null);
    setRootTag(root_);
    // Sets the invalidate bit so that the first pass writes all three bound views.
    invalidateAll();
  }
  static  {
    sIncludes = null;
    // Maps one view id to slot 4, which becomes the base class's rootLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_avatar, 4);
  }
}
