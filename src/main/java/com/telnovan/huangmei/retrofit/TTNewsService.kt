package com.telnovan.huangmei.retrofit

/** Retrofit service of TTNewsApi; no caller makes a request through it yet. */
interface TTNewsService
