/*
 * Binds an HmAd to a frame that shows an image and a title. The constructor maps three tagged
 * views into private fields, clears their tags and requests a full bind. setAd stores the ad and
 * marks it dirty, and executeBindings reads the ad's title and image url and writes them to the
 * views. The dirty flags are guarded by this object's lock and cleared at the start of each pass.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.entity.HmAd;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemShoppingBindingImpl extends ItemShoppingBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private final FrameLayout frameLayout;
    private final ImageView imageView;
    private final TextView titleView;
    
    // bit 1: bound item changed, bit 2: full rebind requested
    private long dirtyFlags = -1L;
    
    public ItemShoppingBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        // Array order: 0 is the frame, 1 the image and 2 the title.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, sparseIntArray));
    }
    
    private ItemShoppingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs)
    {
        super(dataBindingComponent, view, 0);
        frameLayout = (FrameLayout)objs[0];
        frameLayout.setTag(null);
        imageView = (ImageView)objs[1];
        imageView.setTag(null);
        titleView = (TextView)objs[2];
        titleView.setTag(null);
        setRootTag(view);
        // Sets the full-rebind bit, so the first pass writes the views even before setAd.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No fields are observed, so only setAd and invalidateAll cause a rebind.
        return false;
    }
    
    public void setAd(HmAd hmAd)
    {
        mAd = hmAd;
        synchronized (this) {
            // The OR keeps a pending full-rebind bit, so the flags become 3 after the constructor
            // and one setAd.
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
                // Any nonzero value counts as pending, including the initial -1.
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
            // Replaces any pending bits with 2, so the next pass rewrites every view.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object value)
    {
        boolean handled = true;
        // Only id 2 is handled. Other ids return false, and a value that is not an HmAd throws
        // ClassCastException.
        if (2 == variableId) {
            setAd((HmAd)value);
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
        String image;
        synchronized (this)
        {
            flags = dirtyFlags;
            // Clearing under the lock means a setAd during this pass queues another pass instead
            // of being lost.
            dirtyFlags = 0L;
        }
        HmAd ad = mAd;
        long changed = flags & 3L;
        // The getters run only when a bind is due and the ad is not null; otherwise both values
        // stay null.
        if (changed != 0L && ad != null)
        {
            title = ad.getTitle();
            image = ad.getImage();
        } else
        {
            title = null;
            image = null;
        }
        if (changed != 0L)
        {
            // Null values pass through, so a null ad clears the title and hands loadImageUrl a
            // null url.
            ImageBindingAdapter.loadImageUrl(imageView, image);
            TextViewBindingAdapter.setText(titleView, title);
        }
    }
}
