/*
 * Shows one FocusNews with a cover image, an album name and a title inside a layout that also
 * holds a card, a user row and a user text view. setNews, or setVariable with id 2, stores the
 * item, sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2. executeBindings writes the
 * three bound views when either bit is set. The card, the user layout and the user text are only
 * looked up by id and exposed; this binding never writes to them.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemFocusBindingImpl extends ItemFocusBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags = -1L;

  private final RelativeLayout root_;

  public ItemFocusBindingImpl(DataBindingComponent bindingComponent, View root_) {
    // Reads seven slots: slots 0 to 3 are the tagged root, cover, album name and title, and slots
    // 4 to 6 come from the id table in the static block.
    this(bindingComponent, root_, mapBindings(bindingComponent, root_, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setNews(FocusNews news) {
    this.news = news;
    synchronized(this) {
      // Sets the bit under the lock that executeBindings uses to take its snapshot.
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
    // Accepts only id 2; other ids return false and leave the news item unchanged.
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
      // Takes the flags and clears them together, so a change made during the writes below
      // triggers a new pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.telnovan.huangmei.entity.FocusNews news = this.news;

    java.lang.String newsTitle = null;
    java.lang.String newsAlbumName = null;
    java.lang.String newsImageUrl = null;

    if ((dirtyFlags & 0x3L) != 0) {

          // A null news item leaves every value null, so the cover receives a null URL and both
          // texts are set to null.
          if (news != null) {

            newsTitle = news.title;
            newsAlbumName = news.albumName;
            newsImageUrl = news.imageUrl;
          }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.loadImageUrl(this.coverView, newsImageUrl);
      TextViewBindingAdapter.setText(this.albumNameView, newsAlbumName);
      TextViewBindingAdapter.setText(this.titleView, newsTitle);
    }
  }

  private ItemFocusBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 0
      , (CardView) bindings[4]
      , (ImageView) bindings[1]
      , (LinearLayout) bindings[5]
      , (TextView) bindings[6]
      , (TextView) bindings[2]
      , (TextView) bindings[3]
      );
    // Only the views that carry bound values have their lookup tags cleared; the three views found
    // by id are left as they are.
    this.coverView.setTag(null);
    this.root_ = (RelativeLayout) bindings[0];
    this.root_.setTag(null);
    this.albumNameView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root_);
    // Sets the invalidate bit so that the first pass writes the cover, the album name and the
    // title.
    invalidateAll();
  }
  static  {
    sIncludes = null;
    // Maps three view ids to slots 4, 5 and 6, so mapBindings finds those views by id instead of
    // by binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_sns, 4);
    sViewsWithIds.put(R.id.rl_desc, 5);
    sViewsWithIds.put(R.id.tv_user, 6);
  }
}
