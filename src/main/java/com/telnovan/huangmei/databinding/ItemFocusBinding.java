/*
 * Base binding for a focus-news item; it holds the FocusNews variable and six views that the
 * subclass constructor passes in.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.entity.FocusNews;

public abstract class ItemFocusBinding extends ViewDataBinding {

    protected FocusNews news;
    public final CardView cardView;
    public final ImageView coverView;
    public final LinearLayout userLayout;
    public final TextView userView;
    public final TextView albumNameView;
    public final TextView titleView;
    /**
     * The views arrive in a fixed order: card, cover, user layout, user text, album name and
     * title. The albumName and title parameters are stored as albumNameView and titleView.
     */
    protected ItemFocusBinding(
        Object bindingComponent, View root_, int localFieldCount
        , CardView cardView
        , ImageView coverView
        , LinearLayout userLayout
        , TextView userView
        , TextView albumName
        , TextView title
        ) {
        super(bindingComponent, root_, localFieldCount);

        this.cardView = cardView;
        this.coverView = coverView;
        this.userLayout = userLayout;
        this.userView = userView;
        this.albumNameView = albumName;
        this.titleView = title;
    }
  }
