/*
 * Binds an HmVideo to a card that shows a cover image and a title. The constructor maps three
 * tagged views, gives the card and image to the base class, clears all tags and requests a full
 * bind. setVideo stores the item and marks it dirty, and executeBindings reads the title and cover
 * url and writes them to the views. The dirty flags are guarded by this object's lock and cleared
 * at the start of each pass.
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

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.video.HmVideo;

public class ItemSearchVideoBindingImpl extends ItemSearchVideoBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private final TextView titleView;
    
    // bit 1: bound item changed, bit 2: full rebind requested
    private long dirtyFlags = -1L;
    
    public ItemSearchVideoBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        // Array order: 0 is the card, 1 the cover image and 2 the title.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, sparseIntArray));
    }
    
    private ItemSearchVideoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs)
    {
        super(dataBindingComponent, view, 0, (CardView)objs[0], (ImageView)objs[1]);
        cardView.setTag(null);
        imageView.setTag(null);
        titleView = (TextView)objs[2];
        titleView.setTag(null);
        setRootTag(view);
        // Sets the full-rebind bit, so the views are written once even before setVideo.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observed fields exist, so only setVideo and invalidateAll mark the binding dirty.
        return false;
    }
    
    public void setVideo(HmVideo hmVideo)
    {
        mVideo = hmVideo;
        synchronized (this) {
            // Example: the flags are 2 after the constructor and become 3 here, and
            // executeBindings then sees 3 & 3 as nonzero.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object value)
    {
        boolean handled = true;
        if (2 == variableId) {
            // Only id 2 is routed to setVideo; any other id returns false.
            setVideo((HmVideo)value);
        } else {
            handled = false;
        }
        return handled;
    }
    
    @Override
    protected void executeBindings()
    {
        long flags;
        String title;
        String coverImage;
        synchronized (this)
        {
            flags = dirtyFlags;
            // Clearing under the lock means a setVideo during this pass schedules another pass.
            dirtyFlags = 0L;
        }
        HmVideo hmVideo = mVideo;
        long changed = flags & 3L;
        // The getters are skipped when nothing is dirty or the video is null, which leaves both
        // values null.
        if (changed != 0L && hmVideo != null)
        {
            title = hmVideo.getTitle();
            coverImage = hmVideo.getCoverImage();
        } else
        {
            title = null;
            coverImage = null;
        }
        if (changed != 0L)
        {
            // Null values pass through, so a null video clears the title and loads a null url.
            ImageBindingAdapter.loadImageUrl(imageView, coverImage);
            TextViewBindingAdapter.setText(titleView, title);
        }
    }
}
