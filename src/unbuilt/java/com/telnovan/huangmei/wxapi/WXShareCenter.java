package com.telnovan.huangmei.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.couplower.chuan.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnovan.huangmei.data.model.HmPic;
import com.telnovan.huangmei.data.model.User;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;

import unnamed.AndroidUtil;
import unnamed.AppUtils;
import unnamed.BitmapUtil;
import unnamed.BundleUtil;
import unnamed.DirectExecutor;
import unnamed.ImageExecutors;
import unnamed.ImageFuture;
import unnamed.ImageRequest;
import unnamed.ImageTarget;
import unnamed.MainExecutor;
import unnamed.ResourceTransition;
import unnamed.StringConcat;
import unnamed.ToastTask;

public final class WXShareCenter {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    private static WXShareCenter sCenter;
    private Handler handler;
    private final IWXAPI mApi;
    private final Context mContext;

    public static final class Companion {
        public static WXShareCenter getInstance(Context context) {
            context.getClass();
            if (WXShareCenter.getInstance() == null) {
                WXShareCenter.setInstance(new WXShareCenter(context));
            }
            WXShareCenter center = WXShareCenter.getInstance();
            center.getClass();
            return center;
        }
    }

    public static final WXShareCenter getInstance() {
        return sCenter;
    }

    public static final void setInstance(WXShareCenter center) {
        sCenter = center;
    }

