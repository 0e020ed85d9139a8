/*
 * Builds one single-line TextView per ad in a list it holds, one for each position asked for;
 * getItemCount gives the bound, so valid positions run from 0 to size minus one. No view is
 * reused: each call makes a new TextView.
 */
package com.telnovan.huangmei.ui;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnovan.huangmei.bmob.BmobUtilKt;
import com.telnovan.huangmei.entity.HmAd;
import com.telnovan.huangmei.utils.BizUtil;

import java.util.ArrayList;

/**
 * Gives CplMarqueeView one line per hot-spot ad; tapping a line opens the ad and counts the click.
 */
public class MarqueeViewAdapter {
    /**
     * The caller's list itself is kept, so later changes to it change the count and the ads shown.
     */
    private final ArrayList<HmAd> ads;

    public MarqueeViewAdapter(ArrayList<HmAd> ads) {
        this.ads = ads;
    }

    public int getItemCount() {
        return ads.size();
    }

    public TextView getView(ViewGroup parent, int position) {
        HmAd ad = ads.get(position);
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 12dp in pixels, cast down to an int: at a density of 2.0 this is 24.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(ad.getTitle());
        // The listener holds this position's ad: it opens the ad's target first, then counts the
        // click.
        tv.setOnClickListener(v -> {
            BizUtil.openAd(ad, v.getContext());
            BmobUtilKt.incrementCount(ad);
        });
        return tv;
    }
}
