/*
 * Binds the content text of one Knowledge entry to a single text view inside a row layout.
 * setKnowledge sets dirty bit 1 and invalidateAll sets bit 2, and each requests a rebind.
 * executeBindings clears both bits under the lock and writes the text when either bit was set.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.nlg.Knowledge;

public class ItemNlgTextBindingImpl extends ItemNlgTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final LinearLayout rootLayout;

  private final TextView contentView;

  private long mDirtyFlags = -1L;

  public ItemNlgTextBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Two slots: the row layout at 0 and the text view at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemNlgTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);

    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    this.contentView = (TextView) bindings[1];
    this.contentView.setTag(null);

    setRootTag(root);
    // Queues the first full binding, so the row is filled even before any knowledge is set.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 2 is accepted; other ids return false so the caller can tell the value was
    // ignored.
    if (2 == variableId) {
      setKnowledge((Knowledge) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setKnowledge(Knowledge knowledge) {
    this.knowledge = knowledge;
    synchronized (this) {
      mDirtyFlags |= 1;
    }

    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        break;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The copy and reset share one lock, so a setKnowledge racing with this pass leaves a new
      // bit and a new rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    Knowledge knowledge = this.knowledge;
    java.lang.String text = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null knowledge the text stays null and is passed straight to the text adapter.
      if (knowledge != null) {
        // read knowledge.content
        text = knowledge.getContent();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      {
        TextViewBindingAdapter.setText(this.contentView, text);
      }
    }
  }

}
