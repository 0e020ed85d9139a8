/*
 * Base fragment that keeps its host as a BaseActivity and logs each lifecycle step under the
 * concrete subclass's name. Its loading helpers delegate to the host's shared dialog, so they are
 * usable only between onAttach and detachment.
 */
package com.telnovan.huangmei.framework;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telnovan.huangmei.utils.LogUtil;

public abstract class BaseFragment extends Fragment {
    /**
     * getClass runs on the runtime object, so the tag names the concrete subclass, not
     * BaseFragment.
     */
    private final String tag = getClass().getSimpleName();
    public BaseActivity mContext;

    protected void hideLoading() {
        mContext.hideLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must extend BaseActivity, or this cast throws ClassCastException.
        mContext = (BaseActivity) activity;
        LogUtil.logInfoWithTag(tag, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfoWithTag(tag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfoWithTag(tag, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfoWithTag(tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfoWithTag(tag, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfoWithTag(tag, "onStart");
    }

    /**
     * Uses the host's cancelable default; calling this before onAttach fails because mContext is
     * still null.
     */
    protected void showLoading() {
        mContext.showLoading();
    }
}
