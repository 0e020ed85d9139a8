/*
 * Binds an Artist's avatar URL and name into a three-view row, with work deferred to
 * executeBindings. setArtist and invalidateAll set bits in mDirtyFlags under the object lock and
 * request a rebind. A pass takes and clears the bits, reads the Artist into locals in one dirty
 * check, and writes the views in a second check on the same mask. A null Artist sends null to both
 * views.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds an Artist to a list row (layout/item_genre_artist): avatar and name.
 */
public class ItemGenreArtistBindingImpl extends ItemGenreArtistBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final CircleImageView mboundView1;
    private final TextView mboundView2;

    public ItemGenreArtistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Exactly 3 views come back from mapBindings: the root LinearLayout, the CircleImageView
        // and the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGenreArtistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit, so the first pass fills
        // both views.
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
            // Only id 2 reaches setArtist. Other ids return false and change nothing.
            setArtist((Artist) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArtist(Artist artist) {
        this.mArtist = artist;
        synchronized(this) {
            // Marks the artist bit. Any nonzero flag state makes hasPendingBindings return true
            // until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields tracked, the Artist's own changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock that setters use keeps an update made during the pass
            // from being lost.
            mDirtyFlags = 0;
        }
        Artist artist = this.mArtist;
        String value1 = null;
        String value2 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (artist != null) {
                // avatar is read as a field while the name goes through getName(). Both stay null
                // when artist is null.
                value1 = artist.avatar;
                value2 = artist.getName();
            }
        }
        // This repeats the mask from the read step, so the views are written exactly when values
        // were read, e.g. flags 0x1 or 0x2 or both.
        if ((dirtyFlags & 0x3L) != 0) {
                ImageBindingAdapter.loadImageUrl(this.mboundView1, value1);
                TextViewBindingAdapter.setText(this.mboundView2, value2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): null
    flag mapping end*/
}
