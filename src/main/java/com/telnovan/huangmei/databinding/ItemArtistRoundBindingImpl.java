/*
 * Shows one Artist as a circular avatar image plus a name text inside a LinearLayout. setArtist
 * stores the artist, marks bit 0x1 and requests a rebind. executeBindings later copies the avatar
 * field and getName() into those two views. mDirtyFlags, read and written only under a lock on
 * this binding, is the state that the setter, invalidateAll and the bind pass share.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemArtistRoundBindingImpl extends ItemArtistRoundBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;


  // views
  private final LinearLayout mboundView0;
  private final CircleImageView mboundView1;
  private final TextView mboundView2;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemArtistRoundBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three tagged views are expected: the layout at slot 0, the circle image at slot 1 and the
    // name text at slot 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemArtistRoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (CircleImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Overwrites the flags rather than ORing them, because bit 0x2 alone already makes the next
    // pass reread everything.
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
      // Only id 2 is accepted; a value of another type under that id fails the cast with a
      // ClassCastException.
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
    String nameArtistName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (artist != null) {
            // read artist.avatar
            avatarArtistAvatar = artist.avatar;
            // read artist.name
            nameArtistName = artist.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        ImageBindingAdapter.loadImageUrl(this.mboundView1, avatarArtistAvatar);
        TextViewBindingAdapter.setText(this.mboundView2, nameArtistName);
    }
  }
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): invalidate all
      flag mapping end*/
}
