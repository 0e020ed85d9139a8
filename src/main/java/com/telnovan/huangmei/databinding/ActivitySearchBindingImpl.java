/*
 * Binds the search layout. A ScrollView root and nine id-mapped views are found once by
 * mapBindings and handed to the base class, after which a first rebind is requested. The only
 * binding work is dirty-flag bookkeeping: invalidateAll marks one bit, hasPendingBindings reports
 * any set bit, and executeBindings clears them. The view model is accepted by id 2 or set
 * directly, but it is only stored.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import com.telnovan.huangmei.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow layout ids, not constructor order. For example, et_kw is slot 3, so bindings[3]
     * becomes keywordInput, and avi_hot is slot 7, which becomes loadingIndicator.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_search, 2);
        sViewsWithIds.put(R.id.et_kw, 3);
        sViewsWithIds.put(R.id.iv_search_clear, 4);
        sViewsWithIds.put(R.id.rl_hot, 5);
        sViewsWithIds.put(R.id.tc, 6);
        sViewsWithIds.put(R.id.avi_hot, 7);
        sViewsWithIds.put(R.id.bannerContainer, 8);
        sViewsWithIds.put(R.id.tfl_recent, 9);
    }
    // views
    private final ScrollView mboundView0;

    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array length is 10: root slot 0 plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.wang.avi.AVLoadingIndicatorView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.moxun.tagcloudlib.view.TagCloudView) bindings[6]
            , (com.telnovan.huangmei.views.flowlayout.TagFlowLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Slot 0 is the root, cast to ScrollView. Its marker tag is cleared and setRootTag
        // registers this binding on it.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
        // The flags are read under the same lock that invalidateAll and executeBindings use to
        // write them, so a concurrent reset is seen consistently.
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
        // Any id other than 2 returns false and leaves mViewModel unchanged.
        if (2 == variableId) {
            setViewModel((com.telnovan.huangmei.mvvm.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.telnovan.huangmei.mvvm.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all pending bits without updating any view, so a stored view model has no
            // visible effect through this binding.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
