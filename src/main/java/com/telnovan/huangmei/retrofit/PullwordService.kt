package com.telnovan.huangmei.retrofit

/** Retrofit service of PullwordApi; no caller makes a request through it yet. */
interface PullwordService
