/*
 * Gates, starts and loads ads through the TTAdSdk. isAdOn allows ads only when the app is neither
 * restricted nor on its first run. The load methods check that gate and a valid code id, then call
 * initSdk themselves if the SDK is not yet ready. Skips and exceptions are shown as toasts or
 * posted messages only when the DEBUG preference is true. preLoadRewardVideoAd creates a
 * ValueHolder and FlagHolder pair for each load and hands it to its listener, and
 * showFullScreenVideo uses such a pair so that one ad is shown at most once.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.couplower.chuan.R;

/**
 * Declared abstract and holding only static members, so it is used as a set of helpers rather than
 * as an instance.
 */
public abstract class AdUtil {

    /**
     * Reads each flag and id once and joins them as tagged lines, for example "isr: true \n 1st:
     * false \n on: false ...". Here "on" comes from isAdOn, so it is false whenever isr or 1st is
     * true.
     */
    public static String buildDebugInfo(Context context, Activity act) {
        boolean restricted = AppStatus.isRestricted(context);
        boolean firstRun = AppStatus.isFirstRun();
        boolean adOn = isAdOn(context);
        boolean sdkReady = TTAdSdk.isSdkReady();
        String appId = (String) AdConfig.appId.getValue();
        String bannerId = AdConfig.getBannerId(act);
        String interId = AdConfig.getInterId(act);
        StringBuilder builder = new StringBuilder("isr: ");
        builder.append(restricted);
        builder.append(" \n 1st: ");
        builder.append(firstRun);
        builder.append(" \n on: ");
        StringUtil.appendBooleans(builder, adOn, " \n sdkReady: ", sdkReady, " \n appId: ");
        DebugUtil.appendStrings(builder, appId, " \n bannerId: ", bannerId, " \n interId: ");
        return builder.append(interId).toString();
    }

