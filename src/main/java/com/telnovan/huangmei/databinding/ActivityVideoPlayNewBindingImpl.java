/*
 * Binds the newer video play layout to a VideoPlayViewModel. It drives the like button, the cover
 * image, the play count, the like count with its visibility, and the comment count. setViewModel,
 * invalidateAll and the three registered observables (liked, commentCount, likeCount) only set
 * bits in mDirtyFlags and request a rebind. executeBindings then snapshots those bits and updates
 * just the affected views. All reads and writes of the bits synchronize on this binding.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.video.HmVideo;
import com.telnovan.huangmei.mvvm.video.VideoPlayViewModel;
import com.telnovan.huangmei.views.MyJzvdStd;

public class ActivityVideoPlayNewBindingImpl extends ActivityVideoPlayNewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout ids map to array slots 6 to 14. Slots 0 to 5 hold the expression-bound views,
        // which are found through their binding tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_player, 6);
        sViewsWithIds.put(R.id.player_container, 7);
        sViewsWithIds.put(R.id.player, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.ll_v_menu, 11);
        sViewsWithIds.put(R.id.iv_share, 12);
        sViewsWithIds.put(R.id.rv_tags, 13);
        sViewsWithIds.put(R.id.rv_other, 14);
    }
    // views
    private final NestedScrollView mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView4;
    private final TextView mboundView5;

    public ActivityVideoPlayNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots are allocated, one more than the highest index used, 14 for rv_other.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPlayNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved for liked, commentCount and likeCount. Each cast
        // must match the view at that slot in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 3
            , (ImageView) bindings[12]
            , (LikeButton) bindings[3]
            , (LinearLayout) bindings[11]
            , (MyJzvdStd) bindings[8]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[13]
            , (Toolbar) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            );
        // Tags on the expression-bound views were only needed to find them during mapping, so they
        // are cleared here.
        this.likeButton.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.playCountText.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Replaces the initial all-ones dirty value with the invalidateAll bit and schedules the
        // first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x10, so this one bit refreshes every
                // bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains; executeBindings sets the field back to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled; other ids return false and leave the binding untouched.
        if (2 == variableId) {
            setViewModel((VideoPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(VideoPlayViewModel ViewModel) {
        // Bit 0x8 appears in every mask, so a new model reruns all expressions.
        // notifyPropertyChanged(2) informs listeners on this binding that the variable was
        // replaced.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are the ones passed to updateRegistration; an unknown slot returns
        // false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiked((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCommentCount((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelLikeCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiked(ObservableBoolean ViewModelLiked, int fieldId) {
        // The observables report fieldId 0 when their value is set; only then is bit 0x1 raised
        // and true returned, which makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCommentCount(ObservableInt ViewModelCommentCount, int fieldId) {
        if (fieldId == 0) {
            // Bit 0x2 is tested only by the 0x1a mask, so only the comment count label is
            // rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLikeCount(ObservableInt ViewModelLikeCount, int fieldId) {
        if (fieldId == 0) {
            // Bit 0x4 is tested only by the 0x1c mask, which rewrites the like count text and its
            // visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits under one lock means changes arriving mid-pass set new bits
        // and cause another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoPlayViewModel viewModel = mViewModel;
        String viewModelVideoGeneratePlayedCountText;
        int likeCountVisibility;
        String viewModelCommentCountToString;
        String viewModelVideoCoverImage;
        boolean viewModelLikedGet;
        String viewModelLikeCountGetToString;

        // Each inner mask combines one observable's bit with 0x8 and 0x10. Example: if only liked
        // fired, dirtyFlags is 0x1 and 0x19 & 0x1 is nonzero, but 0x18, 0x1a and 0x1c give zero,
        // so only the like button is refreshed.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    ObservableBoolean viewModelLiked = null;
                    if (viewModel != null) {
                        // read viewModel.liked
                        viewModelLiked = viewModel.getLiked();
                    }
                    // Moves slot 0's listener onto the current model's observable and away from
                    // any earlier one; null removes it.
                    updateRegistration(0, viewModelLiked);

                    if (viewModelLiked != null) {
                        // read viewModel.liked.get()
                        viewModelLikedGet = viewModelLiked.get();
                    } else {
                        viewModelLikedGet = false;
                    }
            } else {
                viewModelLikedGet = false;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                    // The video is a plain value, so the cover and play count change only when the
                    // model is set again or everything is invalidated.
                    HmVideo viewModelVideo = null;
                    if (viewModel != null) {
                        // read viewModel.video
                        viewModelVideo = viewModel.getVideo();
                    }

                    if (viewModelVideo != null) {
                        viewModelVideoCoverImage = viewModelVideo.getCoverImage();
                        viewModelVideoGeneratePlayedCountText = viewModelVideo.generatePlayedCountText();
                    } else {
                        viewModelVideoGeneratePlayedCountText = null;
                        viewModelVideoCoverImage = null;
                    }
            } else {
                viewModelVideoGeneratePlayedCountText = null;
                viewModelVideoCoverImage = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    ObservableInt viewModelCommentCount = null;
                    if (viewModel != null) {
                        // read viewModel.commentCount
                        viewModelCommentCount = viewModel.getCommentCount();
                    }
                    updateRegistration(1, viewModelCommentCount);

                    // A missing model or observable displays "0".
                    viewModelCommentCountToString = Integer.toString(viewModelCommentCount != null ? viewModelCommentCount.get() : 0);
            } else {
                viewModelCommentCountToString = null;
            }
            long dirtyLikeCount = dirtyFlags & 0x1cL;
            if (dirtyLikeCount != 0) {
                    ObservableInt viewModelLikeCount = null;
                    if (viewModel != null) {
                        // read viewModel.likeCount
                        viewModelLikeCount = viewModel.getLikeCount();
                    }
                    updateRegistration(2, viewModelLikeCount);

                    int viewModelLikeCountGet;
                    if (viewModelLikeCount != null) {
                        viewModelLikeCountGet = viewModelLikeCount.get();
                    } else {
                        viewModelLikeCountGet = 0;
                    }
                    viewModelLikeCountGetToString = Integer.toString(viewModelLikeCountGet);
                    // Zero or fewer likes hides the label with GONE. Example: likeCount 3 shows
                    // "3", while 0 sets "0" but keeps it hidden.
                    boolean hasLikes = viewModelLikeCountGet > 0;
                    if (dirtyLikeCount != 0) {
                        dirtyFlags |= hasLikes ? 0x40L : 0x20L;
                    }
                    likeCountVisibility = hasLikes ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach a view, because the write below tests the same 0x1c
                // mask.
                likeCountVisibility = 0;
                viewModelLikeCountGetToString = null;
            }
        } else {
            // No bit in 0x1f is set, so none of the gated writes below execute.
            likeCountVisibility = 0;
            viewModelLikeCountGetToString = null;
            viewModelVideoGeneratePlayedCountText = null;
            viewModelLikedGet = false;
            viewModelVideoCoverImage = null;
            viewModelCommentCountToString = null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // Writes happen after all values are computed, each under the mask of its inputs.
                this.likeButton.setLiked(viewModelLikedGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                ImageBindingAdapter.loadImageUrl(this.mboundView1, viewModelVideoCoverImage);
                // With no model or video, null is passed for both the cover URL and the play count
                // text.
                TextViewBindingAdapter.setText(this.playCountText, viewModelVideoGeneratePlayedCountText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                TextViewBindingAdapter.setText(this.mboundView4, viewModelLikeCountGetToString);
                // The like count text and visibility are updated together so they never disagree.
                this.mboundView4.setVisibility(likeCountVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                TextViewBindingAdapter.setText(this.mboundView5, viewModelCommentCountToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liked
        flag 1 (0x2L): viewModel.commentCount
        flag 2 (0x4L): viewModel.likeCount
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
