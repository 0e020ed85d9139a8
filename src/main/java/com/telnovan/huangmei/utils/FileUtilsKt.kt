/*
 * Reads an asset as UTF-8 text, joining its lines with the line breaks removed, and closes the
 * reader when done. A missing asset throws IOException from assets.open.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

fun Context.readAssetFile(rawFile:String):String{
    val stringBuilder = StringBuilder()
    BufferedReader(InputStreamReader(assets.open(rawFile),"UTF-8")).use { bufferedReader ->
    while (true) {

        val line = bufferedReader.readLine()
        if (line != null) {
            stringBuilder.append(line)
        } else break
    }
    }

    return stringBuilder.toString()
}
