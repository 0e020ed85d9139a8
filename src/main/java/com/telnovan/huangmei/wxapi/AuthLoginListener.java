package com.telnovan.huangmei.wxapi;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.utils.ToastUtil;

import org.json.JSONObject;

/**
 * After a WeChat login, marks the user as signed in by WeChat and finishes the entry screen.
 */
public final class AuthLoginListener extends LogInListener<JSONObject> {
    final WXEntryBaseActivity activity;

    public AuthLoginListener(WXEntryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(JSONObject userInfo, BmobException e) {
        User user = BmobUser.getCurrentUser(User.class);
        if (e != null || user == null) {
            this.activity.hideLoading();
            ToastUtil.showShortToast(this.activity.getCtx(), "登录失败，请稍后重试");
            this.activity.finish();
            return;
        }
        user.loginBy = "weixin";
        user.update(new AuthUpdateListener(this.activity));
    }
}
