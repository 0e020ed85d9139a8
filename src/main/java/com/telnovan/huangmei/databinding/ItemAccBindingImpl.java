/*
 * Binds one Acc to a list row: the avatar image and its visibility, the title, the vocal string,
 * the duration, a status label and the row background. The Acc has no observables here, so the
 * only triggers are setAcc and invalidateAll. Each of them sets a dirty bit and requests a rebind.
 * executeBindings then reads every field at once and writes all six child views together. A status
 * of exactly 1 and a non-empty avatar are the two conditions that switch visibility and color.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemAccBindingImpl extends ItemAccBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id alone, so there is no id map; all seven slots are filled from
        // tagged views.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    private final CircleImageView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;

    public ItemAccBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root at 0 and the six bound children at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAccBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone triggers a full bind because the only mask tested, 0x3, includes it.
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
        // Variable id 2 is routed to setAcc; any other id returns false.
        if (2 == variableId) {
            setAcc((Acc) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAcc(Acc Acc) {
        // Bit 0x1 marks the item as changed; the rebind request then lets executeBindings rewrite
        // every view.
        this.mAcc = Acc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty. Edits to
        // an Acc after setAcc appear only once setAcc or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Acc accObj = mAcc;
        // accAvatar starts as null outside the branch because the image write below reads it even
        // when no Acc is set.
        String accAvatar = null;
        long dirtyAcc = dirtyFlags & 0x3L;
        String accDuration;
        String accVocalString;
        String accTitle;
        int backgroundColor;
        int durationVisibility;
        int avatarVisibility;
        int statusVisibility;

        if (dirtyAcc != 0) {
                int accGetStatus;
                if (accObj != null) {
                    accGetStatus = accObj.getStatus();
                    accTitle = accObj.getTitle();
                    accAvatar = accObj.getAvatar();
                    accDuration = accObj.getDuration();
                    accVocalString = accObj.getVocalString();
                } else {
                    // With no Acc, all texts are cleared and status counts as 0, which is treated
                    // like any status other than 1.
                    accVocalString = null;
                    accTitle = null;
                    accDuration = null;
                    accGetStatus = 0;
                }

                // These two tests are complements of each other. Example: status 1 shows the
                // status label, hides the duration and uses gray_light_2. Status 0 or 2 hides the
                // label, shows the duration and uses white.
                boolean statusEQ1 = accGetStatus == 1;
                boolean statusNE1 = accGetStatus != 1;
            if (dirtyAcc != 0) {
                dirtyFlags |= statusEQ1 ? 0x280L : 0x140L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= statusNE1 ? 0x20L : 0x10L;
            }

                // A null avatar counts as length 0, so both null and "" hide the avatar view.
                int accAvatarLength = accAvatar != null ? accAvatar.length() : 0;
                statusVisibility = statusEQ1 ? View.VISIBLE : View.GONE;
                // The color is resolved through the resources of mboundView1's context before
                // being turned into a drawable below.
                backgroundColor = statusEQ1 ? getColorFromResource(mboundView1, R.color.gray_light_2) : getColorFromResource(mboundView1, R.color.white);
                durationVisibility = statusNE1 ? View.VISIBLE : View.GONE;
                boolean hasAvatar = accAvatarLength > 0;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasAvatar ? 0x8L : 0x4L;
            }
                avatarVisibility = hasAvatar ? View.VISIBLE : View.GONE;
        } else {
            accVocalString = null;
            accTitle = null;
            accDuration = null;
            // These fallbacks never reach a view, since the writes below test the same 0x3 mask.
            avatarVisibility = 0;
            backgroundColor = 0;
            durationVisibility = 0;
            statusVisibility = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // The int color is wrapped in a ColorDrawable so it can be set as the row
                // background.
                ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(backgroundColor));
                // The image load runs even when the avatar is hidden, passing a null or empty URL
                // through as it is.
                ImageBindingAdapter.loadImageUrl(this.mboundView2, accAvatar);
                this.mboundView2.setVisibility(avatarVisibility);
                TextViewBindingAdapter.setText(this.mboundView3, accTitle);
                TextViewBindingAdapter.setText(this.mboundView4, accVocalString);
                TextViewBindingAdapter.setText(this.mboundView5, accDuration);
                this.mboundView5.setVisibility(durationVisibility);
                this.mboundView6.setVisibility(statusVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): acc
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L), flag 3 (0x8L): acc.avatar.length() > 0
        flag 4 (0x10L), flag 5 (0x20L): acc.status != 1
        flag 6 (0x40L) to flag 9 (0x200L): acc.status == 1
    flag mapping end*/
}
