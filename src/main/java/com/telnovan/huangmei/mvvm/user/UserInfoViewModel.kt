/*
 * Declares UserInfoViewModel as an empty class without members or behavior.
 */
package com.telnovan.huangmei.mvvm.user

class UserInfoViewModel
