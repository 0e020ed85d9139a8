package com.telnovan.huangmei.utils

/**
 * App-wide constant holding the store listing address.
 */
internal object GlobalSettings {
    const val appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.operaapp"

    /** The page shared as "this app" (the store listing). */
    const val shareUrl = appStoreUrl
    const val SHARE_URL = appStoreUrl

    /**
     * The base URL a web API is called at: [url] itself, unless the setting "api_host" (or, for runs
     * and tests, the system property "huangmei.api_host") holds a base such as
     * "http://localhost:8080"; that then replaces the scheme://host[:port] part of [url], keeping
     * its path.
     */
    @JvmStatic
    fun apiUrl(url: String): String {
        val host = System.getProperty("huangmei.api_host")?.takeIf { it.isNotBlank() }
            ?: SharedPreferencesUtil.getString("api_host")
        if (host.isBlank()) return url
        val origin = Regex("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*").find(url) ?: return url
        return host.trimEnd('/') + url.substring(origin.range.last + 1)
    }
}
