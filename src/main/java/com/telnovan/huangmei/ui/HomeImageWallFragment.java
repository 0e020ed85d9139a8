/*
 * Home tab showing a two-column staggered wall of pictures loaded from Bmob in pages of 50, with
 * pull-to-refresh, load-more and two sort orders picked by radio buttons. The static items list,
 * page counter and scrollPosition are shared outside this class; when the pager broadcasts that it
 * changed the list, this wall redraws and scrolls back to the last viewed picture. Each load
 * builds a BmobQuery from sortMode and page, and its callback either replaces the list for page 1
 * or appends the new range. Header buttons open the slider, upload, search and fans screens.
 */
package com.telnovan.huangmei.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.bmob.BmobUtilKt;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.HomeBaseFragment;
import com.telnovan.huangmei.framework.ToolbarRoller;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;
import com.telnovan.huangmei.mvvm.image.ImageSliderActivity;
import com.telnovan.huangmei.mvvm.image.PicListActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;
import com.telnovan.huangmei.utils.BizUtil;
import com.telnovan.huangmei.utils.BizUtilKt;
import com.telnovan.huangmei.utils.DesignUtil;
import com.telnovan.huangmei.utils.NetworkUtils;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.views.FRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集主页面
 */
public class HomeImageWallFragment extends HomeBaseFragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Static so other screens can use the same list; it is recreated in onViewCreated.
     */
    public static ArrayList items;
    private HomeWallAdapter adapter;
    /**
     * 1-based; page n skips (n - 1) * 50 records, so page 3 skips 100.
     */
    public static int page = 1;
    /**
     * 0 orders by sort descending, 1 by likeCount descending.
     */
    int sortMode = 0;
    View tinderDot;
    FRelativeLayout titleLayout;
    RadioGroup radioGroup;
    RadioButton likeRadio, sortRadio;

    /**
     * Never written in this class; read when the pager's broadcast arrives.
     */
    public static int scrollPosition;
    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_list_updated_from_pager")) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (recyclerView != null) {
                    //从pager回来之后把列表定位到被点击的图片位置
                    recyclerView.smoothScrollToPosition(scrollPosition);
                }
            }
        }
    };

    private void refreshData() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtil.show(mContext, "请检查网络连接状态");
            // Stops the spinner that the swipe started, since no query will run to stop it.
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        loadPics();
    }

    private void loadNextPage() {
        // Incremented before loading; the callback rolls it back on failure so the next attempt
        // asks for the same page.
        page++;
        loadPics();
    }

    private void onTinderClicked(View view) {
        openTinder();
    }

    private void onUploadClicked(View view) {
        ImagePublishActivity.start(mContext);
    }

    private void onSearchClicked(View view) {
        MobclickAgent.onEvent(mContext, "open_image_search");
        SearchActivity.Companion.start(mContext);
    }

    private void onFansClicked(View view) {
        PicListActivity.start(mContext, 0);
    }

    public static HomeImageWallFragment newInstance() {
        return new HomeImageWallFragment();
    }

    private void openTinder() {
        ImageSliderActivity.start(mContext);
        // Clears the flag that shows the dot, so the dot stays hidden on later views.
        SharedPreferencesUtil.putBoolean("new_tinder_shown", false);
        tinderDot.setVisibility(View.GONE);
    }

    private void loadPics() {
        BmobQuery<HmPic> query = new BmobQuery<>();
        // The minus prefix asks BmobQuery for descending order.
        if (sortMode == 0) query.order("-sort");
        else if (sortMode == 1) query.order("-likeCount");

        query.addWhereEqualTo("isDeleted", false);
        query.addWhereEqualTo("status", 0);
        query.addWhereExists("url");
        query.setLimit(50);
        query.setSkip((page - 1) * 50);
        // Loads the related user object along with each picture.
        query.include("user");

        query.findObjects(new FindListener<HmPic>() {
            @Override
            public void done(List<HmPic> list, BmobException e) {
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                if (page == 1) {
                    // On a first page in sort order, the first item holds the largest sort value,
                    // which is saved through BizUtil.
                    if (sortMode == 0 && list != null && !list.isEmpty()) {
                        BizUtil.saveMaxHmPicOrder(list.get(0).sort);
                    }
                } else {
                    // Ends the load-more footer before the error check; loadMoreFail below then
                    // switches it to the failed state.
                    if (adapter != null) {
                        adapter.loadMoreComplete();
                    }
                }

                if (e != null || list == null) {
                    // For example, a failed page 3 sets page back to 2, so the next load-more asks
                    // for page 3 again.
                    page--;
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                // A first page replaces the list and turns load-more back on, which an earlier
                // short page may have turned off.
                if (page == 1) items.clear();
                if (page == 1) adapter.setEnableLoadMore(true);

                items.addAll(list);

                // Tells other screens that the shared list has changed.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_list_updated"));
                if (page == 1) adapter.notifyDataSetChanged();
                else {
                    // For example, with 50 items before and 50 added, the inserted range starts at
                    // 50 with length 50.
                    adapter.notifyItemRangeInserted(items.size() - list.size(), list.size());
                }
                // Fewer than 50 means the last page was reached, so load-more is turned off.
                if (list.size() < 50) {
                    adapter.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * Opens a delete dialog for the pressed picture; returning true consumes the long press.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view,int i) {
        BizUtilKt.showDeleteBmobObjectDialog(mContext, (BmobObject) items.get(i));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_image_wall, container, false);
        recyclerView = view.findViewById(R.id.rv_wall);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        tinderDot = view.findViewById(R.id.tinder_dot);
        titleLayout = view.findViewById(R.id.rl_wall_title);
        radioGroup = view.findViewById(R.id.rg);
        likeRadio = view.findViewById(R.id.rb_1);
        sortRadio = view.findViewById(R.id.rb_0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();

        // Replaces the static list, so a new view starts empty until its first load.
        items = new ArrayList();
        adapter = new HomeWallAdapter(mContext, this,items);
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(new SlideInBottomAnimation());

        adapter.setOnItemLongClickListener((adapter, view1, i) -> {
            onItemLongClick(adapter,view1,i);
            return true;
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The pager gets the shared list and the tapped position, and the read count of
                // that picture is then raised.
                PicPager2Activity.startViewerWithFace(mContext, items, position, true);
                BmobUtilKt.incrementReadCount((BmobObject) items.get(position));
            }
        });
        DesignUtil.styleRefreshLayout(refreshLayout, 150, 250);
        refreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
        // Binding to recyclerView lets the adapter call loadNextPage when the end of the list is
        // reached.
        adapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, recyclerView);

        view.findViewById(R.id.ll_image_tinder).setOnClickListener(view1 -> {
            onTinderClicked(view1);
        });
        view.findViewById(R.id.ll_image_upload).setOnClickListener(view1 -> {
            onUploadClicked(view1);
        });
        view.findViewById(R.id.ll_image_search).setOnClickListener(view1 -> {
            onSearchClicked(view1);
        });
        view.findViewById(R.id.ll_fans).setOnClickListener(view1 -> {
            onFansClicked(view1);
        });

        LocalBroadcastManager.getInstance(mContext).registerReceiver(updateReceiver,new IntentFilter("action_list_updated_from_pager"));

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onFilterChanged(group,checkedId);
        });

        // When this changes the checked button, the group's listener onFilterChanged runs the
        // first load; when offline, nothing is checked here.
        if (NetworkUtils.isConnected(mContext)) {
            // The first online visit opens in the like order (rb_1); later visits open in the sort
            // order (rb_0).
            if (SharedPreferencesUtil.getBoolean("image_wall_first", true))likeRadio.setChecked(true);
            else sortRadio.setChecked(true);
            SharedPreferencesUtil.putBoolean("image_wall_first", false);
        }

        // The dot shows until openTinder clears the flag; the default true shows it when the flag
        // was never written.
        if(SharedPreferencesUtil.getBoolean("new_tinder_shown", true)){
            tinderDot.setVisibility(View.VISIBLE);
        }

        new ToolbarRoller().attach(titleLayout, recyclerView, true);
    }

    private void onFilterChanged(RadioGroup group,int checkedId) {
        // Scrolls to the top because the list is about to be replaced by page 1 of the new order.
        recyclerView.smoothScrollToPosition(0);
        // Any button other than rb_0 selects the like order.
        if (checkedId == R.id.rb_0) sortMode = 0;
        else sortMode = 1;
        page = 1;
        refreshLayout.setRefreshing(true);
        loadPics();
    }
}
