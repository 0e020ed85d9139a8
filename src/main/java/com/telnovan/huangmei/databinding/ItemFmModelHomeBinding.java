/*
 * Base binding for a face-merge model item; it holds the FaceMergeModel variable and exposes the
 * round avatar view, which the subclass takes from mapped slot 1.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFmModelHomeBinding extends ViewDataBinding {

    protected FaceMergeModel model;
    public final CircleImageView avatarView;
    protected ItemFmModelHomeBinding(
        Object bindingComponent, View root_, int localFieldCount
        , CircleImageView avatarView
        ) {
        super(bindingComponent, root_, localFieldCount);

        this.avatarView = avatarView;
    }
  }
