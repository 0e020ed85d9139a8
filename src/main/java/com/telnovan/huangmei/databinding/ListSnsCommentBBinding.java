/*
 * Base holder for a comment row: it exposes the avatar image and text views for the content,
 * likes, name, replies and time. It keeps the SnsComment to show and the hosting KBaseActivity for
 * a subclass to bind.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ListSnsCommentBBinding extends androidx.databinding.ViewDataBinding {
  public final de.hdodenhof.circleimageview.CircleImageView cirAvatar;
  public final android.widget.TextView tvContent;
  public final android.widget.TextView tvLikes;
  public final android.widget.TextView tvName;
  public final android.widget.TextView tvReplies;
  public final android.widget.TextView tvTime;
  /**
   * Holds null until a subclass setter supplies a comment.
   */
  protected com.telnovan.huangmei.entity.SnsComment mComment;
  /**
   * Declared with the KBaseActivity type, so an instance of any subclass of it can be stored here.
   */
  protected com.telnovan.huangmei.framework.KBaseActivity mHostActivity;

  protected ListSnsCommentBBinding(Object _bindingComponent, View _root, int _localFieldCount
      , de.hdodenhof.circleimageview.CircleImageView cirAvatar
      , android.widget.TextView tvContent
      , android.widget.TextView tvLikes
      , android.widget.TextView tvName
      , android.widget.TextView tvReplies
      , android.widget.TextView tvTime
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cirAvatar = cirAvatar;
    this.tvContent = tvContent;
    this.tvLikes = tvLikes;
    this.tvName = tvName;
    this.tvReplies = tvReplies;
    this.tvTime = tvTime;
  }
}
