package com.telnovan.huangmei.mvvm.drama;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DramaDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DramaDetailActivity_GeneratedInjector {
  void injectDramaDetailActivity(DramaDetailActivity dramaDetailActivity);
}
