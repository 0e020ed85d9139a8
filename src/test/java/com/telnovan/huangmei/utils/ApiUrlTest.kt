/*
 * Checks GlobalSettings.apiUrl. With no override it returns the given URL unchanged. With the
 * stored "api_host" setting it swaps the scheme and host and keeps the path. When the
 * "huangmei.api_host" system property is set as well, the property takes precedence.
 */
package com.telnovan.huangmei.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every web API base URL is read through GlobalSettings.apiUrl, which the "api_host" setting redirects. */
@RunWith(RobolectricTestRunner::class)
class ApiUrlTest {

    @After
    fun clearProperty() {
        // A system property outlives the test that sets it, so it is cleared after each test.
        System.clearProperty("huangmei.api_host")
    }

    @Test
    fun withoutSettingTheCodesUrlStands() {
        assertEquals("http://m.look.360.cn/", GlobalSettings.apiUrl("http://m.look.360.cn/"))
    }

    @Test
    fun theSettingReplacesSchemeAndHostAndKeepsThePath() {
        SharedPreferencesUtil.putString("api_host", "http://localhost:8080")
        assertEquals("http://localhost:8080/", GlobalSettings.apiUrl("http://m.look.360.cn/"))
        assertEquals(
            "http://localhost:8080/ajax/repOrplaceSearchReportire/",
            GlobalSettings.apiUrl("http://weixin.tjyy8.com/ajax/repOrplaceSearchReportire/")
        )

        // Set while the stored 8080 host is still present, yet the 9090 host is expected, so the
        // property wins; its trailing slash is not doubled before the path.
        System.setProperty("huangmei.api_host", "http://localhost:9090/")
        assertEquals("http://localhost:9090/", GlobalSettings.apiUrl("https://search.damai.cn/"))
    }
}