    public static void initSdk(Context context) {
        // A null context falls back to the application, so callers without an activity can still
        // start the SDK.
        if (context == null) {
            context = AppHolder.getApplication();
        }
        try {
            String appId = (String) AdConfig.appId.getValue();
            // An empty appId skips init entirely. A toast is shown only in debug mode; with debug
            // off the method simply ends.
            if (appId.length() == 0) {
                if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                    Application application = AppHolder.getApplication();
                    MainExecutor.of(application)
                            .execute(new ToastRunnable(application, "AdUtil.initSdk: AdConfig.appId is not configured", 1));
                    return;
                }
            } else {
                String appName;
                try {
                    // If looking up the display-name resource throws, the package name is used as
                    // the app name so init can still proceed.
                    appName = context.getString(R.string.app_name_display);
                } catch (Exception e) {
                    appName = context.getPackageName();
                }
                TTAdSdk.init(context,
                        new TTAdConfig.Builder().appId(appId).appName(appName).titleBarTheme(1).allowShowNotify(true)
                        .debug(false).directDownloadNetworkType(4).supportMultiProcess(false).customController(new AdCustomController())
                        .build());
                // start is called only after init has received the configuration, and
                // SdkStartCallback receives its outcome.
                TTAdSdk.start(new SdkStartCallback());
            }
        } catch (Exception e) {
            // Every failure lands here and is swallowed, including a null appId, which throws on
            // length(). The message reaches the screen only in debug mode.
            String message = StringUtil.concat("AdUtil.initSdk exception: ", e.getMessage());
            if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                Application application = AppHolder.getApplication();
                DebugUtil.postMessage(application, message.toString(), MainExecutor.of(application));
            }
        }
    }

    public static boolean isAdOn(Context context) {
        // Both conditions must hold, so a restricted app or a first launch turns off every ad path
        // that checks this gate.
        return !AppStatus.isRestricted(context) && !AppStatus.isFirstRun();
    }

    // Shows the given ad, or the one kept in adHolder, at most once while the activity is alive
    public static final void showFullScreenVideo(ValueHolder adHolder, HostActivity activity, FlagHolder shown, TTFullScreenVideoAd ad) {
        // A null ad falls back to the held one, so a later call can show an ad that was stored
        // earlier.
        if (ad == null) {
            ad = (TTFullScreenVideoAd) adHolder.element;
        }
        // The flag is set and the holder cleared before showing. A second call with the same
        // holders then finds nothing to show, even while this ad is still on screen.
        if (ad != null && !activity.isFinishing() && !shown.element) {
            shown.element = true;
            adHolder.element = null;
            ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoListener());
            ad.showFullScreenVideoAd(activity);
        }
    }

    /**
     * callback runs here whenever no splash load is started: ads off, invalid code id, or an
     * exception during setup. Once a load is requested, the method returns without calling it,
     * leaving that to SplashAdListener.
     */
    public static void loadSplashAd(Action callback, Activity activity, ViewGroup adContainer) {
        String codeId = (String) AdConfig.splashCodeId.getValue();
        try {
            if (isAdOn(activity) && AdConfig.isValidCodeId(codeId)) {
                if (!TTAdSdk.isSdkReady()) {
                    initSdk(activity);
                }
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                // Raw pixels go to the image size, while dividing by density gives the express
                // view size. For example, 1080x2340 px at density 3 becomes 360x780.
                float width = activity.getResources().getDisplayMetrics().widthPixels;
                float height = activity.getResources().getDisplayMetrics().heightPixels;
                float density = activity.getResources().getDisplayMetrics().density;
                AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize((int) width, (int) height)
                        .setExpressViewAcceptedSize(width / density, height / density).build();
                if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                    Application application = AppHolder.getApplication();
                    MainExecutor.of(application).execute(new ToastRunnable(application, "SplashAd: start loading...", 1));
                }
                adNative.loadSplashAd(slot, new SplashAdListener(callback, activity, adContainer), 4000);
                return;
            }
            String message = "SplashAd: skipped, isAdOn=" + isAdOn(activity) + ", codeId=" + codeId;
            if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                Application application = AppHolder.getApplication();
                String text = message.toString();
                MainExecutor.of(application).execute(new ToastRunnable(application, text, 1));
            }
            callback.invoke();
            return;
        } catch (Exception e) {
            String message = StringUtil.concat("loadSplashAd exception: ", e.getMessage());
            if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                Application application = AppHolder.getApplication();
                DebugUtil.postMessage(application, message.toString(), MainExecutor.of(application));
            }
            callback.invoke();
            return;
        }
    }

    // True when enough time has passed since the last ad was shown
    public static boolean isIntervalElapsed() {
        // The interval defaults to 60 seconds. If the last show was 45000 ms ago, then 45000 <
        // 60000 and the method returns false.
        int intervalSeconds = ((Number) Prefs.get(PrefKeys.AD_INTERVAL_SECONDS, 60)).intValue();
        long currentTimeMillis = System.currentTimeMillis();
        PrefKey lastShowKey = PrefKeys.LAST_AD_SHOW_TIME;
        long elapsed = currentTimeMillis - ((Number) Prefs.get(lastShowKey, lastShowKey.defaultValue)).longValue();
        int intervalMillis = intervalSeconds * 1000;
        if (elapsed < intervalMillis) {
            String message = "time too short:" + elapsed + " < " + intervalMillis;
            if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                Application application = AppHolder.getApplication();
                DebugUtil.postMessage(application, message.toString(), MainExecutor.of(application));
            }
            return false;
        }
        return true;
    }

    // defaultsMask: bit 2 uses the configured reward code id, bit 8 drops the error listener
    public static void preLoadRewardVideoAd(HostActivity activity, String codeId, RewardAction onReward, ErrorCallback errorListener, int defaultsMask) {
        // Bit 2 replaces whatever codeId was passed. A mask of 10 sets both bits, so the
        // configured id is used and no errors are reported.
        if ((defaultsMask & 2) != 0) {
            codeId = (String) AdConfig.rewardCodeId.getValue();
        }
        ErrorCallback listener = (defaultsMask & 8) != 0 ? null : errorListener;
        // -1 is the only code this method reports, for both skips and exceptions.
        Integer errorCode = -1;
        try {
            if (isAdOn(activity) && AdConfig.isValidCodeId(codeId)) {
                if (!TTAdSdk.isSdkReady()) {
                    initSdk(activity);
                }
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920).setOrientation(1).build();
                // A fresh holder and flag are made for each call, so every load has its own ad
                // slot and once-only state, which are passed to the listener.
                ValueHolder adHolder = new ValueHolder();
                FlagHolder shown = new FlagHolder();
                adNative.loadRewardVideoAd(slot, new RewardVideoLoadListener(activity, listener, adHolder, shown, onReward));
                return;
            }
            String message = "RewardVideo preload: skipped, isAdOn=" + isAdOn(activity) + ", codeId=" + codeId;
            if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                Application application = AppHolder.getApplication();
                String text = message.toString();
                MainExecutor.of(application).execute(new ToastRunnable(application, text, 1));
            }
            // With no listener, a skip returns silently and the caller gets no sign that the ad
            // will not arrive.
            if (listener != null) {
                listener.invoke(errorCode, "Ad not available or invalid codeId");
                return;
            }
        } catch (Exception e) {
            String message = StringUtil.concat("preLoadRewardVideoAd exception: ", e.getMessage());
            if ((Boolean) Prefs.get(PrefKeys.DEBUG, Boolean.FALSE)) {
                Application application = AppHolder.getApplication();
                DebugUtil.postMessage(application, message.toString(), MainExecutor.of(application));
            }
            if (listener != null) {
                // Unlike loadSplashAd, no fallback action runs on failure; only the error
                // listener, if kept, is told.
                listener.invoke(errorCode, e.getMessage());
            }
        }
    }
}
