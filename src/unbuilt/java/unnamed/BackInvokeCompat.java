/*
 * Wraps the platform back-invoked dispatcher, which needs API 33 or later. A handler is wrapped in
 * a BackCallbackAdapter and registered on the owner's dispatcher, and the returned callback is
 * what unregisterBackCallback later removes.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokeCompat {
   public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
      return activity.getOnBackInvokedDispatcher();
   }

   public static OnBackInvokedCallback registerBackCallback(Object owner, BackPressHandler handler) {
      Objects.requireNonNull(handler);
      BackCallbackAdapter callback = new BackCallbackAdapter(handler, 1);
      // Priority 1000000 ranks above the default of 0, and the dispatcher calls higher-priority
      // callbacks first.
      BackDispatchers.dispatcherOf(owner).registerOnBackInvokedCallback(1000000, callback);
      return callback;
   }

   public static void unregisterBackCallback(Object owner, Object callback) {
      // callback must be the object that registerBackCallback returned, or this cast throws.
      OnBackInvokedCallback backCallback = (OnBackInvokedCallback)callback;
      BackDispatchers.dispatcherOf(owner).unregisterOnBackInvokedCallback(backCallback);
   }
}
