/*
 * Binds an Opera item to a card with a cover image, a tag image, a title, an artist and a display
 * play name. The constructor maps six tagged views, passes five to the base class, clears their
 * tags and requests a full bind. setOpera stores the item and marks it dirty, and executeBindings
 * derives text and visibility from it. The opera's type picks the layout: type -1 shows the tag
 * image and removes the artist and play-name views, while any other type does the reverse.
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

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import net.wujingchao.android.view.SimpleTagImageView;

public class ItemSearchOperaBindingImpl extends ItemSearchOperaBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private final TextView displayNameView;
    // bit 1: bound item changed, bit 2: full rebind requested
    private long dirtyFlags = -1L;
    
    public ItemSearchOperaBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        // Array order: 0 is the card, 1 the image, 2 the tag image, 3 the title, 4 the artist and
        // 5 the display name; the private constructor casts by these indices.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, includedLayouts, sparseIntArray));
    }
    
    private ItemSearchOperaBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs)
    {
        super(dataBindingComponent, view, 0, (CardView)objs[0], (ImageView)objs[1], (SimpleTagImageView)objs[2], (TextView)objs[4], (TextView)objs[3]);
        cardView.setTag(null);
        imageView.setTag(null);
        // The display name view is kept in a private field here because the base class has no
        // field for it.
        displayNameView = (TextView)objs[5];
        displayNameView.setTag(null);
        tagImageView.setTag(null);
        artistView.setTag(null);
        titleView.setTag(null);
        setRootTag(view);
        // The full-rebind bit set here makes the first pass apply the visibilities even when no
        // opera is set.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
    
    public void setOpera(Opera opera)
    {
        mOpera = opera;
        synchronized (this) {
            // The OR keeps the full-rebind bit, so the flags go from 2 to 3 after the constructor.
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
            // Only id 2 is accepted. Other ids return false and leave mOpera untouched.
            setOpera((Opera)value);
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
        String artist;
        String avatar;
        String displayPlayName;
        int type;
        int tagVisibility;
        String operaAvatar;
        synchronized (this)
        {
            flags = dirtyFlags;
            // Reading and clearing under the lock lets a setOpera during this pass schedule a new
            // pass.
            dirtyFlags = 0L;
        }
        Opera opera = mOpera;
        String operaTitle = null;
        int detailVisibility = 0;
        // type defaults to 0, so a null opera counts as a non-tag item: details visible and tag
        // gone.
        type = 0;
        long changed = flags & 3L;
        if (changed != 0L)
        {
            if (opera != null)
            {
                operaTitle = opera.title;
                artist = opera.artist;
                displayPlayName = opera.getDisplayPlayName();
                operaAvatar = opera.avatar;
                // Example: type -1 makes showTag true and showDetails false, so the tag image gets
                // 0 (visible) and the artist and display name get 8 (gone). Type 3 gives the
                // reverse.
                type = opera.type;
            } else
            {
                operaAvatar = null;
                artist = null;
                displayPlayName = null;
            }
            // type -1 shows the tag image instead of artist and play name
            boolean showTag = type == -1;
            boolean showDetails = type != -1;
            if (changed != 0L)
            {
                long tagFlag;
                if (showTag) {
                    tagFlag = 8L;
                } else {
                    tagFlag = 4L;
                }
                flags |= tagFlag;
            }
            if ((flags & 3L) != 0L)
            {
                long detailFlag;
                if (showDetails) {
                    detailFlag = 32L;
                } else {
                    detailFlag = 16L;
                }
                flags |= detailFlag;
            }
            tagVisibility = showTag ? 0 : 8;
            detailVisibility = showDetails ? 0 : 8;
            avatar = operaAvatar;
        } else
        {
            artist = null;
            displayPlayName = null;
            avatar = null;
            // With nothing dirty, these values are never applied, because the view block below is
            // skipped.
            tagVisibility = 0;
        }
        title = operaTitle;
        if ((flags & 3L) != 0L)
        {
            ImageBindingAdapter.loadImageUrl(imageView, avatar);
            // artistView and displayNameView share one visibility value, so they are always shown
            // or hidden together.
            displayNameView.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(displayNameView, displayPlayName);
            tagImageView.setVisibility(tagVisibility);
            artistView.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(artistView, artist);
            // The title is set whatever the type is; for a null opera it becomes null.
            TextViewBindingAdapter.setText(titleView, title);
        }
    }
}
