package com.telnovan.huangmei.retrofit

/** Retrofit service of DmShowApi; no caller makes a request through it yet. */
interface DmShowService
