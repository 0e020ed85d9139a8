/*
 * Converts date texts to epoch milliseconds and back, and keeps per-key time marks in
 * SharedPreferencesUtil. parseTime picks one of six shared SimpleDateFormat patterns from the
 * text's length and whether it holds a dot, and returns the current time on any exception;
 * parseEndOfDay and toTimestamp build on it. formatTimestamp tells seconds from milliseconds by
 * digit count. updateElapsed and elapsedSince read and rewrite the same stored mark, so a key used
 * with both shares one mark.
 */
package com.telnovan.huangmei.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtil {
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val minuteFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    // dot format
    private val dotDateTimeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA)
    private val dotDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
    private val dotMinuteFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)

    private val hourFormat = SimpleDateFormat("HH")

    @JvmStatic
    fun parseTime(timeString: String): Long {
        var format: SimpleDateFormat

        // Any exception, including a text that does not fit the picked pattern, gives the current
        // time instead of throwing, so a caller cannot tell a bad text from now.
        try {
            format = pickFormat(timeString)
            return format.parse(timeString).time
        } catch (e: ParseException) {
        } catch (e: Exception) {
        }
        return System.currentTimeMillis()
    }

    /**
     * Lengths 10, 16 and 19 are the character counts of the date, minute and second patterns, and
     * a dot anywhere picks the dotted variant. Example: a 16-character text shaped "yyyy.MM.dd
     * HH:mm" gets dotMinuteFormat. Any other length falls back to dateFormat.
     */
    private fun pickFormat(timeString: String) =
        when (timeString.length) {
            10 -> if (timeString.contains(".")) dotDateFormat else dateFormat
            16 -> if (timeString.contains(".")) dotMinuteFormat else minuteFormat
            19 -> if (timeString.contains(".")) dotDateTimeFormat else dateTimeFormat
            else -> dateFormat
        }


    @JvmStatic
    fun parseEndOfDay(time: String): Long {
        LogUtil.logError(">>>>>>>>>>>>>>>>>" + time)
        // An unparseable text yields the current time, which is never 10000 ms ahead of the later
        // clock read, so it always takes the end-of-day path below.
        val t = parseTime(time)

        // A time more than 10000 ms in the future is kept. Otherwise the text is cut to its date
        // part, and a 10-character result gets " 23:59:59" added, so it parses as the last second
        // of that day. Example: "yyyy-MM-dd HH:mm" of a past day becomes "yyyy-MM-dd 23:59:59".
        return if (t - System.currentTimeMillis() > 10000) {
            t
        } else {
            var timeString = time

            try {
                if (timeString.contains("周")) {
                    // Keeps characters 0..9. A shorter string throws and ends in the one-day
                    // default below.
                    timeString = timeString.subSequence(0, 10).toString()
                } else {
                    if (timeString.length == 10) {
                    } //没有小时的日期  直接补足整天
                    else if (timeString.length > 11)
                    {
                        if (timeString.contains("-"))  //判断时间是否含有"-"号
                            timeString = timeString.substring(0, 10)
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                // The emptied text skips the suffix and the second parse, and ends in the result
                // of now plus 24 hours.
                timeString = ""
            }

            if (timeString.length == 10) timeString += " 23:59:59"

            if (timeString.isNotBlank()) parseTime(timeString)
            else System.currentTimeMillis() + 1000 * 60 * 60 * 24
        }
    }

    @JvmStatic
    fun formatTimestamp(timeStamp: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        // A 10-digit value is read as seconds and multiplied by 1000. Any other digit count is
        // taken as milliseconds, so a value n with 10 digits formats as n * 1000 ms.
        return if (timeStamp.toString().length == 10)
            format.format(timeStamp * 1000)
        else
            format.format(timeStamp)

    }

    @JvmStatic
    fun currentDateTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date())
    }

    fun updateElapsed(key: String, timeSpan: Int): Long {
        // A stored 0 counts as no mark yet. The first call only records now and returns 0.
        if (SharedPreferencesUtil.getLong(key) == 0L) {
            SharedPreferencesUtil.putLong(key, System.currentTimeMillis())
            return 0
        }

        // Milliseconds beyond the allowed span. Example: mark 5000 ms ago and timeSpan 3 gives
        // 5000 - 3000 = 2000. A negative result means the span has not passed, yet the mark still
        // moves to now.
        val elapsed = System.currentTimeMillis() - SharedPreferencesUtil.getLong(key) - timeSpan * 1000L
        SharedPreferencesUtil.putLong(key, System.currentTimeMillis())

        return elapsed

    }

    /**
     * Accepts only the full "yyyy-MM-dd HH:mm:ss" pattern. Null gives 0, and unlike parseTime a
     * text that does not parse throws ParseException.
     */
    fun parseDateTime(dateTimeString: String?): Long {
        if (dateTimeString == null) return 0
        return dateTimeFormat.parse(dateTimeString).time
    }

    fun currentDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date())
    }

    fun todayDate(): String = currentDate()

    @JvmStatic
    fun getCurrentTime(): String = currentDateTime()

    /**
     * Like updateElapsed, but the mark under [key] moves to now only when the result is not
     * negative, so calls that come too soon do not push the next allowed time further away.
     */
    fun elapsedSince(key: String, timeSpan: Int): Long {
        val mark = SharedPreferencesUtil.getLong(key)
        // With no mark the result is 0, which is not negative, so the first call stores now, as
        // updateElapsed does.
        val elapsed = if (mark == 0L) 0L else System.currentTimeMillis() - mark - timeSpan * 1000L
        if (elapsed >= 0) SharedPreferencesUtil.putLong(key, System.currentTimeMillis())
        return elapsed
    }

    /** "yyyy-MM-dd HH:mm", from seconds (10 digits) or milliseconds, as formatTimestamp. */
    fun formatTime(time: Long): String = formatTimestamp(time)

    /** Milliseconds of a date text in one of the parseTime patterns. */
    fun toTimestamp(time: String): Long = parseTime(time)
}
