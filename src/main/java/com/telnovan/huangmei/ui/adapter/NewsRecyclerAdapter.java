/*
 * RecyclerView adapter for News that registers one layout per item type and lets the multi-item
 * base adapter pick the layout for each item. Type 0 maps to list_news_type_2 and type 1 to
 * list_news_type_3. convert fills the title, time, abstract and image, and clears or hides each
 * one whose value is empty.
 */
package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.News;

import java.util.List;

public class NewsRecyclerAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    Context context;

    public NewsRecyclerAdapter(Context ctx, List data) {
        super(data);
        addItemType(0, R.layout.list_news_type_2);
        addItemType(1, R.layout.list_news_type_3);

        // Kept for the Glide loads in convert.
        context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // Views are looked up on every bind and stored in fields that only hold the current
        // holder's views.
        imageView = helper.getView(R.id.iv_news);
        titleView = helper.getView(R.id.tv_news_title);
        timeView = helper.getView(R.id.tv_time);
        abstractView = helper.getView(R.id.tv_news_abstract);

        if (!TextUtils.isEmpty(item.title)) {
            titleView.setText(item.title);
        } else {
            titleView.setText("");
        }

        if (!TextUtils.isEmpty(item.datetime)) {
            timeView.setText(item.datetime);
        } else {
            timeView.setText("");
        }

        // Unlike NewsAdapter, this shows any non-empty abstract, with no prefix filter.
        if (!TextUtils.isEmpty(item.abstractX)) {
            abstractView.setText(item.abstractX);
            abstractView.setVisibility(View.VISIBLE);
        } else {
            abstractView.setText("");
            abstractView.setVisibility(View.GONE);
        }

        // Visibility is set in both branches. Otherwise a holder reused from an entry with an
        // image would stay visible, or one reused from an entry without an image would stay
        // hidden.
        if (TextUtils.isEmpty(item.img_url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            try {
                Glide.with(context)
                        .load(item.img_url)
                        .apply(new RequestOptions().centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } catch (NoSuchMethodError e) {
            }
        }
    }

    ImageView imageView;
    TextView titleView;
    TextView abstractView;
    TextView timeView;
}
