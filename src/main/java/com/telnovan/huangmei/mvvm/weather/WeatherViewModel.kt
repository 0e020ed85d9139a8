/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package com.telnovan.huangmei.mvvm.weather

class WeatherViewModel
