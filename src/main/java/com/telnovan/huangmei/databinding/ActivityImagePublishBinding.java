/*
 * Abstract base for the picture publishing layout. It exposes each view with an id as a public
 * final field and holds the view model that a concrete binding renders. setViewModel is left to
 * the subclass, which decides how setting the model marks views for rebinding.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.telnovan.huangmei.mvvm.image.ImagePublishViewModel;

/**
 * Base for the picture publishing screen. The root is the bottom sheet that hosts the image picker;
 * the four EditTexts are bound both ways to the view model's fields.
 */
public abstract class ActivityImagePublishBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel; it is null
     * until a model is set.
     */
    protected ImagePublishViewModel mViewModel;
    public final AppBarLayout appBar;
    public final BottomSheetLayout bottomSheet;
    public final CheckBox cbConfirm;
    public final EditText etFacepattern;
    public final EditText etImageAritst2;
    public final EditText etImageArtist;
    public final EditText etImageDesc;
    public final ImageView ivImage;
    public final RadioGroup rgAnonymous;
    public final RadioGroup rgType;
    public final Toolbar toolbar;
    public final TextView tvImageType;

    /**
     * ActivityImagePublishBindingImpl passes binding slots 7, 0, 13, 5, 4, 3, 2, 9, 12, 10, 8 and
     * 11 in this order. Two views of the same type that are swapped still compile but bind the
     * wrong view.
     */
    protected ActivityImagePublishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , BottomSheetLayout bottomSheet
        , CheckBox cbConfirm
        , EditText etFacepattern
        , EditText etImageAritst2
        , EditText etImageArtist
        , EditText etImageDesc
        , ImageView ivImage
        , RadioGroup rgAnonymous
        , RadioGroup rgType
        , Toolbar toolbar
        , TextView tvImageType
    ) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its observable
        // registrations by it; the subclass passes 5.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bottomSheet = bottomSheet;
        this.cbConfirm = cbConfirm;
        this.etFacepattern = etFacepattern;
        this.etImageAritst2 = etImageAritst2;
        this.etImageArtist = etImageArtist;
        this.etImageDesc = etImageDesc;
        this.ivImage = ivImage;
        this.rgAnonymous = rgAnonymous;
        this.rgType = rgType;
        this.toolbar = toolbar;
        this.tvImageType = tvImageType;
    }

    public abstract void setViewModel(ImagePublishViewModel viewModel);

    /**
     * Returns the stored model without running pending bindings.
     */
    public ImagePublishViewModel getViewModel() {
        return mViewModel;
    }
}
