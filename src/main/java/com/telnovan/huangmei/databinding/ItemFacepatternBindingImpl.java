/*
 * Fills a face-pattern row from a FacePattern: the image, the character name and the play name.
 * setPattern sets bit 0x1 and invalidateAll sets 0x2. When either bit was set, executeBindings
 * takes and clears the bits under the lock, reads the three getters once and writes the views. The
 * play name is shown between an opening and a closing bracket character.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ItemFacepatternBindingImpl extends ItemFacepatternBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView playNameView;

    public ItemFacepatternBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four tagged views: 0 is the root, 1 the image, 2 the character text and 3 the play name
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFacepatternBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playNameView = (android.widget.TextView) bindings[3];
        this.playNameView.setTag(null);
        this.characterView.setTag(null);
        setRootTag(root);
        // Forces the first pass and replaces the all-ones starting value of mDirtyFlags with 0x2.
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
        // 2 is the pattern property id, which setPattern also notifies; any other id returns
        // false.
        if (2 == variableId) {
            setPattern((com.telnovan.huangmei.mvvm.fp.FacePattern) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPattern(com.telnovan.huangmei.mvvm.fp.FacePattern Pattern) {
        // The pattern is stored for the next executeBindings; the views update only when that
        // runs.
        this.mPattern = Pattern;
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
        // The bits are taken and cleared together, so a setPattern during this pass schedules
        // another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String patternCharacter = null;
        java.lang.String stringBuilderJavaLangStringPatternPlayName = null;
        java.lang.String stringBuilderJavaLangStringPattern = null;
        java.lang.String patternImage = null;
        java.lang.String patternPlayName = null;
        com.telnovan.huangmei.mvvm.fp.FacePattern pattern = mPattern;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null pattern leaves all three values null.
                if (pattern != null) {
                    // read pattern.character
                    patternCharacter = pattern.getCharacter();
                    // read pattern.playName
                    patternPlayName = pattern.getPlayName();
                    // read pattern.image
                    patternImage = pattern.getImage();
                }
                            // wrap pattern.playName in title brackets
                            stringBuilderJavaLangStringPatternPlayName = ("\u300a" + patternPlayName);
                            // The text is built in two concatenations. A play name X gives the
                            // opening bracket, X, then the closing bracket. A null play name gives
                            // the word null between the brackets, not an empty pair.
                            stringBuilderJavaLangStringPattern = (stringBuilderJavaLangStringPatternPlayName + "\u300b");
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Receives the raw image string, which is null when the pattern is null.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.imageView, patternImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playNameView, stringBuilderJavaLangStringPattern);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.characterView, patternCharacter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
