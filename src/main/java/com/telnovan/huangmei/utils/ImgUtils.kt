/*
 * A class with no members and an empty companion object.
 */
package com.telnovan.huangmei.utils

class ImgUtils {

    companion object
}
