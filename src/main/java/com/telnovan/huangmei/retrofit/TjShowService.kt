package com.telnovan.huangmei.retrofit

/** Retrofit service of TjShowApi; no caller makes a request through it yet. */
interface TjShowService
