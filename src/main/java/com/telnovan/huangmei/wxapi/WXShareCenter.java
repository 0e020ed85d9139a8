/*
 * Shares content to WeChat chats (scene 0) or moments (scene 1) through one lazily created
 * instance that holds the application context and a registered WeChat API. Web-page, app-link,
 * music and image shares each build a WXMediaMessage, check that WeChat is installed and end in
 * sendMessage. Remote thumbnails load through Glide callbacks. A picture share instead loads its
 * full image on a background thread, passes the bitmap and picture to a main-looper Handler (what
 * 0 for a chat, 1 for moments), copies its share text to the clipboard there, then calls
 * shareBitmap.
 */
package com.telnovan.huangmei.wxapi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnovan.huangmei.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.utils.GlobalSettings;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.concurrent.ExecutionException;

public final class WXShareCenter {
    public static final Companion Companion = new Companion();
    /**
     * Shared instance, null until the first getInstance(Context) or from(Context) call;
     * setInstance replaces it.
     */
    private static WXShareCenter sCenter;
    private Handler handler;
    private final IWXAPI mApi;
    private final Context mContext;

    public static final class Companion {
        /**
         * Creates the instance from the given context on first use; later calls ignore the context
         * and return the existing one.
         */
        public static WXShareCenter getInstance(Context context) {
            if (WXShareCenter.getInstance() == null) {
                WXShareCenter.setInstance(new WXShareCenter(context));
            }
            return WXShareCenter.getInstance();
        }
    }

    /**
     * Returns the current instance without creating one, so it is null before any
     * getInstance(Context) call.
     */
    public static final WXShareCenter getInstance() {
        return sCenter;
    }

    public static WXShareCenter getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static WXShareCenter from(Context context) {
        return Companion.getInstance(context);
    }

    public static final void setInstance(WXShareCenter center) {
        sCenter = center;
    }

