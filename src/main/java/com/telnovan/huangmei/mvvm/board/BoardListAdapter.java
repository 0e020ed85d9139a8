/*
 * Shows a list of boards, each with a title, a description, two cover images, up to three
 * related-action icons and a horizontal list of related operas. The icons open the artist image
 * wall, a news search or a web page, and tapping an opera opens its detail screen. The inner opera
 * adapters are cached by board object id, so rebinding a recycled row reuses that board's adapter
 * instead of building a new one. A board colour starting with "#" tints the backgrounds and is
 * passed to the opera rows as a style.
 */
package com.telnovan.huangmei.mvvm.board;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.ImageLoaderKt;
import com.telnovan.huangmei.framework.WebActivity;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.search.SearchResActivity;
import com.telnovan.huangmei.ui.ImageWallActivity;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.utils.DesignUtil;
import com.telnovan.huangmei.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;

public class BoardListAdapter extends BaseQuickAdapter<Board, BaseViewHolder> {
    /**
     * Card width in pixels: the screen width minus 40 dp. Example: 1080 px at density 3 gives 1080
     * - 120 = 960.
     */
    int cardWidth = 0;
    /**
     * Maps board object id to that board's SimpleBrvahAdapter; entries are only added, never
     * removed.
     */
    public HashMap operaAdapters = new HashMap();

    public BoardListAdapter(Context context, @Nullable List<Board> data) {
        super(R.layout.item_board, data);
        cardWidth = (int) ((int) ScreenUtils.getScreenWidth(context) - 40 * ScreenUtils.getDensity(context));
    }

    private void openArtistWall(Board item, View view){
        ImageWallActivity.intoActivity(mContext, item.artist);
    }

    private void searchNews(Board item, View view){
        SearchResActivity.start(mContext, item.newsKeyword);
    }

    private void openArticleLink(Board item, View view){
        WebActivity.launchWithDetails(mContext, item.link, item.title, item.desc, item.avatar);
    }

    private void openOpera(BaseQuickAdapter adapter, View view, int position){
        Opera opera = (Opera) adapter.getItem(position);
        OperaActivity.launch(mContext, opera, view);
    }

    /**
     * Keeps a 460:1080 aspect ratio on the card width using integer arithmetic, e.g. 960 * 460 /
     * 1080 = 408 px.
     */
    private void setCoverHeight(View coverImage){
        ViewGroup.LayoutParams p = coverImage.getLayoutParams();
        p.height = cardWidth*460/1080;
        coverImage.setLayoutParams(p);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Board item) {
        // Each action icon's visibility follows whether its data exists: an artist that is
        // non-empty and not the literal group value, a news keyword, and a link.
        helper.setText(R.id.tv_board_title, item.title)
                .setText(R.id.tv_board_desc, item.desc)
                    .setGone(R.id.iv_board_related_image, !TextUtils.isEmpty(item.artist) && !item.artist.equals("群星"))
                    .setGone(R.id.iv_board_related_news, !TextUtils.isEmpty(item.newsKeyword))
                    .setGone(R.id.iv_board_related_article, !TextUtils.isEmpty(item.link));

        // Listeners are reset on every bind, so a recycled row always acts on the board it
        // currently shows.
        helper.getView(R.id.iv_board_related_image).setOnClickListener((View view) -> openArtistWall(item, view));
        helper.getView(R.id.iv_board_related_news).setOnClickListener((View view) -> searchNews(item, view));
        helper.getView(R.id.iv_board_related_article).setOnClickListener((View view) -> openArticleLink(item, view));
        ImageLoaderKt.loadImage(helper.getView(R.id.iv_board_cover), item.coverImage);
        ImageLoaderKt.loadImage(helper.getView(R.id.iv_board_header), item.coverImage);
        setCoverHeight(helper.getView(R.id.iv_board_cover));
        setCoverHeight(helper.getView(R.id.iv_board_header));
        RecyclerView operaListView = helper.getView(R.id.rv_board_opera);
        SimpleBrvahAdapter operaAdapter = null;
        // A board seen before reuses its cached adapter; the first bind creates one over
        // item.relatedOperas and stores it.
        if(operaAdapters.containsKey(item.getObjectId())){
            operaAdapter = (SimpleBrvahAdapter) operaAdapters.get(item.getObjectId());
        }else {
            operaAdapter = new SimpleBrvahAdapter(R.layout.list_board_operas, item.relatedOperas);
            operaAdapters.put(item.getObjectId(), operaAdapter);
        }
        // The layout manager is replaced on every bind, laying the operas out horizontally and
        // left to right.
        operaListView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        operaListView.hasFixedSize();
        operaListView.setAdapter(operaAdapter);
        if(operaAdapter != null)
            operaAdapter.setOnItemClickListener((adapter, view, position) -> openOpera(adapter, view, position));


        // Requires a "#" prefix before parsing; any other value leaves the backgrounds and the
        // opera style unchanged.
        if(!TextUtils.isEmpty(item.color)&&item.color.startsWith("#")){
            int color = Color.parseColor(item.color);
            helper.getView(R.id.bg_board_big).setBackgroundColor(color);
            helper.getView(R.id.bg_board_small).setBackgroundColor(color);
            if(operaAdapter != null)
                operaAdapter.extraVariable = DesignUtil.getColorStyle(color);
        }


    }
}
