/*
 * Shows one HmPic in a card. setPi or setVariable stores the picture and sets bit 0x1, and
 * executeBindings later passes the picture's url field to the image loader. The dirty-flag word,
 * read and cleared under this object's lock, is the only state shared between the setter and the
 * bind pass.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ListFansWallBindingImpl extends ListFansWallBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ListFansWallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the card and 1 the image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListFansWallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.cardiew.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone lies within the 0x3 mask, so a full invalidation reloads the image
                // even with no picture set.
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
        // Only ID 2 is accepted; any other ID returns false.
        if (2 == variableId) {
            setPi((com.telnovan.huangmei.entity.HmPic) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPi(com.telnovan.huangmei.entity.HmPic Pi) {
        this.mPi = Pi;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // No field is watched, so a new url on the same HmPic shows only after setPi is called
        // again.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String piUrl = null;
        com.telnovan.huangmei.entity.HmPic pi = mPi;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null picture the URL stays null and the loader is called with null.
                if (pi != null) {
                    // read pi.url
                    piUrl = pi.url;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.imageView, piUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pi
        flag 1 (0x2L): null
    flag mapping end*/
}
