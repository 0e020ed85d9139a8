/*
 * Shows one FaceMergeModel as a round avatar with a check marker and a join marker. setModel
 * stores the model, sets bit 0x1 and asks for a rebind, while invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the lock. When either bit is set, it reads the
 * model once and writes its URL, a border color and two visibilities into the views. No clicks or
 * observable fields are wired here.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.R;

public class ItemFaceMergeHomeBindingImpl extends ItemFaceMergeHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.ImageView joinImageView;

    public ItemFaceMergeHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four tagged views: 0 is the root layout, 1 the avatar, 2 the check image and 3 the join
        // image, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFaceMergeHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.joinImageView = (android.widget.ImageView) bindings[3];
        this.joinImageView.setTag(null);
        setRootTag(root);
        // Forces the first pass and replaces the all-ones starting value of mDirtyFlags with just
        // 0x2.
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
        // 2 is the model's property id, the same one setModel notifies; any other id returns
        // false.
        if (2 == variableId) {
            setModel((com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel Model) {
        // The next executeBindings picks up the new model; until that runs, the views still show
        // the previous one.
        this.mModel = Model;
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
            // The bits are taken and cleared together, so a setModel during this pass schedules
            // another rebind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelModelUrl = null;
        java.lang.String modelJoinImage = null;
        int joinImageViewAndroidVisibilityVISIBLEJavaLangObjectNullJoinImageViewInt8 = 0;
        int modelCheckedImageViewInt8 = 0;
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel model = mModel;
        boolean modelJoinImageJoinLengthGt0 = false;
        int avatarViewAndroidColorColorAccent = 0;
        boolean modelChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves url and joinImage null and checked false, so both markers
                // end up GONE.
                if (model != null) {
                    // read model.modelUrl
                    modelModelUrl = model.modelUrl;
                    // read model.joinImage
                    modelJoinImage = model.joinImage;
                    // read model.checked
                    modelChecked = model.checked;
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(modelChecked) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
                            // read @color/colorAccent
                            avatarViewAndroidColorColorAccent = getColorFromResource(avatarView, R.color.colorAccent);
                            // read model.checked? View.VISIBLE:View.GONE
                            modelCheckedImageViewInt8 = ((modelChecked) ? (View.VISIBLE) : (View.GONE));
                            // read model.joinImage.length() > 0
                            modelJoinImageJoinLengthGt0 = ((modelJoinImage != null) ? (modelJoinImage.length()) : (0)) > (0);
                    // joinImage counts as present only when it is non-null and non-empty. Null or
                    // an empty string gives GONE; a value like a.jpg has length 5 and gives
                    // VISIBLE.
                    if ((dirtyFlags & 0x3L) != 0) {
                        if(modelJoinImageJoinLengthGt0) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                            // read model.joinImage.length() > 0? View.VISIBLE:View.GONE
                            joinImageViewAndroidVisibilityVISIBLEJavaLangObjectNullJoinImageViewInt8 = ((modelJoinImageJoinLengthGt0) ? (View.VISIBLE) : (View.GONE));
        }

        // The border color is colorAccent whether or not the model is checked; only the check
        // image reacts to checked.
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE, not INVISIBLE, so an unchecked row does not reserve space for the marker.
            this.imageView.setVisibility(modelCheckedImageViewInt8);
            // Receives the raw modelUrl, which may be null.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.avatarView, modelModelUrl);
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.setBorderColor(this.avatarView, avatarViewAndroidColorColorAccent);
            this.joinImageView.setVisibility(joinImageViewAndroidVisibilityVISIBLEJavaLangObjectNullJoinImageViewInt8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
