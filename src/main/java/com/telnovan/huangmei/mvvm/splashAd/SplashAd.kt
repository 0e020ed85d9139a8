/*
 * Declares an empty SplashAd class with no members or behaviour.
 */
package com.telnovan.huangmei.mvvm.splashAd

class SplashAd
