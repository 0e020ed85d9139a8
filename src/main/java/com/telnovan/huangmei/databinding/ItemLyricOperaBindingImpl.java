/*
 * Writes one lyric String into the TextView inside the row's FrameLayout. setLyric stores the
 * string, sets bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2. When the runtime runs
 * executeBindings, it takes and clears the flags under lock and, if either bit is set, passes the
 * string on unchanged, null included.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds one lyric line of the opera screen.
 */
public class ItemLyricOperaBindingImpl extends ItemLyricOperaBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout mboundView0;
    private final TextView mboundView1;

    public ItemLyricOperaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two views are collected: the FrameLayout root at slot 0 and the lyric TextView at slot
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLyricOperaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag on each mapped view once the view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass, so a row whose lyric is never set still gets its text written, as
        // null.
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
            // Variable id 2 is the only one handled; the cast fails with ClassCastException if a
            // non-String is passed under that id.
            setLyric((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLyric(String lyric) {
        this.mLyric = lyric;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 2 changed; the same id is accepted by
        // setVariable.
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
            // Reading and clearing the flags together keeps a concurrent setLyric from being lost;
            // its bit carries over to the next pass.
            mDirtyFlags = 0;
        }
        String lyric = this.mLyric;
        String value1 = null;

        // Either bit in mask 0x3 makes the text update; for example, flags 0x2 after invalidateAll
        // still rewrite the lyric.
        if ((dirtyFlags & 0x3L) != 0) {
            value1 = lyric;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Only the inner TextView gets the text; the FrameLayout root has no bound value.
                TextViewBindingAdapter.setText(this.mboundView1, value1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lyric
        flag 1 (0x2L): null
    flag mapping end*/
}
