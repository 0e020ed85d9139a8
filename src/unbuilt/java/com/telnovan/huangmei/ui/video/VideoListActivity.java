/*
 * Keeps the list screen's state in five md4 fields made by uu6.C. refreshing and loadingMore start
 * false, tabs and videos start from ze1.INSTANCE, and hasMore starts true. The VideoListViewModel
 * is reached through rv5.getValue(). onCreate applies the default status bar style and then hands
 * gk6 and ek6, each built around this activity, to kx0.G and il0.a. openSearch and openLikedVideos
 * are the screen's two ways out.
 */
package com.telnovan.huangmei.ui.video;

import android.content.Intent;
import android.os.Bundle;

import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.User;
import com.telnovan.huangmei.ui.search.SearchActivity;

import unnamed.BaseActivity;
import unnamed.LikedVideoLauncher;
import unnamed.StatusBarUtil;
import unnamed.ToastDefaults;
import unnamed.ToastUtil;
import unnamed.VideoListViewModel;
import unnamed.dk6;
import unnamed.ek6;
import unnamed.gk6;
import unnamed.il0;
import unnamed.kx0;
import unnamed.md4;
import unnamed.mf3;
import unnamed.nl0;
import unnamed.rv5;
import unnamed.uu6;
import unnamed.ze1;

public final class VideoListActivity extends BaseActivity {
    public final md4 refreshing;
    public final md4 loadingMore;
    public final md4 tabs;
    public final md4 videos;
    public final md4 hasMore;
    public final rv5 viewModelLazy;

    public VideoListActivity() {
        Boolean bool = Boolean.FALSE;
        this.refreshing = uu6.C(bool);
        this.loadingMore = uu6.C(bool);
        ze1 emptyList = ze1.INSTANCE;
        this.tabs = uu6.C(emptyList);
        this.videos = uu6.C(emptyList);
        this.hasMore = uu6.C(Boolean.TRUE);
        this.viewModelLazy = new rv5(new dk6(this, 0), null, 2, null);
    }

    /**
     * The keyword extra is always sent, as an empty string.
     */
    public static final void openSearch(VideoListActivity activity) {
        BaseActivity context = activity.mContext;
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", "");
        context.startActivity(intent);
    }

    public final VideoListViewModel getViewModel() {
        return (VideoListViewModel) this.viewModelLazy.getValue();
    }

    /**
     * A signed-in user goes straight to the liked videos. Otherwise a toast asks the user to log
     * in, shown only when mContext is set, and goLogin(false) runs either way.
     */
    public final void openLikedVideos() {
        Object user = User.Companion.getCurrentUser(User.class);
        BaseActivity context = this.mContext;
        if (user != null) {
            LikedVideoLauncher.start(context, true);
            return;
        }
        String string = getString(R.string.login_to_view_liked_videos);
        if (context != null) {
            ToastUtil.show(context, string, ToastDefaults.forContext(context));
        }
        goLogin(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtil.applyDefault(this);
        kx0.G(mf3.G(this), null, null, new gk6(this, null), 3);
        il0.a(this, new nl0(new ek6(this, 0), 1799604591, true));
    }
}
