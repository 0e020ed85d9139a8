/*
 * Base type of the album row binding; the subclass finds the cover ImageView in the layout and
 * hands it to this constructor.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.xmly.holder.Album;

/**
 * Base for item_xmly_album_linear; mAlbum holds the bound Album and may be null.
 */
public abstract class ItemXmlyAlbumLinearBinding extends ViewDataBinding {

    protected Album mAlbum;
    /**
     * Final and set once, so it stays the same view for the binding's life.
     */
    public final ImageView ivAlbumCover;

    protected ItemXmlyAlbumLinearBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivAlbumCover
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAlbumCover = ivAlbumCover;
    }
}
