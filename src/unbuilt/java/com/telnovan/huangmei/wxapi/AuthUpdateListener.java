package com.telnovan.huangmei.wxapi;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.telnovan.huangmei.ui.user.LoginActivity;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.MainExecutor;

public final class AuthUpdateListener extends UpdateListener {
    final WXEntryBaseActivity activity;

    public AuthUpdateListener(WXEntryBaseActivity wXEntryBaseActivity) {
        this.activity = wXEntryBaseActivity;
    }

    @Override // cn.bmob.v3.listener.UpdateListener
    public void done(BmobException bmobException) {
        BaseActivity ctx = this.activity.ctx;
        if (ctx != null) {
            AppUtils.toast(ctx, "授权成功", MainExecutor.of(ctx));
        }
        LoginActivity.loginSucceeded = true;
        this.activity.finish();
    }
}
