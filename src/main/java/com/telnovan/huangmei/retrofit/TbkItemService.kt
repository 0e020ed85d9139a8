package com.telnovan.huangmei.retrofit

/** Retrofit service of TbkItemApi; no caller makes a request through it yet. */
interface TbkItemService
