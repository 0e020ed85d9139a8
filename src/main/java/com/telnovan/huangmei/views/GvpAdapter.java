/*
 * Supplies item views for a GridViewPager. getCount gives the number of shows, and getView
 * inflates a fresh view for one position on every call, without recycling. The item width is
 * applied when a view is built, and the click listener is read when the view is clicked.
 */
package com.telnovan.huangmei.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.ImageLoaderKt;
import com.telnovan.huangmei.mvvm.show.HmShow;

import java.util.List;

/**
 * Items of a GridViewPager: one show each (poster in iv, title in tv), all the same width.
 */
public class GvpAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, HmShow show);
    }

    private final int layoutRes;
    private final List<HmShow> data;
    /**
     * Stays WRAP_CONTENT until setItemWidth is called; a width set later only affects views built
     * after that.
     */
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnItemClickListener onItemClickListener;

    public GvpAdapter(@LayoutRes int layoutRes, List<HmShow> data) {
        this.layoutRes = layoutRes;
        this.data = data;
    }

    /** Width in pixels of every item. */
    public void setItemWidth(int width) {
        itemWidth = width;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int getCount() {
        return data.size();
    }

    public View getView(ViewGroup parent, int position) {
        HmShow show = data.get(position);
        // Inflated against parent but not attached, so the view gets the parent's LayoutParams,
        // which the next line resizes.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        view.getLayoutParams().width = itemWidth;
        ImageLoaderKt.loadImage((ImageView) view.findViewById(R.id.iv), show.getAvatar());
        ((TextView) view.findViewById(R.id.tv)).setText(show.getTitle());
        view.setOnClickListener(v -> {
            // Read at click time, so a listener set after the view is built still receives clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, show);
            }
        });
        return view;
    }
}
