/*
 * Binds a News item to a card that shows its image, abstract, title and date. The constructor maps
 * five tagged views, passes four to the base class, clears all tags and requests a full bind.
 * setNews stores the item and marks it dirty, and executeBindings copies the four strings into the
 * views. The image view is visible only when the item has a non-empty image url; otherwise it is
 * set to gone, so a text-only item takes no image space.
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

import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemSearchNewsBindingImpl extends ItemSearchNewsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private final CardView cardView;
    
    // bit 1: bound item changed, bit 2: full rebind requested
    private long dirtyFlags = -1L;
    
    public ItemSearchNewsBindingImpl(DataBindingComponent dataBindingComponent, View view)
    {
        // Array order: 0 is the card, 1 the title, 2 the abstract, 3 the date and 4 the image; the
        // private constructor casts by these indices.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, includedLayouts, sparseIntArray));
    }
    
    private ItemSearchNewsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objs)
    {
        // The indices do not follow the base constructor's parameter order, so index 4 goes to the
        // image and index 1 to the title.
        super(dataBindingComponent, view, 0, (ImageView)objs[4], (TextView)objs[2], (TextView)objs[1], (TextView)objs[3]);
        imageView.setTag(null);
        cardView = (CardView)objs[0];
        cardView.setTag(null);
        abstractView.setTag(null);
        titleView.setTag(null);
        dateView.setTag(null);
        setRootTag(view);
        // Sets bit 2, so the first pass binds the views even without a news item.
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }
    
    public void setNews(News news)
    {
        mNews = news;
        synchronized (this) {
            // Bit 1 is ORed in, which keeps any pending full-rebind bit.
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
            // Ids other than 2 are left unhandled and return false.
            setNews((News)value);
        } else {
            handled = false;
        }
        return handled;
    }
    
    @Override
    protected void executeBindings()
    {
        long flags;
        String imgUrl;
        String abstractX;
        String title;
        String datetime;
        int imageVisibility;
        synchronized (this)
        {
            flags = dirtyFlags;
            // Clearing the flags inside the lock means a setNews during this pass queues another
            // pass instead of being lost.
            dirtyFlags = 0L;
        }
        News news = mNews;
        // imgUrl starts null, so a null news item gives a url length of 0 below.
        imgUrl = null;
        long changed = flags & 3L;
        if (changed != 0L)
        {
            if (news != null)
            {
                imgUrl = news.img_url;
                abstractX = news.abstractX;
                title = news.title;
                datetime = news.datetime;
            } else
            {
                abstractX = null;
                title = null;
                datetime = null;
            }
            // A null url counts as length 0, so a missing url and an empty url are treated alike.
            // A 40-character url gives 40 and keeps the image visible.
            int urlLength = imgUrl != null ? imgUrl.length() : 0;
            if (changed != 0L)
            {
                long visibilityFlag;
                if (urlLength > 0) {
                    visibilityFlag = 8L;
                } else {
                    visibilityFlag = 4L;
                }
                flags |= visibilityFlag;
            }
            // the image is hidden when the news item has no image url
            imageVisibility = urlLength > 0 ? 0 : 8;
        } else
        {
            datetime = null;
            abstractX = null;
            title = null;
            // When nothing is dirty, these defaults are never written, because the view block
            // below is skipped.
            imageVisibility = 0;
        }
        if ((flags & 3L) != 0L)
        {
            // loadImageUrl runs even when the image is about to be hidden, and then receives a
            // null or empty url.
            ImageBindingAdapter.loadImageUrl(imageView, imgUrl);
            imageView.setVisibility(imageVisibility);
            TextViewBindingAdapter.setText(abstractView, abstractX);
            TextViewBindingAdapter.setText(titleView, title);
            TextViewBindingAdapter.setText(dateView, datetime);
        }
    }
}
