/*
 * Binds related Opera items into item_opera_related rows with artist, title and cover. With an
 * avatar, the cover loads through Glide bound to the activity and the title is black. Without one,
 * the logo drawable is shown and the title uses the accent colour.
 */
package com.telnovan.huangmei.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;

import java.util.List;

public class OperaRelatedAdapter extends BaseQuickAdapter<Opera, BaseViewHolder> {

    Activity activity;

    TextView titleView;
    TextView artistView;
    ImageView imageView;

    /**
     * The activity is kept for the Glide requests, which ties those loads to its lifecycle.
     */
    public OperaRelatedAdapter(Activity activity, List data) {
        super(R.layout.item_opera_related, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Opera item) {
        imageView = helper.getView(R.id.iv_opera);
        titleView = helper.getView(R.id.tv_title);
        artistView = helper.getView(R.id.tv_artist);

        artistView.setText(item.artist);
        titleView.setText(item.title);

        // Both branches set the image and the title colour, so a reused holder never keeps the
        // previous item's cover or colour.
        if (!TextUtils.isEmpty(item.avatar)) {
            Glide.with(activity)
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_default))
                    .load(item.avatar)
                    .into(imageView);
            titleView.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            imageView.setImageResource(R.drawable.logo);
            titleView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }
    }
}
