package com.telnovan.huangmei.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.mvvm.image.LivePicActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.mvvm.organization.OrganizationActivity;
import com.telnovan.huangmei.mvvm.search.SearchResActivity;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.utils.BizUtil;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.utils.ToastsKt;

import java.util.HashMap;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The base of BaseActivity: the actions that layouts, adapters and fragments call on their host
 * activity (report, delete, show links, dial, big image, search). Java, so that Kotlin screens see
 * both ctx and getCtx() through the Java BaseActivity.
 */
public abstract class KBaseActivity extends AppCompatActivity {

    public final KBaseActivity ctx = this;

    public KBaseActivity getCtx() {
        return ctx;
    }

    /**
     * Lets the content draw under a transparent status bar; true asks for dark status-bar icons.
     * Touches only the window, so it may run before super.onCreate.
     */
    public void transparentStatusBarFullScreen(boolean darkIcons) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void showErrorDialog() {
        showErrorDialog(0, null);
    }

    public void showErrorDialog(int type) {
        showErrorDialog(type, null);
    }

    /**
     * The "report a problem" dialog. type: 0 general feedback, 1 picture, 2 opera, 4 accompaniment,
     * 5 show; objectId names the resource reported.
     */
    public void showErrorDialog(int type, String objectId) {
        EditText input = new EditText(this);
        input.setHint(R.string.report_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.report_problem)
                .setView(input)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("objectId", objectId == null ? "" : objectId);
                    params.put("content", input.getText().toString());
                    BizUtil.sendFeedback(this, "error_" + type, params);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Reports abusive content: the target's description goes to the feedback table. */
    public void reportThis(Object target) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.report_confirm)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("content", String.valueOf(target));
                    BizUtil.sendFeedback(this, "report", params);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Deletes the user's own comment. */
    public void deleteThisSns(SnsComment comment) {
        if (comment == null) return;
        comment.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                ToastUtil.showShortToast(ctx, getString(e == null ? R.string.deleted : R.string.delete_failed));
            }
        });
    }

    public void openLink(HmShow show) {
        if (show == null) return;
        WebActivity.launchWithDetails(this, show.getLink(), getString(R.string.show_info) + ":" + show.getTitle(),
                show.getInfo(), show.getCover());
    }

    public void openLinkOutSide(String ticketInfo) {
        if (TextUtils.isEmpty(ticketInfo) || ticketInfo.trim().isEmpty()) return;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ticketInfo)));
        } catch (ActivityNotFoundException e) {
            ToastsKt.showFailureToast();
        }
    }

    public void openLivePic(HmShow show) {
        if (show == null) return;
        LivePicActivity.Companion.start(this, show.getObjectId(), show.getLiveCover(), show.getTitle(), show.getExpireTime());
    }

    /** ACTION_DIAL only fills in the number, so no call permission is needed. */
    public void makeCall(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void openBigImage(String url) {
        if (TextUtils.isEmpty(url) || url.trim().isEmpty()) return;
        PicPager2Activity.Companion.startWithUrl(this, url);
    }

    /** Opens the troupe page of the troupe with this name. */
    public void openOrg(String name) {
        OrganizationActivity.Companion.start(this, "", name, null);
    }

    public void searchText(String text, Context ctx) {
        SearchResActivity.start(ctx, text);
    }

    /** Called by the ad screens when their ad view shows or hides. */
    public void onAdVisibilityChanged(boolean visible) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the @AfterPermissionGranted methods of the screen once the user has answered.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
