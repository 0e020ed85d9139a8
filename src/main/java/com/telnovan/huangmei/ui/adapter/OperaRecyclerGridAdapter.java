/*
 * Binds Opera items into item_opera_grid cells: title, artist with the play name in book-title
 * brackets, a cover image, a category tag and a genre line. Each optional part is hidden or given
 * a default when its field is empty, so reused cells keep nothing from earlier items.
 */
package com.telnovan.huangmei.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.utils.BizUtil;

import net.wujingchao.android.view.SimpleTagImageView;

public class OperaRecyclerGridAdapter extends BaseQuickAdapter<Opera, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Opera item) {
        imageView = helper.getView(R.id.iv_opera);
        titleView = helper.getView(R.id.tv_title);
        descView = helper.getView(R.id.tv_desc);
        tagImageView = helper.getView(R.id.stiv);
        genreView = helper.getView(R.id.tv_genre);

        titleView.setText(item.title);
        // For example, artist A and play name P give A《P》.
        descView.setText(item.artist + "《" + item.playName + "》");


        if (!TextUtils.isEmpty(item.avatar)) {
            Glide.with(mContext)
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_default))
                    .load(item.avatar)
                    .into(imageView);
        } else {
            // Items without an avatar show the logo drawable instead of loading anything.
            imageView.setImageResource(R.drawable.logo);
        }

        // Only positive type values get a tag. Zero or negative hides the tag view and disables
        // it.
        if (item.type > 0) {
            tagImageView.setEnabled(true);
            tagImageView.setVisibility(View.VISIBLE);
            BizUtil.bindCategoryTag(tagImageView, item.type);
        } else {
            tagImageView.setEnabled(false);
            tagImageView.setVisibility(View.GONE);
        }

        // When both genre and genre2 are set they are joined with a comma, so "a" and "b" become
        // "a,b". When only one is set, it is shown alone.
        if (TextUtils.isEmpty(item.genre) && TextUtils.isEmpty(item.genre2)) {
            genreView.setVisibility(View.GONE);
        } else {
            genreView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.genre)) {
                genreView.setText(item.genre2);
            } else if (TextUtils.isEmpty(item.genre2)) {
                genreView.setText(item.genre);
            } else {
                genreView.setText(item.genre + "," + item.genre2);
            }
        }

    }

    protected OperaRecyclerGridAdapter() {
        super(R.layout.item_opera_grid);
    }


    ImageView imageView;
    TextView titleView;
    SimpleTagImageView tagImageView;
    TextView descView;
    TextView genreView;
}
