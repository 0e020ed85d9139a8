/*
 * Binds one Pvd.PvdContent to a card that shows an image and a title. The constructor maps three
 * tagged views, hands the image to the base class, clears the tags and requests a full first bind.
 * setContent or setVariable stores a new item and sets the dirty bit. executeBindings then reads
 * the title and image url from the item and pushes them to the views. The dirty flags are guarded
 * by this object's lock and cleared at the start of each pass.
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

import com.telnovan.huangmei.gather.Pvd;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemResGatherBindingImpl extends ItemResGatherBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private final CardView cardView;
    private final TextView titleView;
    
    // bit 1: bound item changed, bit 2: full rebind requested
    private long dirtyFlags = -1;
    
    public ItemResGatherBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        // In the returned array, index 0 is the card, 1 the image and 2 the title; the private
        // constructor relies on this order.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, sparseIntArray));
    }
    
    private ItemResGatherBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs)
    {
        // The image view is cast here because the base class stores it in its public final field
        // during the super call.
        super(dataBindingComponent, view, 0, (ImageView)objs[1]);
        imageView.setTag(null);
        cardView = (CardView)objs[0];
        cardView.setTag(null);
        titleView = (TextView)objs[2];
        titleView.setTag(null);
        setRootTag(view);
        // Without this, the views would stay empty until the first setContent, because
        // executeBindings skips all view writes when no dirty bit is set.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Returning false means no observed field ever triggers a rebind; only setContent and
        // invalidateAll do.
        return false;
    }
    
    public void setContent(Pvd.PvdContent pvdContent)
    {
        mContent = pvdContent;
        synchronized (this) {
            // Example: the flags are 2 after the constructor, setContent makes them 3, and
            // executeBindings sees 3 & 3 as nonzero.
            dirtyFlags |= 1L;
        }
        // Id 2 is the same id that setVariable routes to setContent.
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
            // Overwrites any pending bits with 2, so the next pass rebinds every view.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object value)
    {
        boolean handled = true;
        // Any id other than 2 returns false without touching the item.
        if (2 == variableId) {
            setContent((Pvd.PvdContent)value);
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
        String imageUrl;
        synchronized (this)
        {
            flags = dirtyFlags;
            // Clearing under the lock means a setContent during this pass queues a new pass
            // instead of being dropped.
            dirtyFlags = 0L;
        }
        Pvd.PvdContent pvdContent = mContent;
        long changed = flags & 3L;
        // The getters are called only when a bind is due and the item is not null; otherwise both
        // values stay null.
        if (changed != 0L && pvdContent != null)
        {
            title = pvdContent.getTitle();
            imageUrl = pvdContent.getImageUrl();
        } else
        {
            title = null;
            imageUrl = null;
        }
        if (changed != 0L)
        {
            // Null values pass through, so a null item clears the title and hands loadImageUrl a
            // null url.
            ImageBindingAdapter.loadImageUrl(imageView, imageUrl);
            TextViewBindingAdapter.setText(titleView, title);
        }
    }
}
