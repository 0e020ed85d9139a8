/*
 * Declares the horizontal face-pattern row binding, which has the same shape as
 * ItemFacepatternBinding: a FacePattern variable, an image view and a character text view.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.fp.FacePattern;

public abstract class ItemFacepatternHorizontalBinding extends ViewDataBinding {

    protected FacePattern mPattern;

    public final ImageView imageView;

    public final TextView characterView;

    /**
     * The caller passes the views in already found; this class only keeps them.
     */
    protected ItemFacepatternHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, TextView characterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.characterView = characterView;
    }

}
