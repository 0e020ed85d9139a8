/*
 * Adds ad handling to an activity: interstitial full-screen video, reward video and express banner
 * ads, all requested through the TTAdSdk classes. Each loader first checks AdUtil.isAdOn. The
 * interstitial and banner loaders also require AdConfig.isValidCodeId and initialize the SDK on
 * demand before creating a TTAdNative. showRewardAd consumes any ad held in rewardVideoAd, and
 * markAdReady and markAdGiven move adState along. Diagnostic lines and caught exceptions go to a
 * background log executor only when the LOG_ENABLED preference is true; otherwise they are
 * dropped.
 */
package unnamed;

import android.app.Application;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.couplower.chuan.R;
import com.telnovan.huangmei.framework.BaseApplication;
import com.telnovan.huangmei.ui.acc.AccActivity;
import com.telnovan.huangmei.ui.opera.OperaActivity;
import com.telnovan.huangmei.ui.search.SearchActivity;
import com.telnovan.huangmei.ui.web.WebActivity;

public abstract class BaseAdActivity extends BaseActivity {
    /**
     * Starts at INITIAL. Within this class only markAdReady and markAdGiven change it.
     */
    public AdState adState = AdState.INITIAL;
    /**
     * Holds a reward ad until showRewardAd takes it. Null means none is waiting, so a fresh load
     * is requested.
     */
    public TTRewardVideoAd rewardVideoAd;

