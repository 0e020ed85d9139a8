/*
 * Fills a news row from a FocusNews: cover URL into the image, title into the text, and a
 * background colour chosen from the selected field. setNews and invalidateAll record change bits
 * under the object lock and request a rebind. executeBindings takes and clears the bits, then
 * reads the three fields and applies them together. A null FocusNews yields null image and title
 * and the unselected colour.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

/**
 * Binds a FocusNews to a row: cover and title, on a light gray background for the article opened last
 * (news.selected).
 */
public class ItemFocusYfyBindingImpl extends ItemFocusYfyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;

    public ItemFocusYfyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views: the root LinearLayout, whose background changes, the
        // ImageView and the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFocusYfyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets just the full-refresh bit so the first pass writes image, title and background.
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
            // A non-FocusNews value for id 2 fails the cast with ClassCastException. Ids other
            // than 2 return false.
            setNews((FocusNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(FocusNews news) {
        this.mNews = news;
        synchronized(this) {
            // The news bit alone is enough for executeBindings to rewrite all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // FocusNews is not observed, so a later change to news.selected or any other field is not
        // seen until setNews or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FocusNews news = this.mNews;
        String value1 = null;
        String value2 = null;
        // Defaults to false, so a missing FocusNews gets the white background.
        boolean selected = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (news != null) {
                value1 = news.imageUrl;
                value2 = news.title;
                selected = news.selected;
            }
        }
        // The colour is resolved on every pass, even when no bit is set, but it is only applied
        // inside the dirty check below. Example: selected true gives gray_light_2, while selected
        // false or null news gives white.
        int background = selected ? getColorFromResource(mboundView0, R.color.gray_light_2)
                : getColorFromResource(mboundView0, R.color.white);
        if ((dirtyFlags & 0x3L) != 0) {
                ImageBindingAdapter.loadImageUrl(this.mboundView1, value1);
                TextViewBindingAdapter.setText(this.mboundView2, value2);
                // The colour int is wrapped in a ColorDrawable by convertColorToDrawable before it
                // becomes the row background.
                ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(background));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
