/*
 * Abstract base for the comment item binding. It exposes the indicator and avatar circle images
 * and the content and name texts, and holds a SimpleDelegate and the SnsComment being shown.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.utils.SimpleDelegate;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemCommentBinding extends ViewDataBinding {
  public final CircleImageView indicatorView;
  public final CircleImageView avatarView;
  public final TextView contentView;
  public final TextView nameView;
  protected SimpleDelegate delegate;
  protected SnsComment comment;

  /**
   * The views arrive in the order indicator, avatar, content, name, which the subclass fills from
   * slots 4, 1, 3 and 2.
   */
  protected ItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CircleImageView indicatorView
      , CircleImageView avatarView, TextView contentView
      , TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorView = indicatorView;
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.nameView = nameView;
  }
}
