/*
 * Shows an HTML string, passed in the "content" argument, inside a WebView. The text is converted
 * to simplified characters in onCreate, and the view loads it once it has been created.
 */
package com.telnovan.huangmei.mvvm.drama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.utils.convertToSimplified

open class WebContentFragment : BaseFragment() {

    private var content: String = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key makes getString return null, and toString turns that into the literal
            // text "null".
            content = it.getString("content").toString().convertToSimplified()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webcontent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base URL is null, so relative links or images in the content have no base to resolve
        // against.
        view.findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }
}
