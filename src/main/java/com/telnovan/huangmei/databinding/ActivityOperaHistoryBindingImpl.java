/*
 * Binds the opera history layout by finding four views once, passing the list, toolbar and no-data
 * view to the base class in that order, and scheduling a first rebind. The view model arrives
 * through setVariable or setViewModel, which both only store it. executeBindings just resets the
 * dirty flags.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.telnovan.huangmei.R;

public class ActivityOperaHistoryBindingImpl extends ActivityOperaHistoryBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers differ from the constructor's argument order. view_no_data is slot 1 but the
     * third argument, rv_opera_history is slot 2 but the first, and toolbar is slot 3 but the
     * second.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_no_data, 1);
        sViewsWithIds.put(R.id.rv_opera_history, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    private final RelativeLayout mboundView0;

    public ActivityOperaHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots: the root at 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOperaHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit, so hasPendingBindings
                // stays true until executeBindings runs.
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
        // This binding accepts id 3, not the id 2 that the news and search bindings check. Any
        // other id returns false.
        if (3 == variableId) {
            setViewModel((com.telnovan.huangmei.mvvm.opera.history.OperaHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The base binding has no abstract counterpart for this method, so code holding
     * ActivityOperaHistoryBinding reaches it only through setVariable or a cast to this class.
     */
    public void setViewModel(com.telnovan.huangmei.mvvm.opera.history.OperaHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
