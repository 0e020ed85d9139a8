/*
 * Shows one AudioCache entry as two lines of text, its file path and its description. setCache
 * stores the entry, sets bit 0x1 and requests a rebind, and executeBindings later writes both
 * strings. The setter and the bind pass communicate only through mDirtyFlags, guarded by a lock on
 * this binding, where invalidateAll sets 0x2 to mark a full refresh.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.audiocache.AudioCache;

public class ItemAudioCachedBindingImpl extends ItemAudioCachedBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;


  // views
  private final RelativeLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemAudioCachedBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three views are mapped: the RelativeLayout root at slot 0, and the path and description
    // texts at slots 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemAudioCachedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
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
      if (2 == variableId) {
          setCache((AudioCache) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setCache(AudioCache cache) {
    this.cache = cache;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    // notifyPropertyChanged runs first and then the rebind is scheduled; the texts only change
    // later, in executeBindings.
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
    AudioCache cache = this.cache;
    String cacheDescription = null;
    String cacheFilePath = null;

    // Example: the flags are 0x1 after setCache and 0x2 after invalidateAll, and both give a
    // nonzero result with 0x3, so both strings are reread. A null entry leaves them null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (cache != null) {
            // read cache.getDescription()
            cacheDescription = cache.getDescription();
            // read cache.getFilePath()
            cacheFilePath = cache.getFilePath();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The path goes to the first text and the description to the second, matching slots 1 and
        // 2.
        TextViewBindingAdapter.setText(this.mboundView1, cacheFilePath);
        TextViewBindingAdapter.setText(this.mboundView2, cacheDescription);
    }
  }
    /* flag mapping
        flag 0 (0x1L): cache
        flag 1 (0x2L): invalidate all
      flag mapping end*/
}
