/*
 * Fills a genre cell with an avatar image and a name taken from a Genre. The cell has two
 * variables, activity (bit 0x1) and genre (bit 0x2), and invalidateAll uses bit 0x4. Each setter
 * stores its value, sets its bit, notifies observers and asks for a rebind. executeBindings takes
 * and clears the flags under lock and updates both views only when the genre bit or the invalidate
 * bit is set, so a change to activity alone leaves the views as they are.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.genre.Genre;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds a Genre to a cell of the genre dialog: avatar and name.
 */
public class ItemOperaGenreBindingImpl extends ItemOperaGenreBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;

    public ItemOperaGenreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are collected: the LinearLayout root at slot 0, the avatar at slot 1 and the
        // name at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOperaGenreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the avatar and name views to ItemOperaGenreBinding, which keeps them in the
        // avatarView and nameView fields used below.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the invalidate bit, and mask 0x6 in executeBindings includes it, so
                // the first pass fills both views.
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
        // Id 1 maps to the activity and id 2 to the genre; any other id returns false.
        if (1 == variableId) {
            setActivity((com.telnovan.huangmei.framework.BaseActivity) variable);
        }
        else if (2 == variableId) {
            setGenre((Genre) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The hosting activity is kept for the layout; picking a genre goes through the adapter's item click.
     */
    public void setActivity(com.telnovan.huangmei.framework.BaseActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x1 lies outside mask 0x6, so the rebind this requests updates neither view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setGenre(Genre genre) {
        this.genre = genre;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        Genre genre = this.genre;
        String value1 = null;
        String value2 = null;

        // Example: flags 0x2 after setGenre give 0x2 & 0x6 = 0x2, so both views update; flags 0x1
        // after setActivity give 0, so they do not.
        if ((dirtyFlags & 0x6L) != 0) {
            // With no genre, both values stay null and are still passed to the image and text
            // adapters.
            if (genre != null) {
                value1 = genre.getAvatar();
                value2 = genre.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The image is loaded through the app's adapter from the genre's avatar string.
                ImageBindingAdapter.loadImageUrl(this.avatarView, value1);
                TextViewBindingAdapter.setText(this.nameView, value2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): genre
        flag 2 (0x4L): null
    flag mapping end*/
}
