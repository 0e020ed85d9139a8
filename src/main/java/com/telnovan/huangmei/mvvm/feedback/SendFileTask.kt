/*
 * Decodes an image file off the main thread, saves it again through ImageUtils and hands the saved
 * file's Uri to a WebView ValueCallback on the main thread. The callback fires at most once per
 * task.
 */
package com.telnovan.huangmei.mvvm.feedback

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.webkit.ValueCallback
import com.telnovan.huangmei.utils.ImageUtils
import java.io.File

public class SendFileTask : AsyncTask<String, Int, String>{

    private var valueCallback: ValueCallback<Array<Uri>>? = null

    constructor() : super()

    constructor(valueCallback: ValueCallback<Array<Uri>>) : this() {
        this.valueCallback = valueCallback
    }

    override fun doInBackground(vararg params: String): String {
        val file = params[0]

//        1. save bitmap
//        2. return saved path


        var bitmap = BitmapFactory.decodeFile(file)
        val path = ImageUtils.saveBitmap(bitmap)
        return path
    }

    override fun onPostExecute(result: String) {
        super.onPostExecute(result)

        val uri = Uri.fromFile(File(result))
        if(valueCallback != null){
            valueCallback?.onReceiveValue(arrayOf(uri))
            // Cleared after delivery so the callback receives a value only once.
            valueCallback = null
        }

    }
}
