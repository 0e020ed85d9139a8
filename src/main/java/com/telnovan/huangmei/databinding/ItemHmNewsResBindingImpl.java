/*
 * Fills a search-result card from an HmNews: image URL into an ImageView, and title and time into
 * two TextViews. setNews and invalidateAll record change bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings copies and clears the bits, reads the three getters when
 * either bit is set, and then writes all three views. A null HmNews leaves every view fed with
 * null.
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
import com.telnovan.huangmei.mvvm.hmnews.HmNews;

/**
 * Binds an HmNews search result to a card: cover, title and time.
 */
public class ItemHmNewsResBindingImpl extends ItemHmNewsResBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public ItemHmNewsResBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 views are collected: the root CardView, the cover ImageView, the title TextView and
        // the time TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHmNewsResBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit, so the first pass writes cover, title and time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Only id 2 is accepted. A value of another type fails the cast, and any other id
            // returns false.
            setNews((HmNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(HmNews news) {
        this.mNews = news;
        synchronized(this) {
            // The news bit alone triggers a full rewrite of the card in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // HmNews is not observed, so later field changes need another setNews or invalidateAll to
        // appear.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The reset happens inside the same lock as the read, so a concurrent setNews keeps
            // its bit for another pass.
            mDirtyFlags = 0;
        }
        HmNews news = this.mNews;
        String value1 = null;
        String value2 = null;
        String value3 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (news != null) {
                value1 = news.getImage();
                value2 = news.getTitle();
                // The time is shown exactly as getTime() returns it, with no formatting here.
                value3 = news.getTime();
            }
        }
        // Rechecks the 0x3 mask: views are written whenever values were read, e.g. after setNews
        // (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                ImageBindingAdapter.loadImageUrl(this.mboundView1, value1);
                TextViewBindingAdapter.setText(this.mboundView2, value2);
                TextViewBindingAdapter.setText(this.mboundView3, value3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
