/*
 * Shows a HomeEntrance as an icon and a title. setEntrance, or setVariable with id 2, stores the
 * entrance, sets dirty bit 0x1 and requests a rebind. executeBindings then copies the entrance's
 * title and icon resource into the two views. invalidateAll runs once from the constructor and
 * sets bit 0x2, so the first pass writes both views even when no entrance has been set.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.home.HomeEntrance;

public class ItemFallbackIconsBindingImpl extends ItemFallbackIconsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags = -1L;

  private final ImageView iconView;

  private final RelativeLayout root_layout;

  public ItemFallbackIconsBindingImpl(DataBindingComponent bindingComponent, View root_) {
    // Reads three slots: the root layout at 0, the icon at 1 and the title at 2, which the base
    // class stores as titleView.
    this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setEntrance(HomeEntrance entrance) {
    this.entrance = entrance;
    synchronized(this) {
      // Sets the bit under the lock that executeBindings uses for its snapshot, so the change is
      // not cleared before it is read.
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
    if (2 == variableId) {
      setEntrance((com.telnovan.huangmei.mvvm.home.HomeEntrance) variable);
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
      // Takes a snapshot of the flags and clears them together, so any change made while views are
      // being written marks the binding dirty again.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.telnovan.huangmei.mvvm.home.HomeEntrance entrance = this.entrance;

    java.lang.String entranceTitle = null;
    // Stays 0 when the entrance is null, so setImageRes then receives resource id 0 and the title
    // receives null.
    int entranceIc = 0;

    if ((dirtyFlags & 0x3L) != 0) {

          if (entrance != null) {

            entranceTitle = entrance.getTitle();
            entranceIc = entrance.getIc();
          }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.setImageRes(this.iconView, entranceIc);
      TextViewBindingAdapter.setText(this.titleView, entranceTitle);
    }
  }

  private ItemFallbackIconsBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 0
      , (TextView) bindings[2]
      );
    this.root_layout = (RelativeLayout) bindings[0];
    this.root_layout.setTag(null);
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root_);
    // Forces a full first pass so that both views start from the current, possibly null, entrance.
    invalidateAll();
  }
  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }
}
