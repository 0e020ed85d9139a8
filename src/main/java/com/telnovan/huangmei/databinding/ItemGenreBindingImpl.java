/*
 * Shows a Genre in a card: avatar URL into a CircleImageView, name into one TextView and the
 * representative artist string into another. setGenre and invalidateAll set change bits under the
 * object lock and request a rebind. executeBindings takes and clears the bits, reads the three
 * getters when either bit is set, and writes the three views in a second check on the same mask. A
 * null Genre sends null to all three views.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.genre.Genre;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds a Genre to a row: avatar, name and its representative artist.
 */
public class ItemGenreBindingImpl extends ItemGenreBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    private final CircleImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public ItemGenreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 4 views in layout order: the root CardView, the avatar, the name
        // text and the artist text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGenreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Swaps the all-ones start value for the full-refresh bit, so the first pass fills avatar,
        // name and artist.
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
            // Accepts only id 2. Any other id returns false and leaves mGenre as it was.
            setGenre((Genre) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGenre(Genre genre) {
        this.mGenre = genre;
        synchronized(this) {
            // Sets the genre bit, which alone makes the next pass rewrite all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are tracked, so changes inside the Genre are only shown after another setGenre
        // or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The lock makes the read and reset one step, so a concurrent setGenre leaves a bit
            // for the following pass.
            mDirtyFlags = 0;
        }
        Genre genre = this.mGenre;
        String value1 = null;
        String value2 = null;
        String value3 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (genre != null) {
                value1 = genre.getAvatar();
                value2 = genre.getName();
                // The artist shown here is whatever string getArtist() returns. It goes into the
                // third view as plain text.
                value3 = genre.getArtist();
            }
        }
        // Same 0x3 mask as the read step: flags 0x1, 0x2 or 0x3 write the views, and 0 skips them.
        if ((dirtyFlags & 0x3L) != 0) {
                ImageBindingAdapter.loadImageUrl(this.mboundView1, value1);
                TextViewBindingAdapter.setText(this.mboundView2, value2);
                TextViewBindingAdapter.setText(this.mboundView3, value3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): genre
        flag 1 (0x2L): null
    flag mapping end*/
}
