/*
 * Binds saved web entries to list rows, using four row types chosen from which fields an entry
 * has. Dated entries become news-style rows: type 0 has no abstract and type 1 has one. Undated
 * entries become plain title rows: type 2 when the title equals the fixed title string, type 3
 * otherwise. getView inflates the layout for the type only when no recycled view is passed in. It
 * then fills either the image, title, time and abstract views or the single content text view.
 */
package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.WebInfo;
import com.telnovan.huangmei.framework.XAdapter;
import com.telnovan.huangmei.utils.ViewHolder;

import java.util.List;

public class FavWebInfoAdapter extends XAdapter {

    /**
     * Set to the entry at the current position on each getView call. getItemViewType uses its own
     * local copy instead.
     */
    WebInfo webInfo;

    public FavWebInfoAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        WebInfo webInfo = (WebInfo) list.get(position);
        if (!TextUtils.isEmpty(webInfo.dateTime)) {
            if (TextUtils.isEmpty(webInfo.abstractX)) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (!TextUtils.isEmpty(webInfo.title) && webInfo.title.equals("黄梅迷")) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four values getItemViewType can return, so the list keeps a separate
        // recycling pool per type and getView never receives a view inflated for another type.
        return 4;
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
                // Types 2 and 3 share one layout and differ only in which text goes into it.
                convertView = inflater.inflate(R.layout.list_web_title, parent, false);
            }
        }
        webInfo = (WebInfo) list.get(position);
        if (viewType == 0 || viewType == 1) {
            imageView = (ImageView) ViewHolder.get(convertView, R.id.iv_news);
            titleView = (TextView) ViewHolder.get(convertView, R.id.tv_news_title);
            timeView = (TextView) ViewHolder.get(convertView, R.id.tv_time);
            abstractView = (TextView) ViewHolder.get(convertView, R.id.tv_news_abstract);

            // Every field is set or cleared in both branches, because a recycled row still shows
            // the previous entry's values.
            if (!TextUtils.isEmpty(webInfo.title)) {
                titleView.setText(webInfo.title);
            } else {
                titleView.setText("");
            }

            // 13-character values are not shown as a time
            if (!TextUtils.isEmpty(webInfo.dateTime) && webInfo.dateTime.length() != 13) {
                timeView.setText(webInfo.dateTime);
            } else {
                timeView.setText("");
            }

            String start = "凡本报记者署名文字";
            // Abstracts that start with the fixed prefix are hidden just like empty ones, so such
            // a row shows no abstract line even though it is type 1.
            if (!TextUtils.isEmpty(webInfo.abstractX) && !webInfo.abstractX.startsWith(start)) {
                abstractView.setText(webInfo.abstractX);
                abstractView.setVisibility(View.VISIBLE);
            } else {
                abstractView.setText("");
                abstractView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(webInfo.image)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                try {
                    Glide.with(context)
                            .load(webInfo.image)
                            .apply(new RequestOptions().centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                } catch (NoSuchMethodError e) {
                }
            }

        } else {
            contentView = (TextView) ViewHolder.get(convertView, R.id.tv_web_content);
            // A type 2 row, whose title is the fixed title string, shows the URL, and so does an
            // entry without a title.
            if (!TextUtils.isEmpty(webInfo.title) && !webInfo.title.equals("黄梅迷")) {
                contentView.setText(webInfo.title);
            } else {
                contentView.setText(webInfo.url);
            }
        }
        return convertView;
    }

    TextView contentView;
    ImageView imageView;
    TextView titleView;
    TextView timeView;
    TextView abstractView;
}
