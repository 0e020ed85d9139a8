/*
 * Shows a FaceMergeModel as a round avatar: the image comes from modelUrl, the border color
 * follows the checked flag, and a status icon is shown only when joinImage is non-empty. setModel,
 * or setVariable with id 2, stores the model, sets bit 0x1 and requests a rebind. invalidateAll
 * sets bit 0x2. executeBindings takes a snapshot of the bits and, if either is set, rewrites the
 * avatar image, the border color and the icon visibility together.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemFmModelHomeBindingImpl extends ItemFmModelHomeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags = -1L;

  private final ImageView joinStatusView;

  private final RelativeLayout root_layout;

  public ItemFmModelHomeBindingImpl(DataBindingComponent bindingComponent, View root_) {
    // Reads three slots: the root layout at 0, the avatar at 1 and the status icon at 2.
    this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setModel(FaceMergeModel model) {
    this.model = model;
    synchronized(this) {
      // Uses the lock that executeBindings uses to take and clear its snapshot, so a model set
      // during a pass causes another pass.
      dirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Accepts only id 2; every other id returns false.
    if (2 == variableId) {
      setModel((com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the current bits and resets them to 0 in one locked step.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel model = this.model;

    boolean blendCompleted = false;
    int joinStatusViewModelJoinImageLength00 = 0;
    boolean modelJoinImageNotEmpty = false;
    int avatarViewBorderColor = 0;
    int joinStatusVisibility = 0;
    java.lang.String modelModelUrl = null;
    java.lang.String modelJoinImage = null;
    if ((dirtyFlags & 0x3L) != 0) {

          if (model != null) {

            // The fields are read directly, not through getters. A null model leaves checked
            // false, both strings null, and so a white border with the icon GONE.
            blendCompleted = model.checked;
            modelModelUrl = model.modelUrl;
            modelJoinImage = model.joinImage;
          }

        if((dirtyFlags & 0x3L) != 0) {
          if(blendCompleted) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }

            // checked true gives the green color resource and false gives white; the color is
            // resolved against the avatar view's resources.
            avatarViewBorderColor = ((blendCompleted) ? (ViewDataBinding.getColorFromResource(this.avatarView, R.color.green)) : (ViewDataBinding.getColorFromResource(this.avatarView, R.color.white)));

        if (modelJoinImage != null) {
            // read model.joinImage.length()
            joinStatusViewModelJoinImageLength00 = (modelJoinImage).length();
        }
        // Example: a joinImage of 12 characters gives length 12, then true, then VISIBLE; a null
        // or empty joinImage keeps the length at 0, so the icon is GONE and takes no layout space.
        modelJoinImageNotEmpty = (joinStatusViewModelJoinImageLength00) > (0);

        if((dirtyFlags & 0x3L) != 0) {
          if(modelJoinImageNotEmpty) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }

        joinStatusVisibility = ((modelJoinImageNotEmpty) ? (View.VISIBLE) : (View.GONE));
    }
    // The icon only has its visibility changed here; its image is not set by this binding.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.loadImageUrl(this.avatarView, modelModelUrl);
      ImageBindingAdapter.setBorderColor(this.avatarView, avatarViewBorderColor);
      this.joinStatusView.setVisibility(joinStatusVisibility);
    }
  }

  private ItemFmModelHomeBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 0
      , (CircleImageView) bindings[1]
      );
    this.avatarView.setTag(null);
    this.root_layout = (RelativeLayout) bindings[0];
    this.root_layout.setTag(null);
    this.joinStatusView = (ImageView) bindings[2];
    this.joinStatusView.setTag(null);
    setRootTag(root_);
    // Sets the invalidate bit so that the first executeBindings writes the avatar, the border and
    // the icon state from the current model.
    invalidateAll();
  }
  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }
}
