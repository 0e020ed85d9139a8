/*
 * Each entry of JdnNews.imageurls holds an image URL with its width and height, and any of these
 * may be null.
 */
package com.telnovan.huangmei.retrofit

data class JdImageurl(var height: Int? = null, var url: String? = null, var width: Int? = null)
