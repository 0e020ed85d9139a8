/*
 * Binds one Acc to a card holding an image and a text. setAcc or setVariable stores the Acc, marks
 * it dirty and requests a rebind. executeBindings later copies the Acc's avatar into the image and
 * its title into the text. The only state shared between those steps is mDirtyFlags, a bit set
 * read and written under a lock on this binding, where 0x1 means the Acc changed and 0x2 means a
 * full refresh.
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

import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemAccResBindingImpl extends ItemAccResBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;


  // views
  private final CardView mboundView0;
  private final ImageView mboundView1;
  private final TextView mboundView2;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemAccResBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree and returns an array of 3 views, in the slot order that
    // the casts in the next constructor expect.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemAccResBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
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
      // Any other id leaves the state alone and returns false, so callers can tell the variable
      // belongs to another layout.
      if (2 == variableId) {
          setAcc((Acc) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setAcc(Acc acc) {
    this.acc = acc;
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
    Acc acc = this.acc;
    String titleAccResAccTitle = null;
    String avatarUrl = null;

    // Mask 0x3 covers both the Acc bit and the full-refresh bit, so either one rereads the fields.
    // With a null Acc both strings stay null, and null is what reaches the adapters.
    if ((dirtyFlags & 0x3L) != 0) {



        if (acc != null) {
            // read acc.avatar
            avatarUrl = acc.getAvatar();
            // read acc.title
            titleAccResAccTitle = acc.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        ImageBindingAdapter.loadImageUrl(this.mboundView1, avatarUrl);
        TextViewBindingAdapter.setText(this.mboundView2, titleAccResAccTitle);
    }
  }
    /* flag mapping
        flag 0 (0x1L): acc
        flag 1 (0x2L): invalidate all
      flag mapping end*/
}
