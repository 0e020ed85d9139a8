/*
 * Shows one SnsComment as its author's avatar and display name plus the comment text, and hides
 * the avatar when the author has no avatar url. setComment stores the comment, sets bit 0x2 and
 * requests a rebind. executeBindings later walks from the comment to its user, computes the values
 * and writes all the views at once. setDelegate only stores its value, and bit 0x4 in mDirtyFlags,
 * guarded by a lock on this binding, marks a full refresh. The indicator view with id civ is
 * mapped and exposed, but no bound value reaches it.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.utils.SimpleDelegate;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemCommentBindingImpl extends ItemCommentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Adds the view with id civ at slot 4, so mapBindings returns it even though no expression is
    // bound to it.
    sViewsWithIds.put(R.id.civ, 4);
  }

  // views
  private final LinearLayout rootLayout;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public ItemCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (CircleImageView) bindings[4]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
    this.avatarView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentView.setTag(null);
    this.nameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Id 1 selects the delegate and id 2 the comment; any other id returns false.
      if (1 == variableId) {
          setDelegate((SimpleDelegate) variable);
      }
      else if (2 == variableId) {
          setComment((SnsComment) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  // The delegate is not used by any binding expression, so no rebind is requested.
  public void setDelegate(SimpleDelegate delegate) {
    this.delegate = delegate;
  }
  public void setComment(SnsComment comment) {
    this.comment = comment;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Starts at 0, which equals View.VISIBLE, but it is overwritten whenever the views are about
    // to be written.
    int avatarVisibility = 0;
    SnsComment comment = this.comment;
    String commentContent = null;
    boolean avatarUrlEmpty = false;
    User user = null;
    String userDisplayName = null;
    String userAvatarUrl = null;

    // Mask 0x6 covers the comment bit and the full-refresh bit.
    if ((dirtyFlags & 0x6L) != 0) {



        if (comment != null) {
            // read comment.content
            commentContent = comment.content;
            // read comment.user
            user = comment.user;
        }


        // A null comment, or a comment with a null user, leaves both the display name and the
        // avatar url null.
        if (user != null) {
            // read user.displayName
            userDisplayName = user.getDisplayName();
        }
        if (user != null) {
            // read user.avatarUrl
            userAvatarUrl = user.avatarUrl;
        }

        // the avatar url counts as empty when it is null or has no characters
        avatarUrlEmpty = (userAvatarUrl != null ? userAvatarUrl.length() : 0) <= 0;
        if((dirtyFlags & 0x6L) != 0) {
            if(avatarUrlEmpty) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        // hide the avatar while there is no url to load
        avatarVisibility = ((avatarUrlEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
    }
    // Example: a url of "" or null gives length 0, so the avatar becomes INVISIBLE and keeps its
    // space, while "a.png" gives length 5 and stays VISIBLE. The image load is requested even when
    // the url is null.
    if ((dirtyFlags & 0x6L) != 0) {

        ImageBindingAdapter.loadImageUrl(this.avatarView, userAvatarUrl);
        this.avatarView.setVisibility(avatarVisibility);
        TextViewBindingAdapter.setText(this.contentView, commentContent);
        TextViewBindingAdapter.setText(this.nameView, userDisplayName);
    }
  }
    /* flag mapping
        flag 1 (0x2L): comment
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): avatar url empty
        flag 4 (0x10L): avatar url not empty
      flag mapping end*/
}
