/*
 * Opens a WeChat mini program from the app. If WeChat is installed, it shows a waiting toast,
 * builds a launch request and sends it through a newly created and registered WeChat API instance;
 * otherwise it shows the not-installed message. The target account is a fixed id unless a
 * non-blank userName is given. The page path comes from the page code (1 and 2 pick fixed pages,
 * any other value the index page) unless a non-blank path overrides it.
 */
package com.telnovan.huangmei.wxapi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnovan.huangmei.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class MinaUtilKt {
    // each bit of mask marks an argument left at its default value
    public static void launchMiniProgram(Context context, int page, String userName, String path, int mask) {
        // Example: mask 6 keeps the given page but discards userName and path, so the fixed id and
        // that page's path are used.
        if ((mask & 1) != 0) {
            page = 0;
        }
        if ((mask & 2) != 0) {
            userName = "";
        }
        if ((mask & 4) != 0) {
            path = "";
        }
        if (WXShareCenterKt.isWechatInstalled(context)) {
            Toast.makeText(context, "跳转微信中，请稍候...", Toast.LENGTH_LONG).show();
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            if (!TextUtils.isEmpty(userName) && !userName.trim().isEmpty()) {
                req.userName = userName;
            }
            req.path = "/pages/index/index";
            switch (page) {
                case 1:
                    req.path = "/pages/appinfo/appinfo";
                    break;
                case 2:
                    req.path = "/pages/organization/map/orgmap";
                    break;
            }
            if (!TextUtils.isEmpty(path) && !path.trim().isEmpty()) {
                req.path = path;
            }
            req.miniprogramType = 0;
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } else {
            String string = context.getString(R.string.wechat_not_installed);
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        }
    }
}
