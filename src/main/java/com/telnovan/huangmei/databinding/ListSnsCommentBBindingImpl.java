/*
 * Binds one social-feed comment to an eight-view row and routes the row's two clicks back to the
 * host activity. Setters store a variable, set a dirty bit and request a rebind. executeBindings
 * later takes and clears the bits under the lock, reads the comment once, and pushes the avatar,
 * texts and visibilities into the views. The constructor's invalidateAll makes the first pass also
 * attach the click listeners, which dispatch by source id through onViewClick.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public class ListSnsCommentBBindingImpl extends ListSnsCommentBBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the row has no included layouts and no extra id-only views, so
     * mapBindings works from the eight bound views alone.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.ImageView reportButton;
    /**
     * Built with source id 2, so clicks on the report button reach the reportThis branch of
     * onViewClick.
     */
    private final android.view.View.OnClickListener reportListener;
    /**
     * Built with source id 1 and later attached to tvReplies, so those clicks reach the
     * deleteThisSns branch.
     */
    private final android.view.View.OnClickListener deleteListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ListSnsCommentBBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 8 sizes the bindings array: index 0 is the root layout, 1 to 6 go to the
        // superclass view fields, and 7 is the report button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListSnsCommentBBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.cirAvatar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reportButton = (android.widget.ImageView) bindings[7];
        this.reportButton.setTag(null);
        this.tvName.setTag(null);
        this.tvContent.setTag(null);
        this.tvTime.setTag(null);
        this.tvLikes.setTag(null);
        this.tvReplies.setTag(null);
        setRootTag(root);
        // listeners
        reportListener = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 2);
        deleteListener = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x4, but executeBindings tests the 0x6 mask for view data, so this one bit
        // forces a full first pass. That pass runs even before any comment is set, filling the
        // views from null defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x4 alone already makes executeBindings
                // write every view and listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the field's initial -1 before invalidateAll replaces
            // it with 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 select hostActivity and comment; any other id is reported as unhandled by
        // returning false.
        if (1 == variableId) {
            setHostActivity((com.telnovan.huangmei.framework.KBaseActivity) variable);
        }
        else if (2 == variableId) {
            setComment((com.telnovan.huangmei.entity.SnsComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHostActivity(com.telnovan.huangmei.framework.KBaseActivity HostActivity) {
        this.mHostActivity = HostActivity;
        synchronized(this) {
            // Bit 0x1 lies outside the 0x6 mask in executeBindings, so changing only the activity
            // redraws nothing; the new activity is read when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setComment(com.telnovan.huangmei.entity.SnsComment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rewrites every comment-derived
            // view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered with this binding, so every field-change
        // notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentUserDisplayName = null;
        int commentUserCustomType = 0;
        boolean commentIsCurrentUser = false;
        java.lang.String commentCreateAt = null;
        int viewVISIBLEViewGONE = 0;
        java.lang.String commentContent = null;
        com.telnovan.huangmei.entity.User commentUser = null;
        boolean commentUserCustomTypeCustomInt1Int0 = false;
        java.lang.String commentCreatedAtSubstring510 = null;
        java.lang.String commentUserAvatarUrl = null;
        int commentUserCustomTypeCustomInt1Int0ViewVISIBLEViewGONE = 0;
        com.telnovan.huangmei.entity.SnsComment comment = this.mComment;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null comment leaves every local at its default: null texts, type 0 and
                // isCurrentUser false. Both dependent views then become GONE and the texts receive
                // null.
                if (comment != null) {
                    // read comment.user
                    commentUser = comment.user;
                    // read comment.content
                    commentContent = comment.content;
                    // read comment.isCurrentUser
                    commentIsCurrentUser = comment.isCurrentUser;
                    // read comment.getCreatedAt()
                    commentCreateAt = comment.getCreatedAt();
                }


                if((dirtyFlags & 0x6L) != 0) {
                    if(commentIsCurrentUser) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // User fields are read only when a user is attached; otherwise the type stays
                    // 0 and the name and avatar stay null.
                    if (commentUser != null) {
                        // read comment.user.type
                        commentUserCustomType = commentUser.type;
                        // read comment.user.displayName
                        commentUserDisplayName = commentUser.getDisplayName();
                        // read comment.user.avatarUrl
                        commentUserAvatarUrl = commentUser.avatarUrl;
                    }
                // read comment.isCurrentUser ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE = ((commentIsCurrentUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // substring(5,10) keeps the five characters at indices 5 to 9, so createdAt
                    // must be at least 10 characters long or the call throws
                    // StringIndexOutOfBoundsException. A null createdAt leaves the time text null.
                    if (commentCreateAt != null) {
                        // read comment.createdAt.substring(5,10)
                        commentCreatedAtSubstring510 = commentCreateAt.substring(5,10);
                    }

                    // Only type 1 makes tvName visible; for example, type 0 or a missing user
                    // gives GONE.
                    if(commentUserCustomType == 1) {
                        commentUserCustomTypeCustomInt1Int0 = true;
                    } else {
                        commentUserCustomTypeCustomInt1Int0 = false;
                    }
                if((dirtyFlags & 0x6L) != 0) {
                    if(commentUserCustomTypeCustomInt1Int0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read comment.user.type == 1 ? View.VISIBLE : View.GONE
                    commentUserCustomTypeCustomInt1Int0ViewVISIBLEViewGONE = ((commentUserCustomTypeCustomInt1Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The custom adapter receives the avatar url, which is null when the comment or its
            // user is absent.
            com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter.loadImageUrl(this.cirAvatar, commentUserAvatarUrl);
            // This binding only toggles tvName's visibility; it never sets its text.
            this.tvName.setVisibility(commentUserCustomTypeCustomInt1Int0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, commentContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, commentCreatedAtSubstring510);
            // tvLikes receives the user's display name from getDisplayName, not a count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLikes, commentUserDisplayName);
            // tvReplies is shown only when isCurrentUser is true, and it carries the delete
            // listener, so deletion is reachable only on the current user's comments.
            this.tvReplies.setVisibility(viewVISIBLEViewGONE);
        }
        // Listeners are attached only when bit 0x4 is set, which only invalidateAll does; neither
        // setter sets it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.reportButton.setOnClickListener(this.reportListener);
            this.tvReplies.setOnClickListener(this.deleteListener);
        }
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // hostActivity != null
        boolean hostActivityJavaLangObjectJavaLangNull = false;
        // comment
        com.telnovan.huangmei.entity.SnsComment comment = null;
        // hostActivity
        com.telnovan.huangmei.framework.KBaseActivity hostActivity = this.mHostActivity;

        // Both branches read mComment at click time, so they pass whatever comment was last set,
        // possibly null. With no host activity, the click does nothing.
        switch(sourceId) {
            case 2: {
                hostActivityJavaLangObjectJavaLangNull = (hostActivity) != (null);
                comment = this.mComment;

                if (hostActivityJavaLangObjectJavaLangNull) {




                    hostActivity.reportThis(comment);
                }
                break;
            }
            case 1: {
                hostActivityJavaLangObjectJavaLangNull = (hostActivity) != (null);
                comment = this.mComment;

                if (hostActivityJavaLangObjectJavaLangNull) {




                    hostActivity.deleteThisSns(comment);
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): hostActivity
        flag 1 (0x2L): comment
        flag 2 (0x4L): click listeners
        flag 3 (0x8L): comment.user.type == 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): comment.user.type == 1 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): comment.isCurrentUser ? View.VISIBLE : View.GONE
        flag 6 (0x40L): comment.isCurrentUser ? View.VISIBLE : View.GONE
    flag mapping end*/
}
