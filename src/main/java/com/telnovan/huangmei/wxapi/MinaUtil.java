/*
 * Builds and sends WeChat mini-program share messages for the app's content objects.
 * buildShareMessage chooses a page path and a title from the ResType when it has a case for it,
 * and from the object's runtime class otherwise. shareObject checks that WeChat is installed,
 * builds the message and picks a thumbnail URL; shareWithImage loads that URL with Glide, shrinks
 * it into the message's thumbData and calls sendToWeChat, which sends the request. The share*
 * methods are thin wrappers over shareObject, and openMiniProgram reuses only the built path.
 */
package com.telnovan.huangmei.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.LocaleList;
import android.widget.Toast;

import cn.bmob.v3.BmobObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnovan.huangmei.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnovan.huangmei.entity.Board;
import com.telnovan.huangmei.entity.Drama;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.BaseApplication;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.nlg.Knowledge;
import com.telnovan.huangmei.mvvm.organization.Organization;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.video.HmVideo;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class MinaUtil {

    public static final MinaUtil INSTANCE;

    /**
     * Only the SHOW title reads this cached name; the other titles that need the zh name resolve
     * it again on each call.
     */
    private static final String operaNameZh;

    static {
        INSTANCE = new MinaUtil();

        // Runs on first use of the class and needs BaseApplication.context to be ready. The opera
        // name is resolved under the zh locale whatever the device language is.
        Context appContext = BaseApplication.Companion.getContext();
        var zhLocale = Locale.forLanguageTag("zh");
        Resources resources = appContext.getResources();
        // The configuration is copied so the app's own resources keep the device locale; only the
        // derived context reads zh strings.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocales(new LocaleList(zhLocale));
        var zhResources = appContext.createConfigurationContext(configuration).getResources();
        operaNameZh = zhResources.getString(R.string.opera_name);
    }

    /**
     * The type and the object are examined in two separate switches. DRAMA has a path case but no
     * title case, so its title comes from the object's class: a Drama gives "经典剧目:《name》", a null
     * object an empty title. OPERA, VIDEO and null types fall to the class-based branches in both.
     */
    public static final WXMediaMessage buildShareMessage(MinaUtil.ResType type, BmobObject obj) {
        String text;
        var miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.operasite.example";
        miniProgram.miniprogramType = 0;
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
        int pathCase = -1;
        if (type != null) {
            switch (type) {
                case FACE_PATTERN:
                    pathCase = 1;
                    break;
                case NLG:
                    pathCase = 2;
                    break;
                case SHOW:
                    pathCase = 3;
                    break;
                case ACC:
                    pathCase = 4;
                    break;
                case DRAMA:
                    pathCase = 5;
                    break;
                default:
                    break;
            }
        }

        String path;
        buildPath:
        {
            switch (pathCase) {
                case 1:
                    path = "/pages/facepattern/facepattern";
                    break;
                case 2:
                    // With an object the page gets its objectId as the intro query value; without
                    // one the bare page opens.
                    text = "/pages/nlg/nlg";
                    if (obj != null) {
                        text = "/pages/nlg/nlg?intro=" + obj.getObjectId();
                    }

                    path = text;
                    break;
                case 3:
                    path = "/pages/show/index";
                    break;
                case 4:
                    path = "/pages/acclist/acclist";
                    break;
                case 5:
                    // DRAMA requires a non-null obj to be a Drama. Any other object throws here; a
                    // null opens the page without a drama name.
                    text = "/pages/dramaDetail/dramaDetail";
                    if (obj != null) {
                        text = "/pages/dramaDetail/dramaDetail?dramaName=" + ((Drama) obj).getName();
                    }

                    path = text;
                    break;
                default:
                    // The first matching instanceof wins. An object of none of these classes, or
                    // null, breaks out with an empty path.
                    if (obj instanceof Artist) {
                        text = "/pages/artist/artist?artistName=" + ((Artist) obj).getName();
                    } else if (obj instanceof Organization) {
                        text = "/pages/organization/detail/orgdetail?orgname=" + ((Organization) obj).getName();
                    } else if (obj instanceof HmShow) {
                        text = "/pages/showDetail/index?id=" + ((HmShow) obj).getObjectId();
                    } else if (obj instanceof Opera) {
                        text = "/pages/operaDetail/operaDetail?operaId=" + ((Opera) obj).getObjectId();
                    } else if (obj instanceof Acc) {
                        text = "/pages/accDetail/accDetail?accId=" + ((Acc) obj).getObjectId();
                    } else if (obj instanceof Board) {
                        text = "/pages/BoardDetail/BoardDetail?boardId=" + ((Board) obj).getObjectId();
                    } else {
                        if (!(obj instanceof HmVideo)) {
                            path = "";
                            break buildPath;
                        }

                        text = "https://video.operaapp.example/video?id=" + ((HmVideo) obj).getObjectId();

                        try {
                            // The whole video URL is percent-encoded so its own query does not
                            // merge into the webview page's query; "utf-8" is a standard charset,
                            // so the empty fallback is not expected to run.
                            text = "/pages/webview/webview?url=" + URLEncoder.encode(text, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            text = "";
                        }
                    }

                    path = text;
            }
        }

        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.description = "";
        byte titleCase = 0;
        if (type != null) {
            switch (type) {
                case FACE_PATTERN:
                    titleCase = 1;
                    break;
                case NLG:
                    titleCase = 2;
                    break;
                case SHOW:
                    titleCase = 3;
                    break;
                case ACC:
                    titleCase = 4;
                    break;
                default:
                    break;
            }
        }

        buildTitle:
        {
            switch (titleCase) {
                // FACE_PATTERN: the zh opera name followed by a fixed Chinese suffix.
                case 1: {
                    Context appContext = BaseApplication.Companion.getContext();
                    var zhLocale = Locale.forLanguageTag("zh");
                    Resources resources = appContext.getResources();
                    Configuration configuration = new Configuration(resources.getConfiguration());
                    configuration.setLocales(new LocaleList(zhLocale));
                    var zhResources = appContext.createConfigurationContext(configuration).getResources();
                    String operaName = zhResources.getString(R.string.opera_name);
                    text = operaName + "脸谱大全";
                    break buildTitle;
                }
                case 2:
                    // NLG with a Knowledge object: the zh opera name in brackets, then the
                    // knowledge content; any other object gets the opera name in the device
                    // locale.
                    if (obj instanceof Knowledge) {
                        Context appContext = BaseApplication.Companion.getContext();
                        var zhLocale = Locale.forLanguageTag("zh");
                        Resources resources = appContext.getResources();
                        Configuration configuration = new Configuration(resources.getConfiguration());
                        configuration.setLocales(new LocaleList(zhLocale));
                        var zhResources = appContext.createConfigurationContext(configuration).getResources();
                        text = zhResources.getString(R.string.opera_name);
                        text = "[" + text + "小知识]" + ((Knowledge) obj).getContent();
                    } else {
                        text = BaseApplication.Companion.getContext().getString(R.string.opera_name);
                    }
                    break buildTitle;
                case 3:
                    // The opera name is the cached zh one, while show_info follows the device
                    // locale.
                    text = operaNameZh + BaseApplication.Companion.getContext().getString(R.string.show_info);
                    break buildTitle;
                case 4: {
                    Context appContext = BaseApplication.Companion.getContext();
                    var zhLocale = Locale.forLanguageTag("zh");
                    Resources resources = appContext.getResources();
                    Configuration configuration = new Configuration(resources.getConfiguration());
                    configuration.setLocales(new LocaleList(zhLocale));
                    var zhResources = appContext.createConfigurationContext(configuration).getResources();
                    String operaName = zhResources.getString(R.string.opera_name);
                    text = "精选" + operaName + "伴奏";
                    break buildTitle;
                }
                default:
                    // Class-based titles, first match wins; an unmatched or null object leaves the
                    // title empty.
                    if (obj instanceof Opera) {
                        text = ((Opera) obj).displayTitle();
                    } else if (obj instanceof HmVideo) {
                        text = ((HmVideo) obj).getTitle();
                    } else if (obj instanceof Acc) {
                        text = "伴奏:" + ((Acc) obj).getTitle();
                    } else if (obj instanceof Artist) {
                        text = "角儿风采:" + ((Artist) obj).getName();
                    } else if (obj instanceof Organization) {
                        text = "推荐剧院:" + ((Organization) obj).getName();
                    } else if (obj instanceof HmShow) {
                        text = BaseApplication.Companion.getContext().getString(R.string.show_info) + ":" + ((HmShow) obj).getTitle();
                    } else if (obj instanceof Board) {
                        text = "精彩专题";
                    } else if (obj instanceof Drama) {
                        text = "经典剧目:《" + ((Drama) obj).getName() + "》";
                    } else {
                        text = "";
                    }
            }
        }

        message.title = text;
        return message;
    }

    public static final void sendToWeChat(Context context, WXMediaMessage msg) {
        var req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = 0;
        // The API object is created and registered again on every send.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    public static final void shareWithImage(Context context, WXMediaMessage msg, String thumbUrl) {
        // A destroyed Activity gets a toast and no image load.
        if ((context instanceof Activity) && ((Activity) context).isDestroyed()) {
            Toast.makeText(context, "returned", Toast.LENGTH_LONG).show();
        } else {
            var request = Glide.with(context).asBitmap().load(thumbUrl);
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Scaled to exactly 250×200 whatever the source aspect ratio, with filtering
                    // on.
                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, 250, 200, true);
                    // Checked again because Glide delivers later, when the Activity may have been
                    // destroyed.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        return;
                    }

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // JPEG at quality 85 becomes the thumbnail bytes.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    msg.thumbData = out.toByteArray();
                    sendToWeChat(context, msg);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        return;
                    }

                    // A failed load still sends the message, just without a thumbnail.
                    sendToWeChat(context, msg);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    public static final void shareObject(Context context, MinaUtil.ResType type, BmobObject obj) {
        // Nothing happens when both type and object are null, the context is null, or it is a
        // destroyed Activity.
        if ((type != null || obj != null) && context != null && (!(context instanceof Activity) || !((Activity) context).isDestroyed())) {
            if (!WXShareCenterKt.isWechatInstalled(context)) {
                String notInstalledText = context.getString(R.string.wechat_not_installed);
                Toast.makeText(context, notInstalledText, Toast.LENGTH_LONG).show();
            } else {
                WXMediaMessage message = buildShareMessage(type, obj);
                String headerPic;
                // Picks the thumbnail by class: a video falls back from its WeChat cover to its
                // cover image when the first is empty, and an artist from banner to avatar.
                if (obj instanceof Opera) {
                    headerPic = ((Opera) obj).headerPic;
                } else if (obj instanceof HmVideo) {
                    headerPic = ((HmVideo) obj).getCoverWechat();
                    if (headerPic.length() == 0) {
                        headerPic = ((HmVideo) obj).getCoverImage();
                    }
                } else if (obj instanceof Acc) {
                    headerPic = ((Acc) obj).getAvatar();
                } else if (obj instanceof Artist) {
                    headerPic = ((Artist) obj).banner;
                    if (headerPic.length() == 0) {
                        headerPic = ((Artist) obj).avatar;
                    }
                } else if (obj instanceof Organization) {
                    headerPic = ((Organization) obj).getCover();
                } else if (obj instanceof HmShow) {
                    headerPic = ((HmShow) obj).getAvatar();
                } else if (obj instanceof Board) {
                    headerPic = ((Board) obj).coverImage;
                } else if (obj instanceof Drama) {
                    headerPic = ((Drama) obj).getImage();
                    if (headerPic == null) {
                        headerPic = "";
                    }
                } else {
                    headerPic = null;
                }

                if (headerPic == null) {
                    // Any null URL gets this fixed image; a Drama with no image was already turned
                    // into an empty string, so it does not get this default.
                    headerPic = "http://image.operaapp.example/1708314318.jpeg";
                }

                shareWithImage(context, message, headerPic);
            }
        }
    }

    public static void shareObjectDefaults(MinaUtil util, Context context, MinaUtil.ResType type, BmobObject obj, int defaults) {
        // Bits 2 and 4 null the type and the object; defaults 6 nulls both, and shareObject then
        // does nothing.
        if ((defaults & 2) != 0) {
            type = null;
        }

        if ((defaults & 4) != 0) {
            obj = null;
        }

        shareObject(context, type, obj);
    }

    public static void share(Context context, MinaUtil.ResType type, BmobObject obj) {
        shareObject(context, type, obj);
    }

    public static void shareMina(Context context) {
        // The type alone picks the face-pattern page and title, so no object is needed.
        shareObject(context, ResType.FACE_PATTERN, null);
    }

    public static void shareToMina(Context context, Artist artist) {
        // A null type lets the Artist class choose both the path and the title.
        shareObject(context, null, artist);
    }

    public static void shareShow(Context context, HmShow show) {
        shareObject(context, null, show);
    }

    public static void shareOrganization(Context context, Organization organization) {
        shareObject(context, null, organization);
    }

    public static void shareKnowledge(Context context, Knowledge knowledge) {
        // NLG with a Knowledge object gives a path carrying its objectId and the bracketed
        // knowledge title.
        shareObject(context, ResType.NLG, knowledge);
    }

    public static void shareOperaToMina(Context context, MinaUtil.ResType type, Opera opera) {
        shareObject(context, type, opera);
    }

    /** Opens the mini program at the page of the given type. */
    public static void openMiniProgram(Context context, MinaUtil.ResType type) {
        // The message is built only to read its path; with a null object, OPERA, VIDEO or a null
        // type give an empty path.
        WXMiniProgramObject page = (WXMiniProgramObject) buildShareMessage(type, null).mediaObject;
        MinaUtilKt.launchMiniProgram(context, 0, "", page.path, 0);
    }

    /**
     * OPERA and VIDEO have no case in either switch of buildShareMessage, so they behave like a
     * null type.
     */
    public static enum ResType {
        OPERA,
        VIDEO,
        ACC,
        SHOW,
        NLG,
        FACE_PATTERN,
        DRAMA;
    }
}
