/*
 * Binds the video play screen's layout to a VideoPlayViewModel: the like button state, the cover
 * image, the play count text, the like count and its visibility, and the comment count. Changes
 * arrive in three ways: setViewModel, invalidateAll, or onFieldChange when one of three
 * observables (liked, commentCount, likeCount) fires. Each of these only sets bits in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits, then recomputes and
 * writes only the views whose bits are set, so several changes before a frame collapse into one
 * pass. Every access to mDirtyFlags synchronizes on this binding.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class ActivityVideoPlayBindingImpl extends ActivityVideoPlayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the array that mapBindings fills. Slots 0 to 5 belong
        // to the views that carry binding expressions, which are located through their binding
        // tags, so the id-only views start at 6 and run to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_player, 6);
        sViewsWithIds.put(R.id.player_container, 7);
        sViewsWithIds.put(R.id.player, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.ll_v_menu, 11);
        sViewsWithIds.put(R.id.iv_share, 12);
        sViewsWithIds.put(R.id.bannerContainer, 13);
        sViewsWithIds.put(R.id.rv_tags, 14);
        sViewsWithIds.put(R.id.rv_related, 15);
        sViewsWithIds.put(R.id.ll_comment_panel, 16);
        sViewsWithIds.put(R.id.et_comment_content, 17);
        sViewsWithIds.put(R.id.btn_comment_submit, 18);
        sViewsWithIds.put(R.id.rv_video_comment, 19);
        sViewsWithIds.put(R.id.avi_pic, 20);
        sViewsWithIds.put(R.id.ll_no_data, 21);
        sViewsWithIds.put(R.id.rv_other, 22);
    }
    // views
    private final NestedScrollView mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView4;
    private final TextView mboundView5;

    public ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 23 is the size of the bindings array and must exceed the highest slot used,
        // which is 22 for rv_other.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots and matches ids 0, 1 and 2 in updateRegistration
        // and onFieldChange. Each cast must match the view type at that slot, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 3
            , (ProgressBar) bindings[20]
            , (FrameLayout) bindings[13]
            , (Button) bindings[18]
            , (EditText) bindings[17]
            , (ImageView) bindings[12]
            , (LikeButton) bindings[3]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[11]
            , (MyJzvdStd) bindings[8]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[22]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[19]
            , (Toolbar) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            );
        // The tags on expression-bound views served only to locate them during mapping, so each is
        // cleared once its slot has been read.
        this.likeButton.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.playCount.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The dirty field starts with every bit set, but this call replaces it with the single
        // invalidateAll bit and schedules the first full bind before anything is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone forces a full refresh, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until executeBindings takes the bits and resets the field
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one this layout accepts. Any other id returns false so the
        // caller knows nothing was applied.
        if (2 == variableId) {
            setViewModel((VideoPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(VideoPlayViewModel ViewModel) {
        // The model is stored before the dirty bit is raised so the next executeBindings reads the
        // new one. Bit 0x8 reruns every expression because each mask contains it, and
        // notifyPropertyChanged(2) tells listeners on this binding that the variable changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for liked, 1 for commentCount, 2
        // for likeCount. Any other slot reports no change.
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
        // fieldId 0 is what an ObservableBoolean or ObservableInt reports when its value is set,
        // so only that raises the bit. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCommentCount(ObservableInt ViewModelCommentCount, int fieldId) {
        // Raises bit 0x2, which only the 0x1a mask tests, so a comment count change rewrites just
        // the comment count text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLikeCount(ObservableInt ViewModelLikeCount, int fieldId) {
        // Raises bit 0x4, which only the 0x1c mask tests, so a like count change rewrites the
        // count text and its visibility and nothing else.
        if (fieldId == 0) {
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
        // The bits are taken and cleared inside one lock. A change that lands during this pass
        // therefore sets fresh bits and schedules another rebind instead of being lost.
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

        // 0x1f covers all five flags, and each inner mask pairs one observable's bit with 0x8
        // (viewModel) and 0x10 (invalidateAll). Example: if only likeCount fired, dirtyFlags is
        // 0x4. Then 0x19 & 0x4, 0x18 & 0x4 and 0x1a & 0x4 are all zero, so only the 0x1c block
        // runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    ObservableBoolean viewModelLiked = null;
                    if (viewModel != null) {
                        // read viewModel.liked
                        viewModelLiked = viewModel.getLiked();
                    }
                    // Registering on every read moves slot 0's listener to the current model's
                    // observable, so a replaced model's old observable stops causing rebinds.
                    // Passing null drops the listener.
                    updateRegistration(0, viewModelLiked);

                    if (viewModelLiked != null) {
                        // read viewModel.liked.get()
                        viewModelLikedGet = viewModelLiked.get();
                    } else {
                        // With no model or no liked observable, the button is set to not liked.
                        viewModelLikedGet = false;
                    }
            } else {
                viewModelLikedGet = false;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                    // The video is not observable, so the cover and play count are refreshed only
                    // under 0x18: when the model is replaced or everything is invalidated.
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

                    // A missing model or observable shows "0" rather than an empty label.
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
                    // A count above zero shows the label, while zero or a negative count hides it
                    // with GONE. Example: likeCount 5 gives "5", visible; likeCount 0 gives "0",
                    // hidden.
                    boolean hasLikes = viewModelLikeCountGet > 0;
                    if (dirtyLikeCount != 0) {
                        dirtyFlags |= hasLikes ? 0x40L : 0x20L;
                    }
                    likeCountVisibility = hasLikes ? View.VISIBLE : View.GONE;
            } else {
                // These fallbacks never reach a view, because each write below is guarded by the
                // same mask that skipped this computation.
                likeCountVisibility = 0;
                viewModelLikeCountGetToString = null;
            }
        } else {
            // Nothing is dirty here, so no write below runs; these values only satisfy definite
            // assignment.
            likeCountVisibility = 0;
            viewModelLikeCountGetToString = null;
            viewModelVideoGeneratePlayedCountText = null;
            viewModelLikedGet = false;
            viewModelVideoCoverImage = null;
            viewModelCommentCountToString = null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // The writes run only after every value is computed, and each is gated by the mask
                // of the inputs it depends on.
                this.likeButton.setLiked(viewModelLikedGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // When the model or its video is absent, a null cover URL and null play count text
                // are passed through as they are.
                ImageBindingAdapter.loadImageUrl(this.mboundView1, viewModelVideoCoverImage);
                TextViewBindingAdapter.setText(this.playCount, viewModelVideoGeneratePlayedCountText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                TextViewBindingAdapter.setText(this.mboundView4, viewModelLikeCountGetToString);
                // Text and visibility are written together under 0x1c so both always reflect the
                // same like count.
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
