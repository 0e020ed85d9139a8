/*
 * Binds one Acc to a card showing its avatar, title and duration. setAcc stores the Acc, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings later pushes all three values into the
 * views. mDirtyFlags, guarded by a lock on this binding, is the only state the setter and the bind
 * pass share; 0x2 marks a full refresh. The RelativeLayout with id rl_avatar has no bound value
 * and is only handed to callers through rootLayout.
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
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemAccResLongBindingImpl extends ItemAccResLongBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Registers the view with id rl_avatar at slot 4, so mapBindings also returns it, after the
    // card and the three bound children in slots 0 to 3.
    sViewsWithIds.put(R.id.rl_avatar, 4);
  }

  // views
  private final CardView mboundView0;
  private final ImageView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemAccResLongBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 5 must be the highest slot plus one: four tagged views plus the rl_avatar layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemAccResLongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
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
      // Copying and zeroing the flags inside the lock means a setAcc call that arrives during the
      // bind sets a fresh bit and schedules another pass, so that change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Acc acc = this.acc;
    String durationAccResAccDuration = null;
    String titleAccResAccTitle = null;
    String avatarUrl = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (acc != null) {
            // read acc.avatar
            avatarUrl = acc.getAvatar();
            // read acc.title
            titleAccResAccTitle = acc.getTitle();
            // read acc.duration
            durationAccResAccDuration = acc.getDuration();
        }
    }
    // All three views are updated together whenever either bit is set; with a null Acc, null goes
    // to each of them.
    if ((dirtyFlags & 0x3L) != 0) {

        ImageBindingAdapter.loadImageUrl(this.mboundView1, avatarUrl);
        TextViewBindingAdapter.setText(this.mboundView2, titleAccResAccTitle);
        TextViewBindingAdapter.setText(this.mboundView3, durationAccResAccDuration);
    }
  }
    /* flag mapping
        flag 0 (0x1L): acc
        flag 1 (0x2L): invalidate all
      flag mapping end*/
}
