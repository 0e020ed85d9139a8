/*
 * Shows one Artist on a card. setArtist or setVariable stores the artist and sets a dirty bit.
 * executeBindings loads the banner URL into the banner image, writes the name, and shows either
 * the banner or a placeholder image depending on whether the banner string has text. The avatar
 * container is found by its view ID and gets no data. The dirty-flag word, guarded by this
 * object's lock, is shared between the setter and the bind pass.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.R;

public class LayoutArtistBBindingImpl extends LayoutArtistBBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Puts the rl_avatar view into slot 4 of the binding array by its ID, so it is reached
        // without a data tag; its tag is not reset below.
        sViewsWithIds.put(R.id.rl_avatar, 4);
    }
    // views
    private final android.widget.ImageView placeholderImage;

    public LayoutArtistBBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots: 0 is the card, 1 the banner image, 2 the placeholder image, 3 the name and 4 the
        // avatar container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutArtistBBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.bannerImage.setTag(null);
        this.placeholderImage = (android.widget.ImageView) bindings[2];
        this.placeholderImage.setTag(null);
        this.cardView.setTag(null);
        this.tvArName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is left. It lies inside the 0x3 mask, so the next pass recomputes
                // every view even with no artist set.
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
            setArtist((com.telnovan.huangmei.mvvm.artist.Artist) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArtist(com.telnovan.huangmei.mvvm.artist.Artist Artist) {
        this.mArtist = Artist;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses ID 2, the same ID that setVariable maps to the artist.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // No field is watched, so a changed banner or name on the same Artist shows only after
        // setArtist is called again.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so any bit set by a later setter
            // waits for the next pass.
            mDirtyFlags = 0;
        }
        com.telnovan.huangmei.mvvm.artist.Artist artist = mArtist;
        java.lang.String artistGetName = null;
        java.lang.String artistBanner = null;
        int bannerVisibility = 0;
        int placeholderVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    if (artist != null) {
                        // read artist.banner
                        artistBanner = artist.banner;
                        // read artist.getName()
                        artistGetName = artist.getName();
                    }


                    // read artist.banner.length()
                    int bannerLength = artistBanner != null ? artistBanner.length() : 0;
                    // A null banner and an empty one both count as length 0. With either,
                    // hasBanner is false and bannerEmpty is true, so the banner is GONE and the
                    // placeholder VISIBLE. A one-character banner gives length 1, which reverses
                    // both.
                    boolean hasBanner = bannerLength > 0;
                    boolean bannerEmpty = bannerLength == 0;
                if((dirtyFlags & 0x3L) != 0) {
                    if(hasBanner) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(bannerEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // the banner is shown when it has text, the placeholder otherwise
                    bannerVisibility = ((hasBanner) ? (View.VISIBLE) : (View.GONE));
                    // hasBanner and bannerEmpty are exact opposites for any non-negative length,
                    // so exactly one of the two images is visible after each pass.
                    placeholderVisibility = ((bannerEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The URL is passed even when it is null or empty; the next line hides the banner in
            // that case.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.bannerImage, artistBanner);
            this.bannerImage.setVisibility(bannerVisibility);
            this.placeholderImage.setVisibility(placeholderVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArName, artistGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): null
    flag mapping end*/
}
