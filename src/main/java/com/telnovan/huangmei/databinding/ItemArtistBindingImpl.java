/*
 * Shows one Artist's avatar inside a card. setArtist stores the artist, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later reads the public avatar field and hands it to
 * ImageBindingAdapter.loadImageUrl. Both methods share mDirtyFlags under a lock on this binding,
 * and invalidateAll sets 0x2 to mean a full refresh.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemArtistBindingImpl extends ItemArtistBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;


  // views
  private final ImageView mboundView1;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemArtistBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemArtistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root card at slot 0 is passed up to become the public cardView field instead of being
    // kept as a private view.
    super(bindingComponent, root, 0
            , (CardView) bindings[0]);
    this.cardView.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Called last, so the first bind is scheduled only after every view field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (2 == variableId) {
          setArtist((Artist) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setArtist(Artist artist) {
    this.artist = artist;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Uses the same id 2 that setVariable maps to the artist, so property listeners see the change
    // under that id.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Artist artist = this.artist;
    String avatarArtistAvatar = null;

    // Either bit in 0x3 triggers the reload; with a null artist the url stays null and is still
    // passed on.
    if ((dirtyFlags & 0x3L) != 0) {



        if (artist != null) {
            // read artist.avatar
            avatarArtistAvatar = artist.avatar;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        ImageBindingAdapter.loadImageUrl(this.mboundView1, avatarArtistAvatar);
    }
  }
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): invalidate all
      flag mapping end*/
}
