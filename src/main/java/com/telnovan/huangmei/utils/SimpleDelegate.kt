/*
 * Declares an abstract base type with no members.
 */
package com.telnovan.huangmei.utils

abstract class SimpleDelegate {
}
