/*
 * Binds one track row. A Track and an XmlyBaseActivity come in through setTrack, setActivity or
 * setVariable; each setter sets a dirty bit and schedules a rebind. executeBindings then copies
 * the track's title and formatted duration into two text views. Clicks on the cover image and on
 * the share text both go through onViewClick, which reads the activity and track held at click
 * time. The dirty-flag word is the state shared between the setters and executeBindings, and it is
 * only touched under this object's lock.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.utils.BizUtil;

public class ItemXmlyTrackBindingImpl extends ItemXmlyTrackBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView shareText;
    // listeners
    private final android.view.View.OnClickListener shareTextClickListener;
    private final android.view.View.OnClickListener coverClickListener;

    public ItemXmlyTrackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Reads the layout into a five-slot array that the private constructor picks from by
        // index: 0 is the root, 1 the secondary text, 2 the primary text, 3 the cover image and 4
        // the share text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemXmlyTrackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.coverImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareText = (android.widget.TextView) bindings[4];
        this.shareText.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // listeners
        shareTextClickListener = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 2);
        // The integers are the callback IDs that onViewClick switches on: 2 for the share text and
        // 1 for the cover image.
        coverClickListener = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x4 stays set. That one bit passes
                // both masks in executeBindings (0x4 for the listeners, 0x6 for the texts), so the
                // next pass does everything.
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
        // Any ID other than 1 or 2 returns false, so the caller can tell this layout did not take
        // the variable.
        if (1 == variableId) {
            setActivity((com.telnovan.huangmei.mvvm.xmly.XmlyBaseActivity) variable);
        }
        else if (2 == variableId) {
            setTrack((com.telnovan.huangmei.mvvm.xmly.holder.Track) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 lies outside both masks that executeBindings tests, so a new activity changes no
     * view. onViewClick reads it from mActivity when a click happens.
     */
    public void setActivity(com.telnovan.huangmei.mvvm.xmly.XmlyBaseActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is inside the 0x6 mask, so a new track refreshes both texts on the next pass without
     * attaching the listeners again.
     */
    public void setTrack(com.telnovan.huangmei.mvvm.xmly.holder.Track Track) {
        this.mTrack = Track;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Returning false means no field inside Track is watched, so a changed track shows only
        // after setTrack is called again.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs after this point
            // sets its bit again, and the next pass picks it up instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String trackTitle = null;
        java.lang.String durationText = null;
        com.telnovan.huangmei.mvvm.xmly.holder.Track track = mTrack;
        int duration = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                    // With a null track the title stays null and the duration stays 0, and
                    // formatDuration is still called with 0.
                    if (track != null) {
                        // read track.trackTitle
                        trackTitle = track.getTrackTitle();
                        // read track.duration
                        duration = track.getDuration();
                    }
                    // read BizUtil.formatDuration(track.duration)
                    durationText = BizUtil.formatDuration(duration);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on bit 0x4, which only invalidateAll sets, so the listeners are
            // attached once per full invalidation, not on every track change.
            this.shareText.setOnClickListener(shareTextClickListener);
            this.coverImage.setOnClickListener(coverClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, durationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, trackTitle);
        }
    }

    @Override
    public final void onViewClick(int callbackId, android.view.View callbackArg_0) {
        // Each case reads mActivity and mTrack at click time and does nothing while no activity is
        // set; a null track is still passed on.
        switch(callbackId) {
            // Both ID 1 (cover image) and ID 2 (share text) end in shareTrack with the same
            // arguments.
            case 1: {
                // Activity
                com.telnovan.huangmei.mvvm.xmly.XmlyBaseActivity Activity = mActivity;
                // track
                com.telnovan.huangmei.mvvm.xmly.holder.Track track = mTrack;



                if (Activity != null) {
                    Activity.shareTrack(track);
                }
                break;
            }
            case 2: {
                // Activity
                com.telnovan.huangmei.mvvm.xmly.XmlyBaseActivity Activity = mActivity;
                // track
                com.telnovan.huangmei.mvvm.xmly.holder.Track track = mTrack;



                if (Activity != null) {
                    Activity.shareTrack(track);
                }
                break;
            }
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Activity
        flag 1 (0x2L): track
        flag 2 (0x4L): null
    flag mapping end*/
}
