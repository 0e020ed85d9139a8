/*
 * Shows picture-wall items in two equal columns, sizing each image view so its height follows the
 * picture's own aspect ratio. The constructor fixes the column width once from the screen width.
 * convert sets the view height from that width and loads the picture with Glide, bound to the
 * fragment when one is given and to the context otherwise.
 */
package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseFragment;
import com.telnovan.huangmei.utils.ScreenUtils;

import java.util.List;

public class HomeWallAdapter extends BaseQuickAdapter<HmPic, BaseViewHolder> {

    private Context ctx;

    private int columnWidth;

    private ViewGroup.LayoutParams layoutParams;

    private ImageView imageView;

    private BaseFragment fragment;

    public HomeWallAdapter(Context ctx, BaseFragment fragment, List data) {
        super(R.layout.list_wall, data);
        int screenWidth = (int) ScreenUtils.getScreenWidth(ctx);
        float density = ScreenUtils.getDensity(ctx);
        float margin = 10 * density;
        // Column width is half the screen minus a 10dp margin. For example, 1080 px wide at
        // density 3 gives (1080 - 30) / 2 = 525.
        columnWidth = (int) ((screenWidth - margin) / 2);
        this.fragment = fragment;
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, HmPic item) {
        layoutParams = helper.getView(R.id.iv_wall).getLayoutParams();

        int height = item.height;
        int width = item.width;

        float ratio = 1;
        // If either dimension is zero the product is not positive, so the ratio stays 1 and the
        // cell is square. Example: height 800 and width 400 give ratio 2.0, which makes a 1050 px
        // cell at column width 525.
        if (height * width > 0) {
            ratio = (float) (height * 1.0 / width);
        }

        layoutParams.height = (int) (columnWidth * ratio);

        imageView = helper.getView(R.id.iv_wall);
        String query = "";
        // images on this host are resized on the server side
        if (item.url.startsWith("http://images.example/")) {
            // With the numbers above, the appended query is ?imageView2/1/w/525/h/1050.
            query = "?imageView2/1/w/" + columnWidth + "/h/" + layoutParams.height;
        }

        if (fragment != null) {
            Glide.with(fragment)
                    .load(item.url + query)
                    .thumbnail(0.10f)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default).dontAnimate())
                    .into(imageView);
        } else {
            Glide.with(ctx)
                    .load(item.url + query)
                    .thumbnail(0.10f)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default).dontAnimate())
                    .into(imageView);
        }

    }
}
