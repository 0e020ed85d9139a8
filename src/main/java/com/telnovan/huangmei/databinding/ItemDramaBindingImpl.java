/*
 * Pushes one Drama's image URL and name into a three-view row, deferring the view work until the
 * binding framework calls executeBindings. setDrama and invalidateAll only record change bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits in one locked step, then reads the Drama and updates both views. When no Drama is
 * set, both views receive null.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.entity.Drama;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

/**
 * Binding for layout/item_drama: the drama's picture and name.
 */
public class ItemDramaBindingImpl extends ItemDramaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;

    public ItemDramaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and returns exactly 3 views, in layout order: root,
        // image, text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDramaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag value with the single full-refresh bit, so the first
        // pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending drama bit is dropped. That is
                // harmless because 0x2 alone already triggers the full update.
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
        // Only variable id 2 is handled. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell it was not accepted. A value of the wrong type throws
        // ClassCastException from the cast.
        if (2 == variableId) {
            setDrama((Drama) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDrama(Drama drama) {
        this.mDrama = drama;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks hear about the new value before the rebind is queued.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can
        // trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the same lock means a setDrama arriving during a pass
            // sets a fresh bit and gets its own later pass.
            mDirtyFlags = 0;
        }
        Drama drama = this.mDrama;
        String image = null;
        String name = null;

        // The mask 0x3 covers both bits. For example, flags 0x1 after setDrama, or 0x2 after
        // invalidateAll, each give a nonzero result and a full refresh, while 0 skips all view
        // work.
        if ((dirtyFlags & 0x3L) != 0) {
            if (drama != null) {
                image = drama.getImage();
                name = drama.getName();
            }
            ImageBindingAdapter.loadImageUrl(this.mboundView1, image);
            TextViewBindingAdapter.setText(this.mboundView2, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drama
        flag 1 (0x2L): null
    flag mapping end*/
}
