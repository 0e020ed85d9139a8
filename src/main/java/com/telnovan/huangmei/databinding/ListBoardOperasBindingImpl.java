/*
 * Fills one opera entry of a board from two variables set separately: opera supplies the cover URL
 * and title, and opRank supplies an int colour for the title. Each setter sets its own dirty bit
 * (0x1 opRank, 0x2 opera) and invalidateAll sets 0x4, so executeBindings can refresh only the
 * views whose source changed.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds an Opera of a board to its round cover and title. The presenter is the board's text colour
 * (DesignUtil.getColorStyle of the board colour); without one the title keeps its colour.
 */
public class ListBoardOperasBindingImpl extends ListBoardOperasBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView2;

    public ListBoardOperasBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three tagged views: the root at 0, the round cover at 1 (stored by the base as civOpera)
        // and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListBoardOperasBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.civOpera.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set; it lies inside both masks in executeBindings, so the first pass
                // writes cover, title and colour.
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
        if (1 == variableId) {
            // A value of the wrong type fails its cast with ClassCastException; null passes for
            // either id.
            setOpRank((Integer) variable);
        }
        else if (2 == variableId) {
            setOpera((Opera) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only the colour bit, so the next bind leaves cover and title alone and just recolours
     * the title.
     */
    public void setOpRank(Integer opRank) {
        this.mOpRank = opRank;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setOpera(Opera opera) {
        this.mOpera = opera;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Opera opera = this.mOpera;
        String value1 = null;
        String value2 = null;
        Integer opRank = mOpRank;

        // 0x6 is opera (0x2) or full refresh (0x4). Example: setOpRank alone leaves 0x1, and 0x1 &
        // 0x6 is 0, so the image is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {
            if (opera != null) {
                value1 = opera.avatar;
                value2 = opera.title;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                ImageBindingAdapter.loadImageUrl(this.civOpera, value1);
                TextViewBindingAdapter.setText(this.mboundView2, value2);
        }
        // 0x5 is opRank (0x1) or full refresh (0x4). A null opRank is skipped because setTextColor
        // takes an int, and unboxing null would throw.
        if ((dirtyFlags & 0x5L) != 0 && opRank != null) {
                this.mboundView2.setTextColor(opRank);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): opRank
        flag 1 (0x2L): opera
        flag 2 (0x4L): null
    flag mapping end*/
}
