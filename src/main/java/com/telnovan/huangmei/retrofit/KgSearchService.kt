package com.telnovan.huangmei.retrofit

/** Retrofit service of KgSearchApi; no caller makes a request through it yet. */
interface KgSearchService
