/*
 * Declares the face-off model row binding: a FaceMergeModel variable plus a check image and a
 * circle avatar.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFaceOffModelBinding extends ViewDataBinding {

    protected FaceMergeModel mModel;

    /**
     * Visible only while the model is checked, per the implementation.
     */
    public final ImageView imageView;

    /**
     * Receives a thumbnail of the model URL and a green or white border.
     */
    public final CircleImageView avatarView;

    protected ItemFaceOffModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, CircleImageView avatarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.avatarView = avatarView;
    }

}
