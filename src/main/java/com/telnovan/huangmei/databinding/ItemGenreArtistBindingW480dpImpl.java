/*
 * Fills the wide artist card from an Artist: banner URL into an ImageView, avatar URL into a
 * CircleImageView, and the name into a TextView. setArtist and invalidateAll record change bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings copies and zeroes the
 * bits, reads the three values when either bit is set, and then writes all three views. A null
 * Artist passes null to each view.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds an Artist to the wide-screen card (layout-w480dp/item_genre_artist): banner, avatar and name.
 */
public class ItemGenreArtistBindingW480dpImpl extends ItemGenreArtistBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    private final ImageView mboundView1;
    private final CircleImageView mboundView2;
    private final TextView mboundView3;

    public ItemGenreArtistBindingW480dpImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 gives the root CardView, the banner ImageView, the avatar CircleImageView
        // and the name TextView, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGenreArtistBindingW480dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set, so the first pass loads both images and the name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, because 0x2 already causes every view to be rewritten.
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
            // Id 2 is the only accepted variable. A value that is not an Artist throws
            // ClassCastException at the cast.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Only queues a rebind. The card changes when executeBindings runs, not during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The Artist is not observed, so edits to banner, avatar or name need another setArtist or
        // invalidateAll to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy-and-reset under the lock means bits set by a concurrent setArtist survive
            // for a later pass.
            mDirtyFlags = 0;
        }
        Artist artist = this.mArtist;
        String value1 = null;
        String value2 = null;
        String value3 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (artist != null) {
                // banner and avatar are read as fields and the name through getName(). All three
                // remain null for a null artist.
                value1 = artist.banner;
                value2 = artist.avatar;
                value3 = artist.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Both image views go through the same loadImageUrl adapter. A null URL reaches it
                // unchanged when no Artist is bound.
                ImageBindingAdapter.loadImageUrl(this.mboundView1, value1);
                ImageBindingAdapter.loadImageUrl(this.mboundView2, value2);
                TextViewBindingAdapter.setText(this.mboundView3, value3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): null
    flag mapping end*/
}
