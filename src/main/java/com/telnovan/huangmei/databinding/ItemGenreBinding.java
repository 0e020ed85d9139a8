package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.genre.Genre;

/**
 * Base for item_genre; mGenre holds the bound Genre and may be null.
 */
public abstract class ItemGenreBinding extends ViewDataBinding {

    protected Genre mGenre;

    protected ItemGenreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
