package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.XAdapter;

import java.util.List;

/**
 * Cards of the picture swipe game, one picture each. Every card also holds the like and hate
 * marks (iv_like, iv_hate) that ImageSliderActivity fades in while the card is dragged.
 */
public class TinderAdapter extends XAdapter {

    public TinderAdapter(Context context, List<HmPic> pics) {
        super(context, pics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_tinder, parent, false);
        HmPic pic = (HmPic) list.get(position);
        Glide.with(mContext).load(pic.url).into((ImageView) view.findViewById(R.id.iv_tinder));
        return view;
    }
}