    public final void loadInterstitialAd() {
        if (AdUtil.isAdOn(this)) {
            String banner_close_screen_position_id = AdConfig.interstitialCodeId(this);
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Interstitial: isAdOn=");
                sb.append(AdUtil.isAdOn(this));
                sb.append(", codeId=");
                sb.append(banner_close_screen_position_id);
                sb.append(", timePassed=");
                sb.append(AdUtil.isIntervalElapsed());
                String message = sb.toString();
                PrefStore prefs = Prefs.dataStore;
                // The message is built even when logging is off. It is dispatched only when
                // LOG_ENABLED reads true, and the default is false.
                if (((Boolean) Prefs.read(PrefKeys.LOG_ENABLED, Boolean.FALSE)).booleanValue()) {
                    BaseApplication baseApplication = BaseApplication.instance;
                    Application application = AppHelpers.getApplication();
                    LogExecutors.forContext(application).execute(new LogTask(application, message, 1));
                }
                // All three conditions must hold. With an invalid code id, or before the interval
                // has elapsed, the method only logs its diagnostic line.
                if (AdUtil.isAdOn(this) && AdConfig.isValidCodeId(banner_close_screen_position_id) && AdUtil.isIntervalElapsed()) {
                    if (!TTAdSdk.isSdkReady()) {
                        // The SDK must be ready before getAdManager is used, so it is initialized
                        // here on first need.
                        AdUtil.initSdk(this);
                    }
                    final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
                    AdSlot adSlot = new AdSlot.Builder().setCodeId(banner_close_screen_position_id).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(1).build();
                    // New holders for each call are given only to this load's
                    // FullScreenAdListener, so no state carries over from an earlier load.
                    final LoadStateRef isLoaded = new LoadStateRef();
                    final AttemptRef lastAttempt = new AttemptRef();
                    mTTAdNative.loadFullScreenVideoAd(adSlot, new FullScreenAdListener(isLoaded, this, lastAttempt));
                }
            } catch (Exception e) {
                // Exceptions from the checks, SDK setup or load request end here and are logged
                // only under LOG_ENABLED.
                StringBuilder sb2 = new StringBuilder();
                sb2.append("loadInterstitialAd exception: ");
                sb2.append(e.getMessage());
                String message2 = sb2.toString();
                PrefStore prefs2 = Prefs.dataStore;
                if (((Boolean) Prefs.read(PrefKeys.LOG_ENABLED, Boolean.FALSE)).booleanValue()) {
                    BaseApplication baseApplication2 = BaseApplication.instance;
                    Application application = AppHelpers.getApplication();
                    SharedHelpers.postLog(application, message2, LogExecutors.forContext(application));
                }
            }
        }
    }

    /**
     * If an ad is held and the activity is alive, that ad is shown. Otherwise a new reward ad is
     * requested with the configured reward code id, and the result goes to RewardLoadCallback.
     */
    public final void showRewardAd() {
        TTRewardVideoAd tTRewardVideoAd = this.rewardVideoAd;
        if (tTRewardVideoAd != null && !isFinishing()) {
            // Cleared before showing, so one ad object is shown at most once and the next call
            // falls through to a new load.
            this.rewardVideoAd = null;
            final RewardCallback rewardCallback = new RewardCallback(this, 0);
            if (isFinishing()) {
                return;
            }
            tTRewardVideoAd.setRewardAdInteractionListener(new RewardAdListener(this, rewardCallback));
            tTRewardVideoAd.showRewardVideoAd(this);
            return;
        }
        final RewardCallback rewardCallback2 = new RewardCallback(this, 1);
        // This branch is also taken while the activity is finishing, and a held ad then stays in
        // the field.
        AdUtil.preLoadRewardVideoAd(this, (String) AdConfig.rewardCodeId.getValue(), new RewardLoadCallback(this, 1, rewardCallback2), null, 8);
    }

    public final void showBannerAd() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.bannerContainer);
        if (viewGroup != null) {
            loadBannerAd(viewGroup);
        }
    }

    public final void preloadAds() {
        if (!AdUtil.isAdOn(this)) {
            return;
        }
        // Preloads a reward video with no explicit code id. The whole step is skipped when ads are
        // off.
        AdUtil.preLoadRewardVideoAd(this, (String) null, new ActivityAction(this, 14), new ActivityCallback(this, 6), 2);
    }

    public void markAdReady() {
        AdState ready = AdState.READY;
        this.adState = ready;
    }

    public void markAdGiven() {
        AdState given = AdState.GIVEN;
        this.adState = given;
    }

    /**
     * Loads an express banner sized to bannerContainer and hands the container to
     * BannerAdListener. With a null container or ads off, the method returns without logging.
     */
    public final void loadBannerAd(ViewGroup bannerContainer) {
        if (AdUtil.isAdOn(this) && bannerContainer != null) {
            String banner_position_id = AdConfig.bannerCodeId(this);
            try {
                if (AdUtil.isAdOn(this) && AdConfig.isValidCodeId(banner_position_id)) {
                    if (!TTAdSdk.isSdkReady()) {
                        AdUtil.initSdk(this);
                    }
                    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
                    // Width is in dp: the container's measured width once it is laid out, else the
                    // screen width truncated to whole dp. Example: a 1080-pixel container at
                    // density 3.0 gives 360 dp.
                    float expressWidth = bannerContainer.getWidth() > 0 ? bannerContainer.getWidth() / getResources().getDisplayMetrics().density : (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
                    // banner height comes from a per-screen width/height ratio, at least 50dp
                    float expressHeight = expressWidth / (this instanceof WebActivity ? 6.6666665f : this instanceof SearchActivity ? 1.2f : this instanceof OperaActivity ? 4.0f : this instanceof AccActivity ? 2.3076923f : 4.0f);
                    // Example: 360 dp wide in WebActivity gives 360 / 6.6666665 = 54 dp. A width
                    // of 300 dp there gives 45 dp, which is raised to 50.
                    if (expressHeight < 50.0f) {
                        expressHeight = 50.0f;
                    }
                    float density = getResources().getDisplayMetrics().density;
                    // The image size is the same box in pixels: 360 × 54 dp at density 3.0
                    // requests 1080 × 162 px, with fractions truncated by the int casts.
                    AdSlot adSlot = new AdSlot.Builder().setCodeId(banner_position_id).setSupportDeepLink(true).setImageAcceptedSize((int) (expressWidth * density), (int) (density * expressHeight)).setExpressViewAcceptedSize(expressWidth, expressHeight).build();
                    StringBuilder sb = new StringBuilder();
                    sb.append("======load banner: ");
                    sb.append(banner_position_id);
                    sb.append(", w=");
                    sb.append(expressWidth);
                    sb.append(", h=");
                    sb.append(expressHeight);
                    String message = sb.toString();
                    PrefStore prefs = Prefs.dataStore;
                    if (((Boolean) Prefs.read(PrefKeys.LOG_ENABLED, Boolean.FALSE)).booleanValue()) {
                        BaseApplication baseApplication = BaseApplication.instance;
                        Application application = AppHelpers.getApplication();
                        LogExecutors.forContext(application).execute(new LogTask(application, message, 1));
                    }
                    mTTAdNative.loadBannerExpressAd(adSlot, new BannerAdListener(this, bannerContainer));
                } else {
                    // Reached for an invalid code id, or if ads were switched off after the first
                    // check. Only a skip message is logged.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Banner: skipped, isAdOn=");
                    sb2.append(AdUtil.isAdOn(this));
                    sb2.append(", codeId=");
                    sb2.append(banner_position_id);
                    String str = sb2.toString();
                    PrefStore prefs2 = Prefs.dataStore;
                    if (((Boolean) Prefs.read(PrefKeys.LOG_ENABLED, Boolean.FALSE)).booleanValue()) {
                        BaseApplication baseApplication2 = BaseApplication.instance;
                        Application application = AppHelpers.getApplication();
                        LogExecutors.forContext(application).execute(new LogTask(application, str, 1));
                    }
                }
            } catch (Exception e) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("loadBannerAd exception: ");
                sb3.append(e.getMessage());
                String message2 = sb3.toString();
                PrefStore prefs3 = Prefs.dataStore;
                if (((Boolean) Prefs.read(PrefKeys.LOG_ENABLED, Boolean.FALSE)).booleanValue()) {
                    BaseApplication baseApplication3 = BaseApplication.instance;
                    Application application = AppHelpers.getApplication();
                    SharedHelpers.postLog(application, message2, LogExecutors.forContext(application));
                }
            }
        }
    }
}
