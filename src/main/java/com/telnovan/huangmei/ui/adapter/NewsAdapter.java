/*
 * Binds News entries to list rows in two layouts: type 1 when an entry has an abstract and type 0
 * when it does not. getView inflates the matching layout only for a fresh row and looks up the
 * image, title, time and abstract views. It sets or clears each view, so recycled rows carry
 * nothing over. Images load through Glide, center-cropped with a cross-fade.
 */
package com.telnovan.huangmei.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.framework.XAdapter;
import com.telnovan.huangmei.utils.ViewHolder;

public class NewsAdapter extends XAdapter {

    News news;

    @Override
    public int getItemViewType(int position) {
        News news = (News) list.get(position);
        if (TextUtils.isEmpty(news.abstractX)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Has to equal the number of distinct getItemViewType results, so the list recycles rows
        // only within one layout type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (convertView == null) {
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.list_news_type_2, parent, false);
            } else if (viewType == 1) {
                convertView = inflater.inflate(R.layout.list_news_type_3, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.list_news_type_2, parent, false);
            }
        }

        imageView = (ImageView) ViewHolder.get(convertView, R.id.iv_news);
        titleView = (TextView) ViewHolder.get(convertView, R.id.tv_news_title);
        timeView = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        abstractView = (TextView) ViewHolder.get(convertView, R.id.tv_news_abstract);

        // The field is rewritten for every position, so it reflects only the row bound last.
        news = (News) list.get(position);

        if (!TextUtils.isEmpty(news.title)) {
            titleView.setText(news.title);
        } else {
            titleView.setText("");
        }

        if (!TextUtils.isEmpty(news.datetime)) {
            timeView.setText(news.datetime);
        } else {
            timeView.setText("");
        }

        String replaceStart = "凡本报记者署名文字";
        // An abstract starting with the fixed prefix is hidden like an empty one, so a type 1 row
        // can end up showing no abstract.
        if (!TextUtils.isEmpty(news.abstractX) && !news.abstractX.startsWith(replaceStart)) {
            abstractView.setText(news.abstractX);
            abstractView.setVisibility(View.VISIBLE);
        } else {
            abstractView.setText("");
            abstractView.setVisibility(View.GONE);
        }

        // The image is hidden when the URL is empty. The other branch makes it visible again,
        // which a recycled row that was hidden needs.
        if (TextUtils.isEmpty(news.img_url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            try {
                Glide.with(context)
                        .load(news.img_url)
                        .apply(new RequestOptions().centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } catch (NoSuchMethodError e) {

            }
        }

        return convertView;
    }

    protected NewsAdapter() {
        super(null, null);
    }

    ImageView imageView;
    TextView titleView;
    TextView abstractView;
    TextView timeView;

}
