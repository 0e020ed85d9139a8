/*
 * Runs one of fourteen ProfileFragment actions, chosen by kind: 0 through 12 plus a default. The
 * actions read a link from the clipboard and submit it, open screens, settings or a store page,
 * share the app, or obtain the ProfileViewModel. Most branches end by returning
 * VoidResult.INSTANCE. Kind 8 returns its own result, and the default returns the view model.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.couplower.chuan.R;
import com.telnovan.huangmei.tool.gather.PublishArticleService;
import com.telnovan.huangmei.ui.SharePendingActivity;
import com.telnovan.huangmei.ui.artist.ArtistListActivity;
import com.telnovan.huangmei.ui.user.AppInfoActivity;
import com.telnovan.huangmei.ui.video.VideoListActivity;
import com.telnovan.huangmei.wxapi.MinaUtilKt;
import com.telnovan.huangmei.wxapi.WXShareCenterKt;

public final class FragmentActionRunner implements Action0 {
    public final ProfileFragment owner;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                BaseActivity activity = this.owner.requireBaseActivity();
                String clipText = AppUtils.getClipboardText(activity);
                // Empty clipboard text, or text matching none of the four accepted prefixes, only
                // shows a toast. A match goes to PublishArticleService as an explicit service
                // intent, with the text as the url extra and v_type 0.
                if (clipText.length() == 0 || !(StringOps.startsWith(clipText, "http://mp.weixin.qq.com", false) || StringOps.startsWith(clipText, "https://mp.weixin.qq.com", false) || StringOps.startsWith(clipText, "https://m.toutiaocdn.cn/", false) || StringOps.startsWith(clipText, "http://damai.cn", false))) {
                    Toasts.show(activity, "~~~");
                } else {
                    int i = PublishArticleService.defaultFlag;
                    Intent intent = new Intent(activity, PublishArticleService.class);
                    intent.setAction("com.telnovan.huangmei.ui.secret.action.submitarticles");
                    intent.putExtra("com.telnovan.huangmei.ui.secret.extra.url", clipText);
                    intent.putExtra("com.telnovan.huangmei.ui.secret.extra.v_type", 0);
                    activity.startService(intent);
                }
            }
            case 1 -> {
                int i2 = AppInfoActivity.$stable;
                Context context = this.owner.requireBaseActivity();
                context.startActivity(new Intent(context, (Class<?>) AppInfoActivity.class));
            }
            case 2 -> {
                LinkParser parser = LinkParsers.DEFAULT;
                BaseActivity activity2 = this.owner.requireBaseActivity();
                String link = AppUtils.getClipboardText(activity2);
                // This branch checks a different set of five prefixes. It reports a mismatch with
                // a snackbar on the activity's root view instead of a toast.
                if (link.length() == 0 || !(StringOps.startsWith(link, "http://mp.weixin.qq.com", false) || StringOps.startsWith(link, "https://mp.weixin.qq.com", false) || StringOps.startsWith(link, "https://m.toutiaocdn.cn/", false) || StringOps.startsWith(link, "https://haokan.baidu.com/", false) || StringOps.startsWith(link, "http://www.miaopai.com", false))) {
                    Snackbars.show(activity2, "~~~", Views.rootOf(activity2));
                } else {
                    Dispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                    // A matching link is handed to a ShareLinkTask launched in a new scope built
                    // on BackgroundDispatchers.io.
                    CoroutineLauncher.launch(Scopes.create(BackgroundDispatchers.io), null, null, new ShareLinkTask(link, activity2, null), 3);
                }
            }
            case 3 -> {
                // Unlike the require calls, this branch checks for a null activity and then does
                // nothing.
                Context it = this.owner.getActivityOrNull();
                if (it != null) {
                    int i = ArtistListActivity.$stable;
                    it.startActivity(new Intent(it, (Class<?>) ArtistListActivity.class));
                }
            }
            case 4 -> AppUtils.openHelpPage(this.owner.requireBaseActivity());
            case 5 -> AppUtils.openFeedbackPage(this.owner.requireBaseActivity());
            case 6 -> {
                HostActivity hostActivity = this.owner.getActivityOrNull();
                if (hostActivity != null) {
                    MinaUtilKt.launchMiniProgram(hostActivity, 0, null, null, 7);
                }
            }
            case 7 -> {
                // requireBaseActivity is called twice here: once for the canOpenVideos check, and
                // once to open the video list with true.
                if (AppEnv.canOpenVideos(this.owner.requireBaseActivity())) {
                    int i = VideoListActivity.$stable;
                    VideoListLauncher.open(this.owner.requireBaseActivity(), true);
                }
            }
            case 8 -> {
                ProfileFragment fragment = this.owner;
                // The display-settings intent is started through the fragment's host context. With
                // no host, Failures.illegalState gets the fragment in its message, and null is
                // returned only if that call comes back.
                Intent intent2 = new Intent("android.settings.DISPLAY_SETTINGS");
                FragmentHostRef host = fragment.host;
                Object obj = null;
                if (host != null) {
                    host.hostContext.startActivity(intent2, null);
                    obj = VoidResult.INSTANCE;
                } else {
                    Failures.illegalState("Fragment ", fragment, " not attached to Activity");
                }
                return obj;
            }
            // Opens the store page for the app's own package name.
            case 9 -> AppUtils.openMarket(this.owner.requireBaseActivity(), "com.couplower.chuan");
            case 10 -> {
                HostActivity it2 = this.owner.getActivityOrNull();
                // The activity is cast to BaseActivity, and a null activity skips opening the
                // menu.
                BaseActivity activity3 = it2 != null ? (BaseActivity) it2 : null;
                if (activity3 != null) {
                    BaseActivity.openMenu(activity3, 0, null, 7);
                }
            }
            case 11 -> {
                int i = SharePendingActivity.$stable;
                ProfileFragment fragment2 = this.owner;
                BaseActivity activity4 = fragment2.requireBaseActivity();
                // The slogan and description come from string resources through the host context.
                // They are passed to ShareHelper.shareLink around an empty third text, with a
                // fixed download link.
                String slogan = fragment2.requireHostContext().getResources().getString(R.string.app_slogan);
                String desc = fragment2.requireHostContext().getResources().getString(R.string.app_desc);
                ShareHelper.shareLink(activity4, "http://a.app.qq.com/o/simple.jsp?pkgname=com.couplower.chuan", slogan, "", desc);
            }
            // Kind 12 does the same as kind 1 and opens AppInfoActivity.
            case 12 -> {
                int i3 = AppInfoActivity.$stable;
                Context context2 = this.owner.requireBaseActivity();
                context2.startActivity(new Intent(context2, (Class<?>) AppInfoActivity.class));
            }
            default -> {
                ProfileFragment fragment3 = this.owner;
                HostActivity context3 = fragment3.requireHostActivity();
                boolean q = AppEnv.isChannel(context3, Channel.GOOGLE);
                boolean f = AppEnv.isPrimaryRegion(context3);
                PrefStore store = Prefs.store;
                PrefKey key = PrefKeys.SHARE_OPTION;
                int intValue = ((Number) Prefs.get(key, key.defaultValue)).intValue();
                // The first flag needs !q, f and a share-availability check. The fourth is true
                // only when q and f are both false and the stored share option is non-zero. For
                // example, q=false, f=false and option 1 give true, but option 0 gives false. The
                // fifth and sixth flags are both !q.
                final ProfileUiConfig config = new ProfileUiConfig(!q && f && WXShareCenterKt.isWxAvailable(context3), AppEnv.isChannel(fragment3.requireBaseActivity(), Channel.OPPO), AppEnv.isChannel(fragment3.requireBaseActivity(), Channel.VIVO) || AppEnv.isChannel(fragment3.requireBaseActivity(), Channel.HUAWEI), (q || f || intValue == 0) ? false : true, !q, !q, AppEnv.isExtraEnabled());
                InitializerBuilder builder = new InitializerBuilder(7);
                ModelInitializer initializer = new ModelInitializer(config, 3);
                // The factory's single initializer builds ProfileViewModel from this config, with
                // 3 as the second argument.
                builder.addInitializer(KClasses.of(ProfileViewModel.class), initializer);
                ViewModelFactory VIEW_MODEL_PROVIDER_KEY = builder.buildInitializers();
                ModelStore b = fragment3.getModelStore();

                ModelExtras a3 = fragment3.getCreationExtras();
                ModelProviderImpl provider = new ModelProviderImpl(b, VIEW_MODEL_PROVIDER_KEY, a3);
                KClassRef modelClass = KClasses.of(ProfileViewModel.class);
                String b2 = modelClass.getQualifiedName();
                if (b2 != null) {
                    // The lookup key is the androidx default-key prefix joined to the class's
                    // qualified name, so it is the same for every call on this class.
                    return (ProfileViewModel) provider.getModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(b2));
                }
                // A class with no qualified name, such as a local or anonymous class, cannot form
                // the key and is rejected.
                Errors.illegalArgument("Local and anonymous classes can not be ViewModels");
                return null;
            }
        }
        // Every branch except kind 8 and the default ends here.
        return VoidResult.INSTANCE;
    }

    public FragmentActionRunner(ProfileFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    /**
     * Chooses the branch in invoke. Values outside 0 to 12 take the default.
     */
    public final int kind;
}
