/*
 * Abstract base for the cached-audio item binding; it holds the AudioCache entry whose file path
 * and description the subclass shows.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.audiocache.AudioCache;

public abstract class ItemAudioCachedBinding extends ViewDataBinding {
  protected AudioCache cache;

  protected ItemAudioCachedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
