/*
 * Abstract base for the picture search item binding. It holds the bound HmPic in mPic and exposes
 * the root card view, which the subclass passes in already mapped.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.HmPic;

public abstract class ItemSearchPicBinding extends ViewDataBinding {

    protected HmPic mPic;
    public final CardView cardView;

    protected ItemSearchPicBinding(Object bindingComponent, View view, int localFieldCount, CardView cardView) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
    }
}
