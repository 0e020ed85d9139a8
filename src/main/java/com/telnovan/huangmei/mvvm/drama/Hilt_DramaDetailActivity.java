/*
 * Gives DramaDetailActivity its dependency injection. Injection runs from a context-available
 * listener registered in the constructor, before the subclass sees its context. The component
 * manager is created lazily, at most once, and the injected flag keeps repeated context-available
 * callbacks from injecting twice. The default ViewModel factory is wrapped so that ViewModels are
 * resolved through Hilt.
 */
package com.telnovan.huangmei.mvvm.drama;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.telnovan.huangmei.framework.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DramaDetailActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked read in componentManager sees a fully built instance from any
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package, such as DramaDetailActivity, can extend it.
   */
  Hilt_DramaDetailActivity() {
    registerContextListener();
  }

  /** Registers a {@link androidx.activity.contextaware.OnContextAvailableListener} that injects this activity. */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /** Returns the activity level component manager, creating it on first use. */
  public final ActivityComponentManager componentManager() {
    // The first check skips locking once the manager exists; the second, inside the lock, stops
    // two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the activity level component manager. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Injects this activity once through the generated component. */
  protected void inject() {
    // The flag is set before injecting, so a second context-available callback returns at once.
    if (!injected) {
      injected = true;
      ((DramaDetailActivity_GeneratedInjector) generatedComponent()).injectDramaDetailActivity(UnsafeCasts.<DramaDetailActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the superclass factory for ViewModels that Hilt does not handle.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
