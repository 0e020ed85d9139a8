/*
 * When the Bmob update completes, shows an authorization-success toast if the activity still has a
 * context, sets the LoginActivity finish flag and closes the WeChat entry activity.
 */
package com.telnovan.huangmei.wxapi;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import android.content.Context;

import com.telnovan.huangmei.mvvm.user.LoginActivity;
import com.telnovan.huangmei.utils.ToastUtil;

public final class AuthUpdateListener extends UpdateListener {
    final WXEntryBaseActivity activity;

    public AuthUpdateListener(WXEntryBaseActivity activity) {
        this.activity = activity;
    }

    @Override // cn.bmob.v3.listener.UpdateListener
    public void done(BmobException bmobException) {
        Context ctx = this.activity.getCtx();
        if (ctx != null) {
            ToastUtil.showShortToast(ctx, "授权成功");
        }
        LoginActivity.Companion.setShouldFinish(true);
        this.activity.finish();
    }
}
