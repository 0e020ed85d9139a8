/*
 * Binds an HmPic to a card that holds one image whose height follows the picture. The constructor
 * maps two tagged views, clears their tags and requests a full bind. setPic stores the item and
 * marks it dirty, and executeBindings sets the image height from the item's displayHeight and then
 * loads its url. The dirty flags are shared under this object's lock and cleared at the start of
 * each pass.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.mvvm.bindingadapter.BindingAdapter;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemSearchPicBindingImpl extends ItemSearchPicBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private final ImageView imageView;
    // bit 1: bound item changed, bit 2: full rebind requested
    private long dirtyFlags = -1L;
    
    public ItemSearchPicBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        // Array order: 0 is the card and 1 the image, matching the casts in the private
        // constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includedLayouts, sparseIntArray));
    }
    private ItemSearchPicBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs)
    {
        super(dataBindingComponent, view, 0, (CardView)objs[0]);
        cardView.setTag(null);
        imageView = (ImageView)objs[1];
        imageView.setTag(null);
        setRootTag(view);
        // Forces a first pass, so a height and an image load are applied before any picture is
        // set.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
    
    public void setPic(HmPic hmPic)
    {
        mPic = hmPic;
        synchronized (this) {
            // The OR keeps a pending full-rebind bit, so the flags after the constructor and one
            // setPic are 3.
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
            // Ids other than 2 return false, and a value that is not an HmPic throws
            // ClassCastException.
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
        int displayHeight;
        synchronized (this)
        {
            flags = dirtyFlags;
            // Clearing under the lock means a setPic during this pass queues another pass.
            dirtyFlags = 0L;
        }
        HmPic hmPic = mPic;
        // These are the values used when the item is null: height 0 and a null url.
        displayHeight = 0;
        url = null;
        long changed = flags & 3L;
        if (changed != 0L)
        {
            if (hmPic != null)
            {
                displayHeight = hmPic.displayHeight;
                url = hmPic.url;
            }
        }
        if (changed != 0L)
        {
            // The height is applied before the url goes to loadImageUrl. For a null item, both
            // receive their defaults, 0 and null.
            BindingAdapter.setImageHeight(imageView, displayHeight);
            ImageBindingAdapter.loadImageUrl(imageView, url);
        }
    }
}
