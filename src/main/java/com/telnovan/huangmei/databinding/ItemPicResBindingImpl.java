/*
 * Binds a picture item to a card that holds one image. The constructor collects the two tagged
 * views, clears their tags and forces a first full bind. setPic stores the item and marks it
 * dirty, and executeBindings later loads the item's url into the image. The dirtyFlags field is
 * shared between the setters and executeBindings under this object's lock, so each change is
 * picked up by the next bind pass.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemPicResBindingImpl extends ItemPicResBinding {

    /**
     * Both stay null, so mapBindings collects only the views that the layout tags for binding,
     * with no included layouts and no extra id lookup.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private final CardView cardView;
    private final ImageView imageView;
    
    // bit 1: bound item changed, bit 2: full rebind requested
    private long dirtyFlags = -1;
    
    public ItemPicResBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        // mapBindings walks the view tree and returns an array of 2 views: index 0 is the card and
        // index 1 the image, which the private constructor unpacks by index.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includedLayouts, sparseIntArray));
    }
    
    private ItemPicResBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs)
    {
        super(dataBindingComponent, view, 0);
        cardView = (CardView)objs[0];
        // The layout tag is cleared on each view once it is mapped, and setRootTag then links the
        // root view to this binding.
        cardView.setTag(null);
        imageView = (ImageView)objs[1];
        imageView.setTag(null);
        setRootTag(view);
        // Sets the full-rebind bit, so the first bind pass runs even if setPic is never called.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are watched, so only setPic and invalidateAll can mark this binding
        // dirty.
        return false;
    }
    
    public void setPic(HmPic hmPic)
    {
        pic = hmPic;
        synchronized (this) {
            // ORs instead of assigning, so a pending full-rebind bit survives. After the
            // constructor (2), a setPic makes the flags 3.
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
            // Any nonzero value counts as pending, including the initial -1 before invalidateAll
            // runs.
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
            // Assigns 2 outright and drops whatever bits were pending, since a full rebind covers
            // them.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object value)
    {
        boolean handled = true;
        // Only variable id 2 is handled. Any other id returns false so the caller knows the value
        // was not taken, and a value that is not an HmPic throws ClassCastException in the cast.
        if (2 == variableId) {
            setPic((HmPic)value);
        } else {
            handled = false;
        }
        return handled;
    }
    
    @Override
    protected void executeBindings()
    {
        long flags;
        String url;
        synchronized (this)
        {
            // Flags are read and cleared in one locked step. A setPic that arrives during this
            // pass sets bit 1 again and schedules another pass, so the change is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        HmPic hmPic = pic;
        String picUrl = null;
        long changed = flags & 3L;
        if (changed != 0L)
        {
            // A null item leaves picUrl null, and loadImageUrl is still called with that null.
            if (hmPic != null) {
                picUrl = hmPic.url;
            }
            url = picUrl;
        } else
        {
            url = null;
        }
        if (changed != 0L) {
            ImageBindingAdapter.loadImageUrl(imageView, url);
        }
    }
}
