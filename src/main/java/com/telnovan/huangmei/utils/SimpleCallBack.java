package com.telnovan.huangmei.utils;

/**
 * One-shot result callback; the result may be null.
 */
public abstract class SimpleCallBack {
    public abstract void onResult(Object result);
}
