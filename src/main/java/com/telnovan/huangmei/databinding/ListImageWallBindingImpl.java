/*
 * Shows one HmPic with preview, edit and delete actions. setPublishActivity sets dirty bit 0x1 and
 * setPi sets 0x2. executeBindings loads the picture's URL and, after a full invalidation, attaches
 * three click listeners. All three listeners go through onViewClick, which switches on a callback
 * ID and calls previewImage, showEditDialog or confirmDelete on the current activity with the
 * current picture. The dirty-flag word, guarded by this object's lock, is shared between the
 * setters and the bind pass.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ListImageWallBindingImpl extends ListImageWallBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.ImageView editButton;
    private final android.widget.ImageView deleteButton;
    // listeners
    private final android.view.View.OnClickListener editClickListener;
    private final android.view.View.OnClickListener deleteClickListener;
    private final android.view.View.OnClickListener previewClickListener;

    public ListImageWallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the card, 1 the image, 2 the edit button and 3 the delete button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListImageWallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.cardiew.setTag(null);
        this.imageView.setTag(null);
        this.editButton = (android.widget.ImageView) bindings[2];
        this.editButton.setTag(null);
        this.deleteButton = (android.widget.ImageView) bindings[3];
        this.deleteButton.setTag(null);
        setRootTag(root);
        // listeners
        editClickListener = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 2);
        // Callback IDs: 1 for tapping the image to preview, 2 for edit and 3 for delete.
        // onViewClick switches on these numbers, so they must stay matched.
        deleteClickListener = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 3);
        previewClickListener = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 triggers both the listener block (mask 0x4) and the image load
                // (mask 0x6).
                mDirtyFlags = 0x4L;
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
        // ID 1 takes the activity and ID 2 the picture; any other ID returns false.
        if (1 == variableId) {
            setPublishActivity((com.telnovan.huangmei.mvvm.mine.MyPublishActivity) variable);
        }
        else if (2 == variableId) {
            setPi((com.telnovan.huangmei.entity.HmPic) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 lies outside both masks that executeBindings tests, so a new activity triggers no
     * view update. The click cases read it when a click happens.
     */
    public void setPublishActivity(com.telnovan.huangmei.mvvm.mine.MyPublishActivity PublishActivity) {
        this.mPublishActivity = PublishActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is inside the 0x6 mask, so a new picture reloads the image but leaves the listeners
     * as they are.
     */
    public void setPi(com.telnovan.huangmei.entity.HmPic Pi) {
        this.mPi = Pi;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Nothing is watched, so a changed url on the same HmPic shows only after setPi is called
        // again.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock, so a setter that runs during the pass sets its
            // bit for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String piUrl = null;
        com.telnovan.huangmei.entity.HmPic pi = mPi;

        if ((dirtyFlags & 0x6L) != 0) {



                if (pi != null) {
                    // read pi.url
                    piUrl = pi.url;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // These are attached only on bit 0x4, which only invalidateAll sets. The image view
            // gets its click listener here and its picture in the block below.
            this.imageView.setOnClickListener(previewClickListener);
            this.editButton.setOnClickListener(editClickListener);
            this.deleteButton.setOnClickListener(deleteClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.imageView, piUrl);
        }
    }

    @Override
    public final void onViewClick(int callbackId, android.view.View callbackArg_0) {
        // Each case reads mPublishActivity and mPi at click time and does nothing while no
        // activity is set; a null picture is still passed on.
        switch(callbackId) {
            case 1: {
                // PublishActivity
                com.telnovan.huangmei.mvvm.mine.MyPublishActivity PublishActivity = mPublishActivity;
                // pi
                com.telnovan.huangmei.entity.HmPic pi = mPi;



                if (PublishActivity != null) {
                    PublishActivity.previewImage(pi);
                }
                break;
            }
            case 2: {
                // PublishActivity
                com.telnovan.huangmei.mvvm.mine.MyPublishActivity PublishActivity = mPublishActivity;
                // pi
                com.telnovan.huangmei.entity.HmPic pi = mPi;



                if (PublishActivity != null) {
                    PublishActivity.showEditDialog(pi);
                }
                break;
            }
            case 3: {
                // PublishActivity
                com.telnovan.huangmei.mvvm.mine.MyPublishActivity PublishActivity = mPublishActivity;
                // pi
                com.telnovan.huangmei.entity.HmPic pi = mPi;



                if (PublishActivity != null) {
                    PublishActivity.confirmDelete(pi);
                }
                break;
            }
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): publishActivity
        flag 1 (0x2L): pi
        flag 2 (0x4L): null
    flag mapping end*/
}
