/*
 * Binds Opera items into item_opera rows: artist, title, cover image, category tag and genre line.
 * Covers go through ImageLoaderKt.loadImageWithSize with the default drawable. The title colour
 * depends on whether an avatar exists, so the title view's original colours are saved the first
 * time it is bound.
 */
package com.telnovan.huangmei.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.BaseFragment;
import com.telnovan.huangmei.framework.ImageLoaderKt;
import com.telnovan.huangmei.utils.BizUtil;

import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

public class OperaRecyclerHomeAdapter extends BaseQuickAdapter<Opera, BaseViewHolder> {

    Activity activity;

    TextView titleView;
    TextView artistView;
    TextView genreView;
    ImageView imageView;
    SimpleTagImageView tagImageView;

    public OperaRecyclerHomeAdapter(BaseFragment fragment, List data) {
        super(R.layout.item_opera, data);
        activity = fragment.getActivity();
    }

    @Override
    protected void convert(BaseViewHolder helper, Opera item) {
        imageView = helper.getView(R.id.iv_opera);
        titleView = helper.getView(R.id.tv_title);
        tagImageView = helper.getView(R.id.stiv);
        artistView = helper.getView(R.id.tv_artist);
        genreView = helper.getView(R.id.tv_genre);

        artistView.setText(item.artist);
        titleView.setText(item.title);


        // The avatar is loaded and the title turned black only when an avatar is present;
        // otherwise the default image and the original title colour are restored.
        if (titleView.getTag(R.id.tv_title) == null) {
            // The first colours seen are stored under the R.id.tv_title key and never overwritten.
            // This lets later bindings restore them after the title has been set to black.
            titleView.setTag(R.id.tv_title, titleView.getTextColors());
        }
        if (!TextUtils.isEmpty(item.avatar)) {
            ImageLoaderKt.loadImageWithSize(imageView, item.avatar, R.drawable.ic_default, 0);
            titleView.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            // An empty URL is passed with ic_default as both drawable arguments, whereas the
            // avatar branch passes 0 as the last one.
            ImageLoaderKt.loadImageWithSize(imageView, "", R.drawable.ic_default, R.drawable.ic_default);
            titleView.setTextColor((ColorStateList) titleView.getTag(R.id.tv_title));
        }

        // Only a positive type shows a tag. Otherwise the tag view is hidden and disabled.
        if (item.type > 0) {
            tagImageView.setEnabled(true);
            tagImageView.setVisibility(View.VISIBLE);
            BizUtil.bindCategoryTag(tagImageView, item.type);
        } else {
            tagImageView.setEnabled(false);
            tagImageView.setVisibility(View.GONE);
        }

        // getDisplayGenre is called twice, and its result must be non-null because isEmpty is
        // called on it directly.
        if (item.getDisplayGenre().isEmpty()) {
            genreView.setVisibility(View.GONE);
        } else {
            genreView.setVisibility(View.VISIBLE);
            genreView.setText(item.getDisplayGenre());
        }

    }
}
