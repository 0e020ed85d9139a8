/*
 * Fills a track result card from one Track. setTrack or setVariable stores the track and sets
 * dirty bit 0x1. executeBindings later reads the cover URL, title, intro and album title and
 * pushes them into four views. Only one variable is accepted and there is no click handling. The
 * dirty-flag word, guarded by this object's lock, is the only state shared between the setter and
 * the bind pass.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ItemXmlytrackResBindingImpl extends ItemXmlytrackResBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.cardview.widget.CardView cardRoot;
    private final de.hdodenhof.circleimageview.CircleImageView coverImage;
    private final android.widget.TextView titleText;
    private final android.widget.TextView introText;

    public ItemXmlytrackResBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The five slots hold the card root at 0, the cover image at 1, the title at 2, the album
        // title at 3 and the intro at 4, matching the indices read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemXmlytrackResBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.albumTitleView.setTag(null);
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.coverImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.introText = (android.widget.TextView) bindings[4];
        this.introText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone falls inside the 0x3 mask, so a full invalidation reruns every
                // view update even when no track is set.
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
        // ID 2 is the only variable this layout takes; any other ID returns false.
        if (2 == variableId) {
            setTrack((com.telnovan.huangmei.mvvm.xmly.holder.Track) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrack(com.telnovan.huangmei.mvvm.xmly.holder.Track Track) {
        this.mTrack = Track;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with ID 2, the same ID that setVariable maps to the track.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Nothing inside Track is watched, so edits to the same track appear only after setTrack
        // is called again.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telnovan.huangmei.mvvm.xmly.holder.SubordinatedAlbum trackAlbum = null;
        java.lang.String trackAlbumTitle = null;
        java.lang.String albumTitleOpen = null;
        java.lang.String trackTrackTitle = null;
        com.telnovan.huangmei.mvvm.xmly.holder.Track track = mTrack;
        java.lang.String trackCoverUrlMiddle = null;
        java.lang.String albumTitleText = null;
        java.lang.String trackTrackIntro = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    if (track != null) {
                        // read track.coverUrlMiddle
                        trackCoverUrlMiddle = track.getCoverUrlMiddle();
                        // read track.album
                        trackAlbum = track.getAlbum();
                        // read track.trackIntro
                        trackTrackIntro = track.getTrackIntro();
                        // read track.trackTitle
                        trackTrackTitle = track.getTrackTitle();
                    }


                    // The album title is read only when the track has an album; otherwise it stays
                    // null. The title is then wrapped in 《 and 》, so a title X gives 《X》. Java
                    // string joining turns a null title into the text null, giving 《null》.
                    if (trackAlbum != null) {
                        // read track.album.albumTitle
                        trackAlbumTitle = trackAlbum.getAlbumTitle();
                    }


                    // read ("《" + track.album.albumTitle)
                    albumTitleOpen = ("《" + trackAlbumTitle);
                    // read (("《" + track.album.albumTitle) + "》")
                    albumTitleText = (albumTitleOpen) + ("》");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are updated together from the values just read; with a null track
            // each text and the image URL are null.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.coverImage, trackCoverUrlMiddle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, trackTrackTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, trackTrackIntro);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumTitleView, albumTitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): track
        flag 1 (0x2L): null
    flag mapping end*/
}
