package com.telnovan.huangmei.utils

import java.io.File

object FileSizeUtil {
    /** Size in bytes; 0 for a missing file. */
    @JvmStatic
    fun getFileSize(file: File): Long = if (file.isFile) file.length() else 0L
}
