/*
 * Hilt entry point installed in the activity component. Its one method injects the fields of a
 * DramaListActivity, and the originating element ties this interface to that class for Hilt's
 * processing.
 */
package com.telnovan.huangmei.compose;

import com.telnovan.huangmei.mvvm.drama.DramaListActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** DramasActivity is the drama list, DramaListActivity (see DramasActivity.kt). */
@OriginatingElement(
    topLevelClass = DramaListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DramasActivity_GeneratedInjector {
  void injectDramasActivity(DramaListActivity dramasActivity);
}
