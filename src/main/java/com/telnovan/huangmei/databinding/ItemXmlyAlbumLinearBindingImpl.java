/*
 * Fills an album row from an Album: setAlbum or invalidateAll sets a dirty bit and requests a
 * rebind, and executeBindings then reads the large cover URL, title and intro and writes them to
 * the cover image and two text views. Bit 0x1 marks a new album and 0x2 a full refresh; both lead
 * to the same three writes.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.xmly.holder.Album;

/**
 * Binds a Ximalaya Album to a row: cover, title and intro. The cover keeps its id, iv_album_cover, for the
 * shared-element transition the list starts.
 */
public class ItemXmlyAlbumLinearBindingImpl extends ItemXmlyAlbumLinearBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public ItemXmlyAlbumLinearBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four tagged views: the root at 0, the cover at 1 (handed to the base as ivAlbumCover),
        // the title at 2 and the intro at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemXmlyAlbumLinearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The cover's tag is cleared through the base field, since the base constructor already
        // stored the view.
        this.ivAlbumCover.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending 0x1 is folded into the full refresh that
                // 0x2 already forces.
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
        // Id 2 matches the id setAlbum reports through notifyPropertyChanged; other ids return
        // false without storing anything.
        if (2 == variableId) {
            setAlbum((Album) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAlbum(Album album) {
        this.mAlbum = album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change first; the views are written only when
        // ViewDataBinding later runs executeBindings.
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
        Album album = this.mAlbum;
        String value1 = null;
        String value2 = null;
        String value3 = null;

        // Example: with album null, all three values stay null, so the cover gets a null URL and
        // both texts are set from null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (album != null) {
                value1 = album.getCoverUrlLarge();
                value2 = album.getAlbumTitle();
                value3 = album.getAlbumIntro();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                ImageBindingAdapter.loadImageUrl(this.ivAlbumCover, value1);
                TextViewBindingAdapter.setText(this.mboundView2, value2);
                TextViewBindingAdapter.setText(this.mboundView3, value3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): album
        flag 1 (0x2L): null
    flag mapping end*/
}
