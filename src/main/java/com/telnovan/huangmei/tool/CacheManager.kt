/*
 * Wraps Paper's default book as a list cache keyed by string: save writes a list, load reads it
 * back, and delete removes the key.
 */
package com.telnovan.huangmei.tool

import io.paperdb.Paper

/**
 * 缓存化管理类
 */
class CacheManager {

    companion object {
        fun delete(key: String): Unit {
            Paper.book().delete(key)
        }

        fun <T> load(key: String): ArrayList<T> {
            return try {
                // A missing key and any read failure both give a new empty list, never null.
                Paper.book().read<ArrayList<T>>(key) ?: arrayListOf()
            } catch (e: Exception) {
                arrayListOf()
            }
        }

        fun <T> save(key: String, data: List<T>) {
            Paper.book().write(key, data)
        }
    }
}
