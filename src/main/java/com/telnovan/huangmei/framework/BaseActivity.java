/*
 * Shared base for the app's activities, giving subclasses one place for navigation, loading
 * dialogs, system-bar styling and login or phone-binding checks. onCreate stores the activity in
 * mContext, which most helpers then pass to utilities and launchers, so those helpers depend on
 * onCreate having run. A single progressDialog field is shared by showLoading and hideLoading, so
 * at most one dialog is shown at a time. The baseStartActivity overloads all end in
 * baseStartActivity(Intent), which starts the activity and then overrides its transition.
 */
package com.telnovan.huangmei.framework;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.mvvm.user.BindPhoneActivity;
import com.telnovan.huangmei.mvvm.user.LoginActivity;
import com.telnovan.huangmei.ui.WebViewBaseActivity;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.NetworkUtils;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;
import com.telnovan.huangmei.utils.ToastUtil;

public abstract class BaseActivity extends KBaseActivity {
    /**
     * Set to this activity in onCreate and null before that; the network, login, binding, web and
     * playback helpers read it.
     */
    protected BaseActivity mContext;
    /**
     * The single loading dialog, created in showLoading and dismissed in hideLoading; it stays
     * referenced after dismissal until the next showLoading replaces it.
     */
    ProgressDialog progressDialog;


    /**
     * Builds an empty Intent aimed at cls and hands it to baseStartActivity(Intent), so it gets
     * the same transition override as other launches.
     */
    public void baseStartActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        if (intent.getExtras() != null) {
            LogUtil.logInfo(intent.getExtras().toString());
        }
        baseStartActivity(intent);
    }

    public void finishThis(View view) {
        finishAfterTransition();
    }

    /**
     * 获取actionBar的高度
     */
    protected int getActionBarSize() {
        // Reads the theme's actionBarSize attribute and converts it to pixels, returning -1 when
        // the attribute cannot be resolved.
        TypedValue tv = new TypedValue();
        int[] actionBarSizeTypedArray = new int[]{R.attr.actionBarSize};
        TypedArray a = obtainStyledAttributes(tv.data, actionBarSizeTypedArray);
        int actionBarHeight = a.getDimensionPixelSize(0, -1);
        // The TypedArray must be recycled after reading, so the size is copied to a local first.
        a.recycle();

        return actionBarHeight;
    }

    /**
     * Besides answering, shows a short toast on failure, so callers can simply return when this is
     * false.
     */
    protected boolean hasNetwork() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            return true;
        } else {
            ToastUtil.showShortToast(mContext, "网络连接失败");
            return false;
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss can throw IllegalArgumentException if the dialog's window is no longer
            // attached, for example after the activity has gone; it is caught so hiding never
            // crashes.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes both the status bar and the navigation bar translucent; transparentNavigationbar
     * changes only the navigation bar.
     */
    protected void makeNavigetionBarTransparent() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so anything run during the superclass's onCreate still
        // sees mContext as null.
        mContext = this;

        LogUtil.logWarningWithTag("onCreate", getLocalClassName());

        // Keeps the soft keyboard hidden when this window takes focus, even if a text field would
        // otherwise request it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void openBinding() {
        openBinding(false);
    }

    public void openLogin() {
        openLogin(false);
    }

    public void openPrivacy() {
        Intent intent = new Intent(ctx, WebPureActivity.class);
        intent.putExtra(WebViewBaseActivity.EXTRA_URL, "http://www.app-site.example/p/chuan.html");
        intent.putExtra(WebViewBaseActivity.EXTRA_TITLE, "隐私政策");
        startActivity(intent);
    }

    public void openSearch(View v) {
        SearchActivity.startSearch(ctx);
    }

    public void openUserAgreement() {
        Intent intent = new Intent(ctx, WebPureActivity.class);
        intent.putExtra(WebViewBaseActivity.EXTRA_URL, "https://jinshuju.net/f/ZfTfba");
        intent.putExtra(WebViewBaseActivity.EXTRA_TITLE, "用户协议");
        startActivity(intent);
    }

    public void openWeb(String url, String title) {
        WebActivity.launchWithUrlAndTitle(mContext, url, title);
    }

    /**
     * A user counts as bound if the verified flag is true; otherwise the stored "sf_level" value
     * decides, and only 0 counts. For example, a null flag with no stored level reads the default
     * 1 and returns false; a null user is never bound.
     */
    public boolean phoneBinded(User user) {
        if (user == null) return false;
        // The flag is a Boolean, so it is null-checked before unboxing to avoid a
        // NullPointerException.
        if (user.getMobilePhoneNumberVerified() != null && user.getMobilePhoneNumberVerified())
            return true;

        return SharedPreferencesUtil.getInt("sf_level", 1) == 0;
    }

    public boolean phoneNumberNotBinded(User user) {
        return !phoneBinded(user);
    }

    /**
     * opera must be non-null, because its url field is read to start playback.
     */
    public void playOpera(Opera opera) {
        PlayerService.playOpera(mContext, opera.url, opera);
    }

    public void showLoading(String message, boolean cancelable) {
        // An already visible dialog is kept as is, and the new message and cancelable setting are
        // ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        // The window feature must be requested before show, or the request does not take effect.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    // 让 navigationbar 透明 且 状态栏正常显示
    protected void transparentNavigationbar() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    protected void transparentStatusBarFullScreen() {
        Window window = getWindow();
        // The translucent flags are cleared because, while set, they stop setStatusBarColor and
        // setNavigationBarColor from taking effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Lets content lay out under the status bar, which is then drawn transparent over it.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(getResources().getColor(R.color.gray_light));
    }

    public void openBinding(boolean needToast) {
        BindPhoneActivity.launch(mContext);
        if (needToast) {
            ToastUtil.showShortToast(mContext, "根据《互联网安全法》，用户需绑定手机号后才能发表信息");
        }
    }

    public void openLogin(boolean needToast) {
        LoginActivity.launch(mContext);
        if (needToast) ToastUtil.showShortToast(mContext, "请先登录");
    }

    public void openWeb(String url, String title, String content, String imgUrl) {
        WebActivity.launchWithDetails(mContext, url, title, content, imgUrl);
    }

    /**
     * Falls back to the four-argument launcher with empty title, content and image URL.
     */
    public void openWeb(String url) {
        openWeb(url, "", "", "");
    }

    public void baseStartActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(-1, -1);
    }

    public void baseStartActivity(Class<?> cls, Intent intent) {
        // setClass replaces any target already set on the intent, while its extras are kept and
        // logged before launch.
        intent.setClass(getApplicationContext(), cls);
        if (intent.getExtras() != null) {
            LogUtil.logInfo(intent.getExtras().toString());
        }
        baseStartActivity(intent);
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean canCancelable) {
        showLoading(getString(R.string.loading), canCancelable);
    }
}
