/*
 * Receives dislike callbacks for a feed ad. A selection runs the stored action, while cancel and
 * show have no other effect. Each callback shows a debug toast on the application context only
 * when the adDebug setting is on.
 */
package unnamed;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.telnovan.huangmei.framework.BaseApplication;

public final class FeedDislikeListener implements TTAdDislike.DislikeInteractionCallback {
   /**
    * Runs on every onSelected, whatever the debug setting; onCancel and onShow never call it.
    */
   public final AdAction callback;

   public FeedDislikeListener(AdAction callback) {
      this.callback = callback;
   }

   @Override
   public final void onSelected(int position, String value, boolean enforce) {
      String message = TextUtil.concat("FeedAd dislike onSelected: ", value);
      // Boolean.FALSE is passed as the fallback value, so the toast depends on adDebug reading as
      // true.
      if ((Boolean)DebugSettings.get(SettingKeys.adDebug, Boolean.FALSE)) {
         BaseApplication app = BaseApplication.instance;
         Application application = AppHolder.application();
         DebugToast.show(application, message, ToastOptions.defaultFor(application));
      }

      // Runs after the optional toast; the selected reason appears only in the toast message.
      this.callback.invoke();
   }

   @Override
   public final void onCancel() {
      if ((Boolean)DebugSettings.get(SettingKeys.adDebug, Boolean.FALSE)) {
         BaseApplication app = BaseApplication.instance;
         Application application = AppHolder.application();
         DebugToast.show(application, "FeedAd dislike onCancel", ToastOptions.defaultFor(application));
      }

   }

   @Override
   public final void onShow() {
      if ((Boolean)DebugSettings.get(SettingKeys.adDebug, Boolean.FALSE)) {
         BaseApplication app = BaseApplication.instance;
         Application application = AppHolder.application();
         DebugToast.show(application, "FeedAd dislike onShow", ToastOptions.defaultFor(application));
      }

   }
}
