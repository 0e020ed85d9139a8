/*
 * Declares a class with no members; Data uses a new one as its pageConfig default.
 */
package com.telnovan.huangmei.entity.gson

class PageConfig
