/*
 * Declares the abstract binding type for the newer video play layout. It exposes the layout's
 * views as public final fields for code that drives the player, toolbar and lists, and it holds
 * the VideoPlayViewModel variable that a subclass binds.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.telnovan.huangmei.mvvm.video.VideoPlayViewModel;
import com.telnovan.huangmei.views.MyJzvdStd;

public abstract class ActivityVideoPlayNewBinding extends ViewDataBinding {

    /**
     * The concrete subclass writes this in setViewModel together with its dirty bit; assigning it
     * directly does not trigger a rebind.
     */
    protected VideoPlayViewModel mViewModel;
    public final ImageView shareIcon;
    public final LikeButton likeButton;
    public final LinearLayout videoMenuLayout;
    public final MyJzvdStd player;
    public final LinearLayout playerContainer;
    public final RelativeLayout playerRoot;
    public final RecyclerView otherVideosList;
    public final RecyclerView tagsList;
    public final Toolbar toolbar;
    public final TextView playCountText;
    public final TextView titleText;

    /**
     * A subclass passes views taken from its mapped bindings array. The local field count tells
     * the base class how many observables it may track.
     */
    protected ActivityVideoPlayNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView shareIcon
        , LikeButton likeButton
        , LinearLayout videoMenuLayout
        , MyJzvdStd player
        , LinearLayout playerContainer
        , RelativeLayout playerRoot
        , RecyclerView otherVideosList
        , RecyclerView tagsList
        , Toolbar toolbar
        , TextView playCountText
        , TextView titleText
    ) {
        // Each view is stored exactly as passed, with no null check, so a missing view surfaces
        // only when a caller uses the field.
        super(_bindingComponent, _root, _localFieldCount);
        this.shareIcon = shareIcon;
        this.likeButton = likeButton;
        this.videoMenuLayout = videoMenuLayout;
        this.player = player;
        this.playerContainer = playerContainer;
        this.playerRoot = playerRoot;
        this.otherVideosList = otherVideosList;
        this.tagsList = tagsList;
        this.toolbar = toolbar;
        this.playCountText = playCountText;
        this.titleText = titleText;
    }
}
