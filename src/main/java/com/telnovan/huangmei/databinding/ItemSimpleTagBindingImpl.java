/*
 * Draws one selectable tag: its text, a background and text color picked by the checked state, and
 * a count label hidden when the badge is exactly "0". setSimpleTag sets bit 0x1 and invalidateAll
 * sets 0x2. executeBindings recomputes and applies all five view properties whenever either bit is
 * present.
 */
package com.telnovan.huangmei.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.SimpleTag;

public class ItemSimpleTagBindingImpl extends ItemSimpleTagBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView2;

    public ItemSimpleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three views are looked up; index 1 becomes tagTextView through the base constructor, 0
        // is the root and 2 is the count label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSimpleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tagTextView.setTag(null);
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
        if (2 == variableId) {
            setSimpleTag((SimpleTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSimpleTag(SimpleTag Tag) {
        // A null tag is allowed: it binds as unchecked, with a null title and a visible count
        // label.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear inside the lock keep a concurrent setSimpleTag for the next pass.
            mDirtyFlags = 0;
        }
        SimpleTag tag = mTag;
        String tagCountString = null;
        int mboundView2Visibility = 0;
        String tagTitle = null;
        Drawable tagTextViewBackground = null;
        int tagTextViewTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean tagIsChecked = false;
            String tagCount = null;

            if (tag != null) {
                tagIsChecked = tag.isChecked();
                tagTitle = tag.getText();
                tagCount = tag.getBadge();
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(tagIsChecked) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // Resources are resolved on every pass from the tag view's own context. A checked tag
            // gets the checked background and accent color; an unchecked one gets the normal
            // background and white text.
            tagTextViewBackground = AppCompatResources.getDrawable(this.tagTextView.getContext(),
                    tagIsChecked ? R.drawable.artist_tag_checked_bg : R.drawable.artist_tag_normal_bg);
            tagTextViewTextColor = ViewDataBinding.getColorFromResource(this.tagTextView,
                    tagIsChecked ? R.color.colorAccent : R.color.white);

            // a count of "0" hides the count label
            boolean tagCountEquals0 = false;
            if (tagCount != null) {
                // A null badge leaves both the text and the zero check unset, so the label stays
                // visible; only the exact string "0" hides it, while "00" or " 0" are still shown.
                tagCountString = tagCount.toString();
                tagCountEquals0 = tagCount.equals("0");
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tagCountEquals0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // The mapping is reversed from the other checks: a true result hides the label.
            mboundView2Visibility = tagCountEquals0 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The count text is set even while the label is being hidden, so a hidden label still
            // holds "0".
            TextViewBindingAdapter.setText(this.mboundView2, tagCountString);
            this.mboundView2.setVisibility(mboundView2Visibility);
            // Background, title and color are all written on every pass, whichever of the two bits
            // triggered it.
            ViewBindingAdapter.setBackground(this.tagTextView, tagTextViewBackground);
            TextViewBindingAdapter.setText(this.tagTextView, tagTitle);
            this.tagTextView.setTextColor(tagTextViewTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
