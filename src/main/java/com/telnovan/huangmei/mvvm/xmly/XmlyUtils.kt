/*
 * Declares a class whose only member is a companion object with no members.
 */
package com.telnovan.huangmei.mvvm.xmly

class XmlyUtils {

    companion object
}
