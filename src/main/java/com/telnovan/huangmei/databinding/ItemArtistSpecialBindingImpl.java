/*
 * Shows one SpecialTag as an image resource in a circular view plus a name text. setSpecialTag
 * stores the tag, sets bit 0x1 and requests a rebind. executeBindings later reads getImageRes()
 * and getName() and pushes both values to the views. The setter and the bind pass share the flags
 * in mDirtyFlags under a lock on this binding, and 0x2 forces a full refresh.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.artist.SpecialTag;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemArtistSpecialBindingImpl extends ItemArtistSpecialBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;


  // views
  private final RelativeLayout mboundView0;
  private final TextView mboundView2;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemArtistSpecialBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemArtistSpecialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]);
    this.avatarView.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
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
      // Id 2 maps to the tag; any other id returns false without touching state.
      if (2 == variableId) {
          setSpecialTag((SpecialTag) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setSpecialTag(SpecialTag specialTag) {
    this.specialTag = specialTag;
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
    // Taking and clearing the flags under the lock makes hasPendingBindings report false during
    // the pass, while a concurrent setSpecialTag sets a new bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults to 0, so with a null tag ImageBindingAdapter.setImageRes is still called, with 0,
    // and the name text gets null.
    int specialTagImageRes = 0;
    SpecialTag specialTag = this.specialTag;
    String specialTagName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (specialTag != null) {
            // read specialTag.getImageRes()
            specialTagImageRes = specialTag.getImageRes();
            // read specialTag.getName()
            specialTagName = specialTag.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        ImageBindingAdapter.setImageRes(this.avatarView, specialTagImageRes);
        TextViewBindingAdapter.setText(this.mboundView2, specialTagName);
    }
  }
    /* flag mapping
        flag 0 (0x1L): specialTag
        flag 1 (0x2L): invalidate all
      flag mapping end*/
}
