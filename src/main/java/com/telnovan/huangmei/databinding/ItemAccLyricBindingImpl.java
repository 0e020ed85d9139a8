/*
 * Binds a single lyric string to the one TextView of a lyric row. setLyric or invalidateAll sets a
 * dirty bit and requests a rebind. executeBindings then writes the stored string to the text view
 * if either bit is set.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemAccLyricBindingImpl extends ItemAccLyricBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id alone, so no id map is needed.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;
    private final TextView mboundView1;

    public ItemAccLyricBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root FrameLayout at 0 and the lyric TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAccLyricBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the text to be rewritten on the next pass, since the only mask,
                // 0x3, includes it.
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
            // Only variable id 2 is accepted, and it is cast to String; other ids return false.
            setLyric((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLyric(String Lyric) {
        // A String cannot notify changes, so the text updates only when this setter or
        // invalidateAll runs.
        this.mLyric = Lyric;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String lyric = mLyric;

        // Either bit rewrites the text; a null lyric is passed to setText as null.
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView1, lyric);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lyric
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