    /**
     * Must run off the main thread (see sharePic), because Glide's submit().get() blocks until the
     * bitmap is decoded. On interruption or load failure it posts shareBitmap(null, ...) instead,
     * which shows the empty-image toast and skips the clipboard step.
     */
    public static final void prepareShareImage(HmPic pic, WXShareCenter center, boolean toMoment) {
        try {
            int width = pic.width;
            int height = pic.height;
            // limit the width to 1080 and keep the aspect ratio
            if (width > 1080) {
                // Example: 2160x1440 becomes 1080x720, since 1440*1080/2160 = 720; multiplying
                // first keeps integer division from losing precision.
                height = height * 1080 / width;
                width = 1080;
            }
            RequestBuilder<Bitmap> request = Glide.with(center.mContext).asBitmap().load(pic.url);
            Bitmap bitmap;
            if (width > 0 && height > 0) {
                bitmap = request.submit(width, height).get();
            } else {
                // unknown size: load at original size
                bitmap = request.submit().get();
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelable("shareBitmap", bitmap);
            bundle.putSerializable("pic", pic);
            message.setData(bundle);
            // what tells handleMessage the destination: 0 for a chat, 1 for moments.
            if (!toMoment) {
                message.what = 0;
            } else {
                message.what = 1;
            }
            center.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag cleared by the interrupted wait before reporting the
            // failure on the main thread.
            Thread.currentThread().interrupt();
            center.handler.post(() -> center.shareBitmap(null, toMoment));
        } catch (ExecutionException e) {
            e.printStackTrace();
            center.handler.post(() -> center.shareBitmap(null, toMoment));
        }
    }

    public WXShareCenter(Context context) {
        // Keeps the application context when there is one, so the long-lived instance does not
        // hold the calling Activity.
        context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mContext = context;
        // Runs on the main thread, where prepareShareImage's messages arrive, and expects the
        // "shareBitmap" and "pic" extras that method sets.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public final void handleMessage(Message message) {
                Serializable serializable;
                super.handleMessage(message);
                Bundle data = message.getData();
                Bitmap bitmap = (Bitmap) data.getParcelable("shareBitmap");
                // API 34 and up use the typed getSerializable; older releases read untyped and
                // drop anything that is not an HmPic.
                if (Build.VERSION.SDK_INT >= 34) {
                    serializable = data.getSerializable("pic", HmPic.class);
                } else {
                    serializable = data.getSerializable("pic");
                    if (!HmPic.class.isInstance(serializable)) {
                        serializable = null;
                    }
                }
                HmPic pic = (HmPic) serializable;
                // The image message itself carries only the app name and slogan, so a picture's
                // description reaches the user through the clipboard and a toast before the image
                // is sent.
                if (!TextUtils.isEmpty(pic.description)) {
                    Context clipboardContext = contextOf(WXShareCenter.this);
                    ClipboardManager clipboard = (ClipboardManager) clipboardContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("pic", WXShareCenter.this.buildPicShareText(pic)));
                    Context toastContext = contextOf(WXShareCenter.this);
                    String string = contextOf(WXShareCenter.this).getString(R.string.copied_to_clipboard);
                    if (toastContext != null) {
                        Toast.makeText(toastContext, string, Toast.LENGTH_LONG).show();
                    }
                }
                WXShareCenter.this.shareBitmap(bitmap, message.what == 1);
            }
        };
        // Runtime failures of registerApp are only logged, so construction still completes.
        this.mApi = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WECHAT_APP_ID", true);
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

    /**
     * Shares the store link as a web page to a chat, titled with the app slogan, described by the
     * share abstract, with the bundled logo as thumbnail; it does nothing when WeChat is not
     * installed.
     */
    public final void shareAppLink() {
        if (!isWechatInstalled()) {
            return;
        }
        WXMediaMessage mediaMessage = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = GlobalSettings.appStoreUrl;
        mediaMessage.mediaObject = webpage;
        mediaMessage.title = this.mContext.getString(R.string.app_slogan);
        mediaMessage.description = this.mContext.getString(R.string.app_share_abs);
        Drawable drawable = this.mContext.getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle);
        // The cast requires the logo resource to decode to a BitmapDrawable.
        mediaMessage.setThumbImage(((BitmapDrawable) drawable).getBitmap());
        mediaMessage.messageExt = "推荐使用" + this.mContext.getString(R.string.app_name);
        sendMessage(mediaMessage, 0);
    }

    public static final Context contextOf(WXShareCenter center) {
        return center.mContext;
    }

    /**
     * Any runtime exception from the SDK check is logged and counted as not installed.
     */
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

    /**
     * Sends a web page to moments titled title + titleSuffix, with the bundled logo as thumbnail.
     * An empty thumbUrl sends at once; otherwise the Glide callback sends, with the loaded image
     * on success or the logo on failure.
     */
    public final void shareWebPageToMoment(String title, String webpageUrl, String thumbUrl, String titleSuffix) {
        if (!isWechatInstalled()) {
            return;
        }
        final WXMediaMessage mediaMessage = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        mediaMessage.mediaObject = webpage;
        mediaMessage.title = title.concat(titleSuffix);
        Drawable drawable = this.mContext.getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle);
        mediaMessage.setThumbImage(((BitmapDrawable) drawable).getBitmap());
        if (TextUtils.isEmpty(thumbUrl)) {
            sendMessage(mediaMessage, 1);
            return;
        }
        boolean canLoad = false;
        if (this.mContext != null) {
            Context context = this.mContext;
            // When the stored context is a destroyed Activity, no load starts and nothing is sent.
            if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                canLoad = true;
            }
        }
        if (canLoad) {
            RequestBuilder<Bitmap> request = Glide.with(this.mContext).asBitmap().load(thumbUrl);
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public final void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public final void onLoadFailed(Drawable errorDrawable) {
                    WXShareCenter.this.sendMessage(mediaMessage, 1);
                }

                @Override
                public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The loaded image is forced to 150x150 and JPEG-compressed, replacing the
                    // logo bytes set earlier.
                    mediaMessage.thumbData = toBytes(Bitmap.createScaledBitmap(resource, 150, 150, true));
                    WXShareCenter.this.sendMessage(mediaMessage, 1);
                }
            });
        }
    }

    /**
     * Chat counterpart of shareWebPageToMoment: the title is used as given, and an empty
     * description becomes the app share abstract.
     */
    public final void shareWebPageToFriend(String title, String webpageUrl, String thumbUrl, String description) {
        if (!isWechatInstalled()) {
            return;
        }
        final WXMediaMessage mediaMessage = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        mediaMessage.mediaObject = webpage;
        mediaMessage.title = title;
        mediaMessage.description = "分享自" + this.mContext.getString(R.string.app_name) + "-" + this.mContext.getString(R.string.app_slogan);
        if (TextUtils.isEmpty(description)) {
            mediaMessage.description = this.mContext.getString(R.string.app_share_abs);
        } else {
            mediaMessage.description = description;
        }
        Drawable drawable = this.mContext.getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle);
        mediaMessage.setThumbImage(((BitmapDrawable) drawable).getBitmap());
        if (TextUtils.isEmpty(thumbUrl)) {
            sendMessage(mediaMessage, 0);
            return;
        }
        Context currentContext = this.mContext;
        if (!(currentContext instanceof Activity) || !((Activity) currentContext).isDestroyed()) {
            // a reduced-size copy of the same image serves as the thumbnail request
            RequestBuilder<Bitmap> request = Glide.with(this.mContext).asBitmap().load(thumbUrl).thumbnail(Glide.with(this.mContext).asBitmap().load(thumbUrl).sizeMultiplier(0.2f));
            request.into(new CustomTarget<Bitmap>() {
                private boolean delivered;
                @Override
                public final void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public final void onLoadFailed(Drawable errorDrawable) {
                    WXShareCenter.this.sendMessage(mediaMessage, 0);
                }

                @Override
                public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Context targetContext = contextOf(WXShareCenter.this);
                    if (targetContext instanceof Activity && ((Activity) targetContext).isDestroyed()) {
                        return;
                    }
                    // Only the first bitmap to arrive, possibly the reduced copy, is sent; a
                    // destroyed Activity context sends nothing.
                    if (delivered) {
                        return;
                    }
                    delivered = true;
                    mediaMessage.thumbData = toBytes(Bitmap.createScaledBitmap(resource, 150, 150, true));
                    WXShareCenter.this.sendMessage(mediaMessage, 0);
                }
            });
        }
    }

    /**
     * Example: description "Sunset", app name "Foo" and a non-anonymous uploader shown as "U" give
     * "Sunset (分享自Fooapp 上传者:U)". An anonymous picture, or a missing or empty display name, drops
     * the uploader part; a null description becomes the text "null".
     */
    public final String buildPicShareText(HmPic pic) {
        String description = pic.description;
        String text = description + " (分享自" + this.mContext.getString(R.string.app_name) + "app";
        User user = pic.user;
        if (!pic.isAnonymous && user != null && !TextUtils.isEmpty(user.getDisplayName())) {
            text = text + " 上传者:" + user.getDisplayName();
        }
        return text + ")";
    }

    /**
     * Scene 0 goes to a chat and 1 to moments, as the callers use them. The transaction id joins
     * two clock reads with the later read first: reads 123 then 124 give "124123".
     */
    public final void sendMessage(WXMediaMessage mediaMessage, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String time = "" + System.currentTimeMillis();
        req.transaction = System.currentTimeMillis() + time;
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
                Toast.makeText(context, string, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A null bitmap, as posted after a failed load, only shows an empty-image toast. Otherwise the
     * bitmap is sent with a 200x200 thumbnail, stretched if not square, to moments when toMoment
     * is set, else to a chat.
     */
    public final void shareBitmap(Bitmap bitmap, boolean toMoment) {
        if (!isWechatInstalled()) {
            return;
        }
        if (bitmap == null) {
            Context context = this.mContext;
            if (context != null) {
                Toast.makeText(context, "图片为空", Toast.LENGTH_LONG).show();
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
        mediaMessage.thumbData = toBytes(thumb);
        sendMessage(mediaMessage, toMoment ? 1 : 0);
    }

    public final void shareImage(Bitmap bitmap, boolean toMoment) {
        shareBitmap(bitmap, toMoment);
    }

    /** Loads the picture off the main thread, then shares it (its description goes to the clipboard). */
    public final void sharePic(boolean toMoment, HmPic pic) {
        // Each call starts its own thread, and results come back through the main-thread handler.
        new Thread(() -> prepareShareImage(pic, this, toMoment)).start();
    }

    /**
     * With no thumbnail URL the logo thumbnail is sent at once, and the empty description falls
     * back to the share abstract.
     */
    public final void shareToFriend(String title, String url) {
        shareWebPageToFriend(title, url, null, "");
    }

    /**
     * With no suffix and no thumbnail URL, the page goes to moments at once with the logo
     * thumbnail.
     */
    public final void shareToMoment(String title, String url) {
        shareWebPageToMoment(title, url, null, "");
    }

    public final void share() {
        shareAppLink();
    }

    /** Shares a web page with the bitmap as thumbnail, to a chat when toFriend, else to the moments. */
    public final void shareWebPage(String url, String title, String description, Bitmap thumb, boolean toFriend) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        shareMedia(new WXMediaMessage(webpage), title, description, thumb, toFriend);
    }

    /** Shares a piece of music with the bitmap as thumbnail, to a chat when toFriend, else to the moments. */
    public final void shareMusic(String url, String title, String description, Bitmap thumb, boolean toFriend) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;
        shareMedia(new WXMediaMessage(music), title, description, thumb, toFriend);
    }

    /**
     * Shared tail of shareWebPage and shareMusic: sets the title, the description (share abstract
     * when empty) and an optional 150x150 thumbnail, then sends to scene 0 when toFriend,
     * otherwise 1.
     */
    private void shareMedia(WXMediaMessage mediaMessage, String title, String description, Bitmap thumb, boolean toFriend) {
        if (!isWechatInstalled()) {
            return;
        }
        mediaMessage.title = title;
        mediaMessage.description = TextUtils.isEmpty(description) ? this.mContext.getString(R.string.app_share_abs) : description;
        if (thumb != null) {
            mediaMessage.thumbData = toBytes(Bitmap.createScaledBitmap(thumb, 150, 150, true));
        }
        sendMessage(mediaMessage, toFriend ? 0 : 1);
    }

    /**
     * Compresses to JPEG at quality 85; the bytes become a message's thumbData.
     */
    private static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
