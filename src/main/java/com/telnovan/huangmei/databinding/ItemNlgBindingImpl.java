/*
 * Binds one Knowledge entry to a card that shows its image and text, and shows the footer, icon
 * and badge only when the text is non-empty. setKnowledge sets dirty bit 1 and invalidateAll sets
 * bit 2, and each requests a rebind. executeBindings takes and clears both bits under the lock. It
 * then writes the cover, the content and one shared visibility to the three decoration views.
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

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.nlg.Knowledge;

public class ItemNlgBindingImpl extends ItemNlgBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final CardView cardView;

  private final ImageView coverView;

  private final ImageView iconView;

  private final ImageView badgeView;

  private long mDirtyFlags = -1L;

  public ItemNlgBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: card 0, cover 1, footer 2, icon 3, content 4, badge 5; slots 4 and 2 are passed
    // to the base class as its public views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemNlgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[4],
        (View) bindings[2]);

    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);

    this.coverView = (ImageView) bindings[1];
    this.coverView.setTag(null);

    this.iconView = (ImageView) bindings[3];
    this.iconView.setTag(null);

    this.badgeView = (ImageView) bindings[5];
    this.badgeView.setTag(null);

    // contentView and footerView are assigned by the base constructor, so their tags can only be
    // cleared after super returns.
    this.contentView.setTag(null);

    this.footerView.setTag(null);

    setRootTag(root);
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
    // Variable id 2 is the only one handled; any other id returns false.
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
      // Zeroing the bits in the same lock as the copy means a setKnowledge made during this pass
      // schedules another one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    boolean booleanContentVisible;
    Knowledge knowledge = this.knowledge;
    java.lang.String cover = null;
    int intFooterViewVISIBLEIntFooterViewGONE = 0;
    java.lang.String content = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (knowledge != null) {
        // read knowledge.content
        content = knowledge.getContent();
        // read knowledge.image
        cover = knowledge.getImage();
      }

      // A null text counts as length 0, so a missing or empty text gives false; "Hi" has length 2
      // and gives true.
      booleanContentVisible = (content != null ? content.length() : 0) > 0;

      // The added bits mark the branch in the local copy only.
      if ((dirtyFlags & 0x3L) != 0) {
        if (booleanContentVisible) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }

      // the decorations are only shown when there is text content
      intFooterViewVISIBLEIntFooterViewGONE = booleanContentVisible ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      {
        // custom binding adapter
        ImageBindingAdapter.loadImageUrl(this.coverView, cover);
      }
      // A single computed value drives the footer, icon and badge, so all three are shown or
      // hidden together.
      this.footerView.setVisibility(intFooterViewVISIBLEIntFooterViewGONE);
      this.iconView.setVisibility(intFooterViewVISIBLEIntFooterViewGONE);
      this.badgeView.setVisibility(intFooterViewVISIBLEIntFooterViewGONE);
      {
        TextViewBindingAdapter.setText(this.contentView, content);
      }
    }
  }

}