    public static final void prepareShareImage(HmPic pic, WXShareCenter center, boolean toMoment) {
        DirectExecutor executor = ImageExecutors.direct;
        try {
            int width = pic.width;
            int height = pic.height;
            // limit the width to 1080 and keep the aspect ratio
            if (width > 1080) {
                height = height * 1080 / width;
                width = 1080;
            }
            ImageRequest request = Glide.d(center.mContext).f().load(pic.url);
            Bitmap bitmap;
            if (width > 0 && height > 0) {
                ImageFuture future = new ImageFuture(width, height);
                request.into(future, future, request, executor);
                bitmap = (Bitmap) future.get();
            } else {
                // unknown size: load at original size
                ImageFuture future = new ImageFuture(Integer.MIN_VALUE, Integer.MIN_VALUE);
                request.into(future, future, request, executor);
                bitmap = (Bitmap) future.get();
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelable("shareBitmap", bitmap);
            bundle.putSerializable("pic", pic);
            message.setData(bundle);
            if (!toMoment) {
                message.what = 0;
            } else {
                message.what = 1;
            }
            center.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    public WXShareCenter(Context context) {
        context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mContext = context;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public final void handleMessage(Message message) {
                Serializable serializable;
                message.getClass();
                super.handleMessage(message);
                Bundle data = message.getData();
                data.getClass();
                Bitmap bitmap = (Bitmap) BundleUtil.getParcelable(data, "shareBitmap", Bitmap.class);
                Bundle data2 = message.getData();
                data2.getClass();
                if (Build.VERSION.SDK_INT >= 34) {
                    serializable = AndroidUtil.getSerializablePic(data2);
                } else {
                    serializable = data2.getSerializable("pic");
                    if (!HmPic.class.isInstance(serializable)) {
                        serializable = null;
                    }
                }
                HmPic pic = (HmPic) serializable;
                pic.getClass();
                if (!TextUtils.isEmpty(pic.description)) {
                    Context clipboardContext = contextOf(WXShareCenter.this);
                    clipboardContext.getClass();
                    AndroidUtil.copyToClipboard(clipboardContext, WXShareCenter.this.buildPicShareText(pic));
                    Context toastContext = contextOf(WXShareCenter.this);
                    String string = contextOf(WXShareCenter.this).getString(R.string.copied_to_clipboard);
                    if (toastContext != null) {
                        MainExecutor.of(toastContext).execute(new ToastTask(toastContext, string, 1));
                    }
                }
                WXShareCenter.this.shareBitmap(bitmap, message.what == 1);
            }
        };
        IWXAPI api = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WECHAT_APP_ID", true);
        api.getClass();
        this.mApi = api;
        try {
            this.mApi.registerApp("YOUR_WECHAT_APP_ID");
        } catch (RuntimeException e) {
            String message = e.getMessage();
            if (message != null) {
                Log.e(">>>>>>>>>>>>", message);
            } else {
                Log.e(">>>>>>>>>>>>", "log message is null");
            }
        }
    }

    public final void shareAppLink() {
        if (!isWechatInstalled()) {
            return;
        }
        WXMediaMessage mediaMessage = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.couplower.chuan";
        mediaMessage.mediaObject = webpage;
        Context context = this.mContext;
        context.getClass();
        mediaMessage.title = context.getString(R.string.app_slogan);
        mediaMessage.description = this.mContext.getString(R.string.app_share_abs);
        Drawable drawable = this.mContext.getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle);
        drawable.getClass();
        mediaMessage.setThumbImage(((BitmapDrawable) drawable).getBitmap());
        mediaMessage.messageExt = AppUtils.concat("推荐使用", this.mContext.getString(R.string.app_name));
        sendMessage(mediaMessage, 0);
    }

    public static final Context contextOf(WXShareCenter center) {
        return center.mContext;
    }

    public final boolean isWechatInstalled() {
        try {
            return this.mApi.isWXAppInstalled();
        } catch (RuntimeException e) {
            String message = e.getMessage();
            if (message != null) {
                Log.e(">>>>>>>>>>>>", message);
            } else {
                Log.e(">>>>>>>>>>>>", "log message is null");
            }
            return false;
        }
    }

    public final void shareWebPageToMoment(String title, String webpageUrl, String thumbUrl, String titleSuffix) {
        title.getClass();
        webpageUrl.getClass();
        titleSuffix.getClass();
        if (!isWechatInstalled()) {
            return;
        }
        final WXMediaMessage mediaMessage = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        mediaMessage.mediaObject = webpage;
        mediaMessage.title = title.concat(titleSuffix);
        Drawable drawable = this.mContext.getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle);
        drawable.getClass();
        mediaMessage.setThumbImage(((BitmapDrawable) drawable).getBitmap());
        if (TextUtils.isEmpty(thumbUrl)) {
            sendMessage(mediaMessage, 1);
            return;
        }
        boolean canLoad = false;
        if (this.mContext != null) {
            Context context = this.mContext;
            if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                canLoad = true;
            }
        }
        if (canLoad) {
            ImageRequest request = Glide.d(this.mContext).f().load(thumbUrl);
            request.into(new ImageTarget() {
                @Override
                public final void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public final void onLoadFailed(Drawable errorDrawable) {
                    WXShareCenter.this.sendMessage(mediaMessage, 1);
                }

                @Override
                public final void onResourceReady(Object resource, ResourceTransition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    mediaMessage.thumbData = BitmapUtil.toBytes(bitmap);
                    WXShareCenter.this.sendMessage(mediaMessage, 1);
                }
            }, null, request, ImageExecutors.mainThread);
        }
    }

    public final void shareWebPageToFriend(String title, String webpageUrl, String thumbUrl, String description) {
        title.getClass();
        webpageUrl.getClass();
        description.getClass();
        if (!isWechatInstalled()) {
            return;
        }
        final WXMediaMessage mediaMessage = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        mediaMessage.mediaObject = webpage;
        mediaMessage.title = title;
        Context context = this.mContext;
        context.getClass();
        mediaMessage.description = AppUtils.concat("分享自", context.getString(R.string.app_name), "-", this.mContext.getString(R.string.app_slogan));
        if (TextUtils.isEmpty(description)) {
            mediaMessage.description = this.mContext.getString(R.string.app_share_abs);
        } else {
            mediaMessage.description = description;
        }
        Drawable drawable = this.mContext.getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle);
        drawable.getClass();
        mediaMessage.setThumbImage(((BitmapDrawable) drawable).getBitmap());
        if (TextUtils.isEmpty(thumbUrl)) {
            sendMessage(mediaMessage, 0);
            return;
        }
        Context currentContext = this.mContext;
        if (!(currentContext instanceof Activity) || !((Activity) currentContext).isDestroyed()) {
            // a reduced-size copy of the same image serves as the thumbnail request
            ImageRequest request = Glide.d(this.mContext).f().load(thumbUrl).thumbnail((ImageRequest) Glide.d(this.mContext).f().load(thumbUrl).sizeMultiplier(0.2f));
            request.into(new ImageTarget() {
                @Override
                public final void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public final void onLoadFailed(Drawable errorDrawable) {
                    WXShareCenter.this.sendMessage(mediaMessage, 0);
                }

                @Override
                public final void onResourceReady(Object resource, ResourceTransition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    Context targetContext = contextOf(WXShareCenter.this);
                    if (targetContext instanceof Activity && ((Activity) targetContext).isDestroyed()) {
                        return;
                    }
                    mediaMessage.thumbData = BitmapUtil.toBytes(bitmap);
                    WXShareCenter.this.sendMessage(mediaMessage, 0);
                }
            }, null, request, ImageExecutors.mainThread);
        }
    }

    public final String buildPicShareText(HmPic pic) {
        String description = pic.description;
        Context context = this.mContext;
        context.getClass();
        String text = description + " (分享自" + context.getString(R.string.app_name) + "app";
        User user = pic.user;
        if (!pic.isAnonymous && user != null && !TextUtils.isEmpty(user.getDisplayName())) {
            text = StringConcat.join(text, " 上传者:", user.getDisplayName());
        }
        return text + ")";
    }

    public final void sendMessage(WXMediaMessage mediaMessage, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String time = "" + System.currentTimeMillis();
        req.transaction = AppUtils.concat(System.currentTimeMillis(), time);
        req.message = mediaMessage;
        req.scene = scene;
        try {
            this.mApi.sendReq(req);
        } catch (RuntimeException e) {
            String message = e.getMessage();
            if (message != null) {
                Log.e(">>>>>>>>>>>>", message);
            } else {
                Log.e(">>>>>>>>>>>>", "log message is null");
            }
            Context context = this.mContext;
            String string = context.getString(R.string.wechat_not_installed);
            if (context != null) {
                MainExecutor.of(context).execute(new ToastTask(context, string, 1));
            }
        }
    }

    public final void shareBitmap(Bitmap bitmap, boolean toMoment) {
        if (!isWechatInstalled()) {
            return;
        }
        if (bitmap == null) {
            Context context = this.mContext;
            if (context != null) {
                MainExecutor.of(context).execute(new ToastTask(context, "图片为空", 1));
                return;
            }
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        mediaMessage.description = this.mContext.getString(R.string.app_slogan);
        mediaMessage.title = this.mContext.getString(R.string.app_name);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        thumb.getClass();
        mediaMessage.thumbData = BitmapUtil.toBytes(thumb);
        sendMessage(mediaMessage, toMoment ? 1 : 0);
    }
}
