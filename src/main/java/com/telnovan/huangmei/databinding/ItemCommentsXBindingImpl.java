/*
 * Fills one comment row from an SnsComment and sends three view clicks to an XCommentListActivity.
 * Each setter stores its variable, sets a bit in mDirtyFlags and requests a rebind;
 * executeBindings later takes and clears those bits under the lock, reads the comment once and
 * writes text into six TextViews. Bit 0x1 tracks the activity, 0x2 the comment and 0x4 a full
 * invalidation. Text is rewritten only for 0x2 or 0x4, and click listeners are attached only for
 * 0x4. Clicks read the current activity and comment when they happen, so a new activity needs no
 * rebind.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ItemCommentsXBindingImpl extends ItemCommentsXBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    /**
     * Null tells mapBindings there are no included layouts and no extra id-only views to collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout rootFrame;
    /**
     * These five views fill indexes 1 to 5 of the bindings array; titleView, at index 6, lives in
     * the base class.
     */
    private final android.widget.TextView contentView;
    private final android.widget.TextView snsInfoView;
    private final android.widget.TextView videoInfoView;
    private final android.widget.TextView timeView;
    private final android.widget.TextView userView;
    // click listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ItemCommentsXBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of 7 slots, one per tagged view, in the order the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCommentsXBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange never has
        // anything to handle; bindings[6] becomes the inherited titleView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clearing each view's tag removes the binding marker left by the layout, so the tag is
        // free for other use.
        this.rootFrame.setTag(null);
        this.contentView = (android.widget.TextView) bindings[1];
        this.contentView.setTag(null);
        this.snsInfoView = (android.widget.TextView) bindings[2];
        this.snsInfoView.setTag(null);
        this.videoInfoView = (android.widget.TextView) bindings[3];
        this.videoInfoView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[4];
        this.timeView.setTag(null);
        this.userView = (android.widget.TextView) bindings[5];
        this.userView.setTag(null);
        this.titleView.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 3);
        // The field names do not match the source ids: mCallback2 carries id 3, mCallback3 id 1
        // and mCallback1 id 2. Go by the ids when tracing a click.
        mCallback3 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 2);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces that value
        // with 0x4. The first executeBindings then writes every text and attaches the three
        // listeners, which no later setter would do.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: a full invalidation replaces any pending
                // setter bits, because 0x4 already refreshes every text and every listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidation bit is waiting for executeBindings, which
            // resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the same property ids the setters pass to notifyPropertyChanged. Any
        // other id returns false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setActivity((com.telnovan.huangmei.tool.XCommentListActivity) variable);
        }
        else if (2 == variableId) {
            setComment((com.telnovan.huangmei.entity.SnsComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.telnovan.huangmei.tool.XCommentListActivity Activity) {
        // Only bit 0x1 is set here, and executeBindings ignores that bit for text, so nothing on
        // screen changes. onViewClick uses the new activity on the next click.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setComment(com.telnovan.huangmei.entity.SnsComment Comment) {
        // Bit 0x2 makes the next executeBindings recompute all six texts from this comment. A null
        // comment produces the values traced there.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentContent = null;
        java.lang.String createdAtString = null;
        java.lang.String userUsername = null;
        java.lang.String commentSnsInfoObjectId = null;
        java.lang.String commentVideoInfoObjectId = null;
        // The comment is read once into a local, so every text in this pass comes from the same
        // object even if setComment runs meanwhile.
        com.telnovan.huangmei.entity.SnsComment comment = mComment;
        java.lang.String stringBuilderJavaLangStringSnsCommentSnsInfoObjectId = null;
        java.lang.String stringBuilderJavaLangStringVideoCommentVideoInfoObjectId = null;
        boolean commentIsDeleted = false;
        cn.bmob.v3.datatype.BmobPointer commentSnsInfo = null;
        java.lang.String titleViewIsDeleted = null;
        cn.bmob.v3.datatype.BmobPointer commentVideoInfo = null;
        cn.bmob.v3.BmobUser userUsername2 = null;

        // Entered for a new comment (0x2) or a full invalidation (0x4). A change of activity alone
        // (0x1) skips all text work.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null comment every local keeps its default: the texts stay null and
                // isDeleted stays false.
                if (comment != null) {
                    // read comment.content
                    commentContent = comment.content;
                    // read comment.isDeleted
                    commentIsDeleted = comment.isDeleted;
                    // read comment.createdAt
                    createdAtString = comment.getCreatedAt();
                    // read comment.user
                    userUsername2 = comment.user;
                    // read comment.snsInfo
                    commentSnsInfo = comment.snsInfo;
                    // read comment.videoInfo
                    commentVideoInfo = comment.videoInfo;
                }


                if ((dirtyFlags & 0x6L) != 0) {
                    if(commentIsDeleted) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                            // read comment.isDeleted ? deleted label : delete label
                            titleViewIsDeleted = ((commentIsDeleted) ? ("\u5df2\u5220\u9664") : ("\u5220\u9664"));
            // The username is read only through a non-null user; otherwise userView gets null
            // text.
            if(userUsername2 != null) {
                // read comment.user.username
                userUsername = userUsername2.getUsername();
            }
                // The snsInfo and videoInfo pointers use the same guard: a missing pointer leaves
                // its object id null.
                if(commentSnsInfo != null) {
                    // read comment.snsInfo.objectId
                    commentSnsInfoObjectId = commentSnsInfo.getObjectId();
                }
                if(commentVideoInfo != null) {
                    // read comment.videoInfo.objectId
                    commentVideoInfoObjectId = commentVideoInfo.getObjectId();
                }


                // String concatenation turns a null id into the text "null". A comment without
                // snsInfo therefore shows sns:null, not an empty view, and an id of abc gives
                // sns:abc.
                stringBuilderJavaLangStringSnsCommentSnsInfoObjectId = ("sns:" + commentSnsInfoObjectId);
                stringBuilderJavaLangStringVideoCommentVideoInfoObjectId = ("video:" + commentVideoInfoObjectId);
        }

        // Uses the same 0x6 mask as the computation above, so the views are only written with
        // values computed in this pass.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, commentContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.snsInfoView, stringBuilderJavaLangStringSnsCommentSnsInfoObjectId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoInfoView, stringBuilderJavaLangStringVideoCommentVideoInfoObjectId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, createdAtString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userView, userUsername);
            // titleView gets one of two fixed labels chosen by isDeleted. With a null comment it
            // gets the label for the false case.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewIsDeleted);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers, so
        // later setter calls never reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.snsInfoView.setOnClickListener(mCallback3);
            this.videoInfoView.setOnClickListener(mCallback1);
            // Through the ids above, snsInfoView leads to readSnsInfo (id 1), videoInfoView to
            // openVideo (id 2) and titleView to toggleDeleted (id 3).
            this.titleView.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.telnovan.huangmei.tool.XCommentListActivity activity = mActivity;
                // comment
                com.telnovan.huangmei.entity.SnsComment comment = mComment;
                // A click before setActivity has been called is ignored. The comment is passed on
                // as it is, possibly null.
                if (activity != null) {
                    activity.readSnsInfo(comment);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.telnovan.huangmei.tool.XCommentListActivity activity = mActivity;
                // comment
                com.telnovan.huangmei.entity.SnsComment comment = mComment;
                if (activity != null) {
                    activity.openVideo(comment);
                }
                break;
            }
            // Reached from titleView. What toggling does to the comment is left to the activity.
            case 3: {
                // localize variables for thread safety
                // activity
                com.telnovan.huangmei.tool.XCommentListActivity activity = mActivity;
                // comment
                com.telnovan.huangmei.entity.SnsComment comment = mComment;
                if (activity != null) {
                    activity.toggleDeleted(comment);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
