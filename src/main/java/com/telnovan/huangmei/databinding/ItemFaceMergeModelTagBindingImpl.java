/*
 * Renders one FaceMergeTag as a single TextView whose background, text and text color follow the
 * tag's checked state. setTag stores the tag and sets bit 0x1, and invalidateAll sets 0x2. When
 * either bit was set, executeBindings clears the bits under the lock, reads the tag once and
 * restyles the view. A checked tag gets the checked background and colorAccent text; an unchecked
 * or null tag gets the normal background and white text.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.R;

public class ItemFaceMergeModelTagBindingImpl extends ItemFaceMergeModelTagBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.TextView tagTextView;

    public ItemFaceMergeModelTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one tagged view: the root is the TextView itself, so bindings[0] is both the
        // root and tagTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemFaceMergeModelTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.tagTextView = (android.widget.TextView) bindings[0];
        // This is View.setTag, which clears the layout's marker; it is unrelated to the binding's
        // own setTag(FaceMergeTag) below.
        this.tagTextView.setTag(null);
        setRootTag(root);
        // Forces the first pass and replaces the all-ones starting value of mDirtyFlags with 0x2.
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
        // 2 is the tag property id, which setTag also notifies; any other id returns false.
        if (2 == variableId) {
            setTag((com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTag(com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag Tag) {
        // The tag is stored for the next executeBindings; nothing on screen changes until that
        // rebind runs.
        this.mTag = Tag;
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
        // Copying and clearing under the lock means a setTag during this pass triggers another
        // rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable tagTextViewAndroidTagCheckedTagTrueAndroidDrawableArtistTagCheckedBgTagTextViewAndroidDrawableArtistTagNormalBg = null;
        java.lang.String tagText = null;
        int tagTextViewAndroidColorColorAccentTagTrueTagTextViewandroidColorWhite = 0;
        boolean tagTrue = false;
        com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag tag = mTag;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null tag, checked stays false and the text stays null, so the view shows
                // the unchecked style with no text.
                if (tag != null) {
                    // read tag.checked
                    tagTrue = tag.isChecked();
                    // read tag.text
                    tagText = tag.getText();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(tagTrue) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read AppCompatResources.getDrawable(tagTextView.getContext(), tag.checked? R.drawable.artist_tag_checked_bg:R.drawable.artist_tag_normal_bg)
                    tagTextViewAndroidTagCheckedTagTrueAndroidDrawableArtistTagCheckedBgTagTextViewAndroidDrawableArtistTagNormalBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(tagTextView.getContext(), ((tagTrue) ? (R.drawable.artist_tag_checked_bg) : (R.drawable.artist_tag_normal_bg)));
                            // read tag.checked? @color/colorAccent:@color/white
                            tagTextViewAndroidColorColorAccentTagTrueTagTextViewandroidColorWhite = ((tagTrue) ? (getColorFromResource(tagTextView, R.color.colorAccent)) : (getColorFromResource(tagTextView, R.color.white)));
        }

        // Background, text and color are written together under the same mask as their
        // computation, so one pass never mixes the styles of two tags.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tagTextView, tagTextViewAndroidTagCheckedTagTrueAndroidDrawableArtistTagCheckedBgTagTextViewAndroidDrawableArtistTagNormalBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagTextView, tagText);
            // Receives a color int already resolved from resources, not a resource id.
            this.tagTextView.setTextColor(tagTextViewAndroidColorColorAccentTagTrueTagTextViewandroidColorWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
