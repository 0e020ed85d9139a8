/*
 * Checks the formatting helpers the screens use. DateTimeUtil parses and formats times given in
 * seconds or milliseconds. BizUtil derives a show state from a start and end and formats
 * durations. FileUtils and FileSizeUtil report a file's size.
 */
package com.telnovan.huangmei.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** Dates, show states, durations and file sizes as the screens show them. */
@RunWith(RobolectricTestRunner::class)
class FormattingTest {
    /**
     * Reference parser in the China locale; a parse failure throws through the non-null assertion.
     */
    private fun millis(s: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(s)!!.time

    @Test
    fun timesInSecondsOrMillisecondsFormatAlike() {
        val t = DateTimeUtil.toTimestamp("2024-05-01 19:30")
        assertEquals(millis("2024-05-01 19:30"), t)
        assertEquals("2024-05-01 19:30", DateTimeUtil.formatTime(t))
        // t / 1000 is the same instant in seconds, and both forms must format to the same minute.
        assertEquals("2024-05-01 19:30", DateTimeUtil.formatTime(t / 1000))
        // A dotted date with no time parses as midnight of that day.
        assertEquals(millis("2024-05-01 00:00"), DateTimeUtil.toTimestamp("2024.05.01"))
    }

    @Test
    fun showStateFollowsStartAndEnd() {
        val now = System.currentTimeMillis()
        val day = 24 * 3600 * 1000L
        // States relative to now: start and end both ahead give 0, now between them gives 1, and
        // both past give 2.
        assertEquals(0, BizUtil.getOperaStatus((now + day).toString(), (now + 2 * day).toString()))
        assertEquals(1, BizUtil.getOperaStatus((now - day).toString(), (now + day).toString()))
        assertEquals(2, BizUtil.getOperaStatus((now - 2 * day).toString(), (now - day).toString()))
        // A past start with an empty end also yields 2.
        assertEquals(2, BizUtil.getShowState("2020-01-01 19:30", ""))
    }

    @Test
    fun durationsAndSizes() {
        // 75 s gives 01:15 as mm:ss; 3725 s is 1 h 2 min 5 s and gives 1:02:05 with an hour field.
        assertEquals("01:15", BizUtil.formatDuration(75))
        assertEquals("1:02:05", BizUtil.formatDuration(3725))

        val file = File(RuntimeEnvironment.getApplication().cacheDir, "opera.mp3")
        // 1536 × 1024 bytes is 1.5 MiB and is shown as 1.5m; a null path yields an empty string.
        file.writeBytes(ByteArray(1536 * 1024))
        assertEquals("1.5m", FileUtils.getFormatSize(file.path))
        assertEquals("", FileUtils.getFormatSize(null))
        assertEquals(1536 * 1024L, FileSizeUtil.getFileSize(file))
    }
}
