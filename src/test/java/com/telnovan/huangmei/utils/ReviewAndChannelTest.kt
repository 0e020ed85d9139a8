/*
 * Covers the channel check, the review-version gate and the loading of remote settings. setChannel
 * replaces the manifest meta-data with a bundle holding one channel value. isChannel treats COM as
 * matching any build and other channels as matching only their own name. isReviewingVersion is
 * driven by the stored "reviewing_version_code" and by the channel. FeatureSwitch.load reads JSON
 * files under files/bmob, writes version and feature values into shared preferences and then calls
 * back.
 */
package com.telnovan.huangmei.utils

import android.os.Bundle
import android.os.Looper
import com.telnovan.huangmei.mvvm.config.FeatureSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The channel and review-version gates, and the remote settings they read. */
@RunWith(RobolectricTestRunner::class)
class ReviewAndChannelTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun setChannel(name: String) {
        // Replaces the whole meta-data bundle rather than adding to it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData = Bundle().apply { putString("UMENG_CHANNEL", name) }
    }

    @Test
    fun comMatchesEveryBuildAndOthersTheManifestChannel() {
        assertTrue(isChannel(app, Channel.COM))
        assertFalse(isChannel(app, Channel.OPPO))
        setChannel("OPPO")
        assertTrue(app.isChannel(Channel.OPPO))
        assertFalse(isChannel(app, Channel.GOOGLE))
    }

    @Test
    fun reviewingFollowsTheStoredVersionCode() {
        // Nothing stored and 185 both count as reviewing, while 186, -1 and -185 do not.
        assertTrue("nothing stored counts as reviewing", isReviewingVersion(app))
        SharedPreferencesUtil.putInt("reviewing_version_code", 185)
        assertTrue(app.isReviewingVersion)
        SharedPreferencesUtil.putInt("reviewing_version_code", 186)
        assertFalse(app.isReviewingVersion())
        SharedPreferencesUtil.putInt("reviewing_version_code", -1)
        assertFalse(isReviewingVersion(app))
        SharedPreferencesUtil.putInt("reviewing_version_code", -185)
        assertFalse(isReviewingVersion(app))
        // With -185 still stored, the lower-case channel name turns reviewing back on, so the
        // channel alone can open the gate and the name is matched without regard to case.
        setChannel("oppo")
        assertTrue(isReviewingVersion(app))
    }

    @Test
    fun remoteSettingsAreLoadedFromTheStore() {
        val dir = File(app.filesDir, "bmob").apply { mkdirs() }
        // Three AppVersion rows: 180 and 186 with status 1, and 187 with status 0.
        File(dir, "AppVersion.json").writeText(
            """[{"objectId":"a","versionCode":180,"status":1},{"objectId":"b","versionCode":186,"status":1},
               {"objectId":"c","versionCode":187,"status":0}]"""
        )
        File(dir, "FeatureSwitch.json").writeText(
            """[{"objectId":"f","showVideos":2,"xmlySwitch":"api","adGapTimeSecond":90,"searchNews":true}]"""
        )
        var loaded = false
        FeatureSwitch.load { loaded = true }
        // The callback and the stored values are checked only after the main looper drains.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(loaded)
        // The status-1 code 186 becomes latest_version_code and the status-0 code 187 becomes
        // reviewing_version_code; with 187 stored, isReviewingVersion returns false.
        assertEquals(186, SharedPreferencesUtil.getInt("latest_version_code"))
        assertEquals(187, SharedPreferencesUtil.getInt("reviewing_version_code"))
        assertFalse(isReviewingVersion(app))
        assertEquals(2, SharedPreferencesUtil.getInt("should_show_videos"))
        assertEquals("api", SharedPreferencesUtil.getString("xmly_switch"))
        assertEquals(90, SharedPreferencesUtil.getInt("ad_gap_time_second"))
        assertTrue(SharedPreferencesUtil.getBoolean("should_search_news"))
    }
}
