/*
 * Declares a face-pattern row binding: a FacePattern variable plus an image view and a character
 * text view that callers can reach.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.fp.FacePattern;

public abstract class ItemFacepatternBinding extends ViewDataBinding {

    protected FacePattern mPattern;

    /**
     * The implementation loads this from the pattern's image URL.
     */
    public final ImageView imageView;

    public final TextView characterView;

    protected ItemFacepatternBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, TextView characterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.characterView = characterView;
    }

}
