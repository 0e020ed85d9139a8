/*
 * Base binding for an opera genre item; it exposes the circular avatar view and the name text
 * view, and holds a Genre and a BaseActivity as the layout's two variables for a subclass to bind.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.genre.Genre;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemOperaGenreBinding extends ViewDataBinding {
  protected BaseActivity activity;

  public final CircleImageView avatarView;

  protected Genre genre;

  public final TextView nameView;

  protected ItemOperaGenreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
  }
}
