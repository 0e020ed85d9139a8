/*
 * Binds one FacePattern to a horizontal list item: an image loaded from the pattern's image URL,
 * the pattern's character text, and its play name placed between two fixed characters. A caller
 * passes the pattern through setPattern, or through setVariable with id 2. Either call sets a
 * dirty bit and requests a rebind, and executeBindings later reads the pattern and rewrites every
 * view. dirtyFlags is the state these methods share: bit 0x1 means a new pattern was set and bit
 * 0x2 means invalidateAll ran. Both bits lead to the same full rewrite.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.fp.FacePattern;

public class ItemFacepatternHorizontalBindingImpl extends ItemFacepatternHorizontalBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final TextView playNameView;

  /**
   * Starts with every bit set, so the binding reports pending work before its first pass;
   * executeBindings resets it to 0 when it takes its snapshot.
   */
  private long dirtyFlags = -1L;

  private final CircularRevealFrameLayout root_layout;

  public ItemFacepatternHorizontalBindingImpl(DataBindingComponent bindingComponent, View root_) {
    // Reads four view slots, indexes 0 to 3, from the inflated tree; the private constructor below
    // picks each view out of that array by index.
    this(bindingComponent, root_, mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setPattern(FacePattern pattern) {
    this.mPattern = pattern;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings uses to take and clear its
      // snapshot, so a pattern set during a pass is still seen on the next pass.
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
      // This is a plain assignment, not an OR, so any pending 0x1 bit is dropped; nothing is lost,
      // because either bit triggers the same full rewrite.
      dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted; any other id returns false and changes nothing.
    if (2 == variableId) {
      setPattern((com.telnovan.huangmei.mvvm.fp.FacePattern) variable);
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
      // Copies the flags and clears them inside one locked block, so a setter running at the same
      // time sets its bit again for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.telnovan.huangmei.mvvm.fp.FacePattern pattern = this.mPattern;

    java.lang.String patternCharacter = null;
    java.lang.String patternPlayName = null;
    java.lang.String patternImage = null;
    java.lang.String patternPlayNameWithSymbol = null;
    boolean patternPlayNameEmpty = false;
    java.lang.String patternPlayNameWithSymbolOpenSymbol = null;
    java.lang.String patternPlayNameWithSymbolOpenSymbolPatternPlayNameAndPatternPlayNameWithSymbolCloseSymbol = null;
    int patternPlayNameInt0 = 0;
    int playNameVisibility = 0;
    if ((dirtyFlags & 0x3L) != 0) {

          if (pattern != null) {

            patternCharacter = pattern.getCharacter();
            patternPlayName = pattern.getPlayName();
            patternImage = pattern.getImage();
          }
          // String concatenation turns a null play name, for example from a null pattern, into the
          // word null; the length check below still counts it as 0, so the view is hidden while
          // holding that text.
          patternPlayNameWithSymbol = ("\u300a") + (patternPlayName);

            if (patternPlayName != null) {

                patternPlayNameInt0 = patternPlayName.length();
            }
            // Example: a play name of 5 characters gives length 5, not empty, and visibility 0
            // (visible); an empty or null name gives length 0, empty, and visibility 4.
            patternPlayNameEmpty = (patternPlayNameInt0) == (0);
            patternPlayNameWithSymbolOpenSymbol = (patternPlayNameWithSymbol) + ("\u300b");

        if((dirtyFlags & 0x3L) != 0) {
          if(patternPlayNameEmpty) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }

            patternPlayNameWithSymbolOpenSymbolPatternPlayNameAndPatternPlayNameWithSymbolCloseSymbol = (patternPlayNameWithSymbolOpenSymbol);
            // an empty play name keeps its space in the layout
            playNameVisibility = ((patternPlayNameEmpty) ? (4) : (0));
    }
    // Each dirty pass writes all four values; no single field is updated on its own.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.loadImageUrl(this.imageView, patternImage);
      this.playNameView.setVisibility(playNameVisibility);
      TextViewBindingAdapter.setText(this.playNameView, patternPlayNameWithSymbolOpenSymbolPatternPlayNameAndPatternPlayNameWithSymbolCloseSymbol);
      TextViewBindingAdapter.setText(this.characterView, patternCharacter);
    }
  }

  private ItemFacepatternHorizontalBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 0
      , (ImageView) bindings[1]
      , (TextView) bindings[2]
      );
    this.imageView.setTag(null);
    this.root_layout = (CircularRevealFrameLayout) bindings[0];
    this.root_layout.setTag(null);
    this.playNameView = (TextView) bindings[3];
    this.playNameView.setTag(null);
    this.characterView.setTag(null);
    setRootTag(root_);
    // Sets the invalidate bit so that the first executeBindings writes every view, even when no
    // pattern has been set and every value is still null.
    invalidateAll();
  }
  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }
}
