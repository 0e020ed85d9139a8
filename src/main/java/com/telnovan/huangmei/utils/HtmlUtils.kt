/*
 * Downloads a page with an HTTP GET and decodes it as UTF-8, following at most one 301 or 302
 * redirect. fetchHtml is synchronized and counts redirects in the shared redirectCount, which it
 * resets on success, on giving up, and in the finally block around the nested call. readAllBytes
 * drains the response stream and closes it.
 */
package com.telnovan.huangmei.utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

internal object HtmlUtils {
    private var redirectCount = 0

    @Synchronized
    fun fetchHtml(url: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.requestMethod = "GET"
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3")

        // Status codes other than 200, 301 and 302 give "". Network errors are thrown to the
        // caller.
        return if (connection.responseCode == 200) {
            val inStream = connection.inputStream
            //以上步奏都只是建立联系，而通过以下方法就可以拿到我们想要的数据了

            val data = readAllBytes(inStream) //读取流
            redirectCount = 0
            String(data, Charset.forName("UTF-8"))
        } else if (connection.responseCode == 301
            || connection.responseCode == 302)
        {
            redirectCount++
            val redirectingUrl = connection.getHeaderField("Location")
            // The first redirect makes the count 1, so its target is fetched. A second redirect
            // inside that call makes it 2 and gives "". Example: A → 302 → B → 301 → C returns ""
            // without fetching C.
            if (redirectCount < 2) try { fetchHtml(redirectingUrl) } finally { redirectCount = 0 } else {
                redirectCount = 0
                ""
            }
        }
        else ""
    }

    //完整读取输入流
    @Throws(IOException::class)
    fun readAllBytes(inStream: InputStream): ByteArray {
        val bout = ByteArrayOutputStream() //开启输出流
        var len = 0
        val bytes = ByteArray(1024)
        // read returns -1 only at end of stream. len holds each chunk's byte count, so a last
        // partial chunk is copied exactly.
        while (inStream.read(bytes).also { len = it } != -1) {
            bout.write(bytes, 0, len)
        }
        inStream.close()
        return bout.toByteArray()
    }
}
