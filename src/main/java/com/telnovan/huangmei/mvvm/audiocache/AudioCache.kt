package com.telnovan.huangmei.mvvm.audiocache

/**
 * A cached audio file and what it holds.
 */
class AudioCache(var filePath: String = "", var description: String = "")
