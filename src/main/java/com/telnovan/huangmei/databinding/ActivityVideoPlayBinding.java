/*
 * Abstract base for the video play layout. It holds one public final reference for each view with
 * an id: the player and its root, the loading and empty states, the comment panel, input and
 * submit button, like and share controls, four lists, the toolbar texts and the banner container.
 * It also keeps the view model that a concrete binding stores.
 */
package com.telnovan.huangmei.databinding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.telnovan.huangmei.mvvm.video.VideoPlayViewModel;
import com.telnovan.huangmei.views.MyJzvdStd;

/**
 * Base for the video play layout with comments. Views are in the constructor's parameter order,
 * which is the order ActivityVideoPlayBindingImpl passes them in.
 */
public abstract class ActivityVideoPlayBinding extends ViewDataBinding {

    /**
     * Set only through a subclass's setViewModel, which this class leaves abstract. getViewModel
     * returns it as stored, so it is null before then.
     */
    protected VideoPlayViewModel mViewModel;
    public final ProgressBar loadingView;
    public final FrameLayout bannerContainer;
    public final Button commentSubmitButton;
    public final EditText commentInput;
    public final ImageView shareIcon;
    public final LikeButton likeButton;
    public final LinearLayout commentPanel;
    public final LinearLayout noDataLayout;
    public final LinearLayout videoMenuLayout;
    public final MyJzvdStd player;
    public final LinearLayout playerContainer;
    public final RelativeLayout playerRoot;
    public final RecyclerView otherVideosList;
    public final RecyclerView relatedList;
    public final RecyclerView tagsList;
    public final RecyclerView commentsList;
    public final Toolbar toolbar;
    public final TextView playCount;
    public final TextView titleText;

    /**
     * Nineteen views follow the three base arguments. Several share a type, such as four
     * LinearLayouts, four RecyclerViews and two TextViews, so passing a pair out of order still
     * compiles but assigns the wrong view to a field.
     */
    protected ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar loadingView
        , FrameLayout bannerContainer
        , Button commentSubmitButton
        , EditText commentInput
        , ImageView shareIcon
        , LikeButton likeButton
        , LinearLayout commentPanel
        , LinearLayout noDataLayout
        , LinearLayout videoMenuLayout
        , MyJzvdStd player
        , LinearLayout playerContainer
        , RelativeLayout playerRoot
        , RecyclerView otherVideosList
        , RecyclerView relatedList
        , RecyclerView tagsList
        , RecyclerView commentsList
        , Toolbar toolbar
        , TextView playCount
        , TextView titleText
    ) {
        // _localFieldCount goes to ViewDataBinding, which sizes its observable registrations by
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.bannerContainer = bannerContainer;
        this.commentSubmitButton = commentSubmitButton;
        this.commentInput = commentInput;
        this.shareIcon = shareIcon;
        this.likeButton = likeButton;
        this.commentPanel = commentPanel;
        this.noDataLayout = noDataLayout;
        this.videoMenuLayout = videoMenuLayout;
        this.player = player;
        this.playerContainer = playerContainer;
        this.playerRoot = playerRoot;
        this.otherVideosList = otherVideosList;
        this.relatedList = relatedList;
        this.tagsList = tagsList;
        this.commentsList = commentsList;
        this.toolbar = toolbar;
        this.playCount = playCount;
        this.titleText = titleText;
    }

    /**
     * Abstract, so each concrete binding decides which dirty bits and rebinds follow setting the
     * model.
     */
    public abstract void setViewModel(VideoPlayViewModel viewModel);

    /**
     * Returns the stored model without running pending bindings.
     */
    public VideoPlayViewModel getViewModel() {
        return mViewModel;
    }
}
