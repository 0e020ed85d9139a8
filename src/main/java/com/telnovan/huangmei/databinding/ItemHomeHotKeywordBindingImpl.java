/*
 * Shows one SearchKeyword's text in the single TextView that is the whole row. setKeyword stores
 * the keyword, sets bit 0x1 of mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x2
 * instead. The data binding runtime later runs executeBindings, which takes and clears the flags
 * under this object's lock and, if either bit is set, writes the keyword's text, or null when no
 * keyword is bound.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.image.SearchKeyword;

/**
 * Binds a hot SearchKeyword to the tag text that is the whole row.
 */
public class ItemHomeHotKeywordBindingImpl extends ItemHomeHotKeywordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mboundView0;

    public ItemHomeHotKeywordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects one view, the root, into the bindings array; with no included layouts and no id
        // map, slot 0 is its only entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemHomeHotKeywordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        // Clears the layout tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so the first pass writes the text even if setKeyword is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone is enough, because executeBindings tests
                // mask 0x3, which covers both bits.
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
        // Only variable id 2 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (2 == variableId) {
            setKeyword((SearchKeyword) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKeyword(SearchKeyword keyword) {
        this.mKeyword = keyword;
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a setter that runs during this pass
            // sets fresh bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        SearchKeyword keyword = this.mKeyword;
        String value0 = null;

        // Example: after setKeyword the flags are 0x1, and 0x1 & 0x3 is non-zero; after only
        // invalidateAll they are 0x2, which also passes the test.
        if ((dirtyFlags & 0x3L) != 0) {
            if (keyword != null) {
                value0 = keyword.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView0, value0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keyword
        flag 1 (0x2L): null
    flag mapping end*/
}
