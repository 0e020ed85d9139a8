/*
 * Shows one FaceMergeModel as a round thumbnail avatar with check and join markers. setModel sets
 * bit 0x1 and invalidateAll sets bit 0x2. When either bit was set, executeBindings clears both
 * under the lock, reads checked, modelUrl and joinImage once, and writes all four view properties.
 * A checked model shows the check image with a green border. An unchecked or null model hides the
 * check image and uses a white border.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.R;

public class ItemFaceOffModelBindingImpl extends ItemFaceOffModelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.ImageView joinImageView;

    public ItemFaceOffModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four tagged views: 0 is the root, 1 the avatar, 2 the check image and 3 the join image,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFaceOffModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // The first pass runs with only 0x2, which replaces the all-ones starting value of
        // mDirtyFlags.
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
        // 2 is the model property id, also notified by setModel; any other id returns false.
        if (2 == variableId) {
            setModel((com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel Model) {
        // The next executeBindings picks up the new model; until then the views keep the previous
        // one.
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
            // The bits are snapshotted and cleared under the lock, so a setter call during this
            // pass schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelModelUrl = null;
        int modelCheckedImageViewInt8 = 0;
        java.lang.String modelJoinImage = null;
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel model = mModel;
        boolean modelJoinImageJoinLengthGt0 = false;
        int avatarViewAndroidColorGreenAvatarViewAndroidColorWhite = 0;
        boolean modelChecked = false;
        int joinImageViewAndroidVisibilityVISIBLEJavaLangObjectNullJoinImageViewInt8 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves checked false and both strings null, which hides both
                // markers.
                if (model != null) {
                    // read model.checked
                    modelChecked = model.checked;
                    // read model.modelUrl
                    modelModelUrl = model.modelUrl;
                    // read model.joinImage
                    modelJoinImage = model.joinImage;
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
                            // read model.checked? View.VISIBLE:View.GONE
                            modelCheckedImageViewInt8 = ((modelChecked) ? (View.VISIBLE) : (View.GONE));
                            // read model.checked? @color/green:@color/white
                            avatarViewAndroidColorGreenAvatarViewAndroidColorWhite = ((modelChecked) ? (getColorFromResource(avatarView, R.color.green)) : (getColorFromResource(avatarView, R.color.white)));
                    // read com.telnovan.huangmei.framework.QiniuUtil.smallThumb(model.modelUrl)
                    modelModelUrl = com.telnovan.huangmei.framework.QiniuUtil.smallThumb(modelModelUrl);
                            // read model.joinImage.length() > 0
                            modelJoinImageJoinLengthGt0 = ((modelJoinImage != null) ? (modelJoinImage.length()) : (0)) > (0);
                    // joinImage counts only when it is non-null and non-empty. Null or an empty
                    // string gives GONE; a value like a.jpg gives VISIBLE.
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

        if ((dirtyFlags & 0x3L) != 0) {
            // GONE removes the check image from layout, so an unchecked row does not reserve its
            // space.
            this.imageView.setVisibility(modelCheckedImageViewInt8);
            // By this point modelUrl holds the value returned by QiniuUtil.smallThumb, which
            // replaced the raw URL above, so the avatar loads that form and not the original.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.avatarView, modelModelUrl);
            // The border color is resolved from resources: green when checked, white otherwise.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.setBorderColor(this.avatarView, avatarViewAndroidColorGreenAvatarViewAndroidColorWhite);
            this.joinImageView.setVisibility(joinImageViewAndroidVisibilityVISIBLEJavaLangObjectNullJoinImageViewInt8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
