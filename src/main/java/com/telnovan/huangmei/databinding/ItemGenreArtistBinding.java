package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.artist.Artist;

/**
 * Base for item_genre_artist and its layout-w480dp variant; mArtist holds the bound Artist and
 * may be null.
 */
public abstract class ItemGenreArtistBinding extends ViewDataBinding {

    protected Artist mArtist;

    protected ItemGenreArtistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
