/*
 * Holds one shared SimpleDateFormat per fixed pattern, all in Locale.US so digits stay ASCII
 * whatever the device locale. Callers reach these formats either directly through the getters or
 * through the format and parse helpers. Both routes use the same instances, so a change a caller
 * makes to a returned format, such as its time zone, affects every other use. Parsing never throws
 * for bad input; an unparseable string gives the current moment instead.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期工具类，将常用格式化SimpleDateFormat配置为单例；
 * SimpleDateFormat不是线程安全的，多线程使用时还需要增加同步逻辑。
 */
object DateFormats {

    private val YEAR_FORMAT = SimpleDateFormat("yyyy", Locale.US)

    private val YEAR_MONTH_FORMAT = SimpleDateFormat("yyyy-MM", Locale.US)

    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private val FILE_TIMESTAMP_FORMAT = SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US)

    private val DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    private val MINUTE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    private val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.US)

    private val SECONDS_FORMAT = SimpleDateFormat("HH:mm:ss", Locale.US)

    private val MONTH_DAY_TIME_FORMAT = SimpleDateFormat("MM-dd HH:mm", Locale.US)

    private val MILLIS_FORMAT = SimpleDateFormat("HH:mm:ss::SSS", Locale.US)

    val timeFormat: SimpleDateFormat get() = TIME_FORMAT

    val millisFormat: SimpleDateFormat
        get() = MILLIS_FORMAT

    val secondsFormat: SimpleDateFormat
        get() = SECONDS_FORMAT

    val monthDayTimeFormat: SimpleDateFormat
        get() = MONTH_DAY_TIME_FORMAT

    fun formatTime(time: Date): String = TIME_FORMAT.format(time)

    val minuteFormat: SimpleDateFormat
        get() = MINUTE_FORMAT

    val fileTimestampFormat: SimpleDateFormat
        get() = FILE_TIMESTAMP_FORMAT

    val dateTimeFormat: SimpleDateFormat
        get() = DATE_TIME_FORMAT

    val dateFormat: SimpleDateFormat
        get() = DATE_FORMAT

    val yearMonthFormat: SimpleDateFormat
        get() = YEAR_MONTH_FORMAT

    val yearFormat: SimpleDateFormat
        get() = YEAR_FORMAT

    fun parseDate(date: String): Date {
        return try {
            // parse reads from the start of the string and ignores anything after a complete
            // yyyy-MM-dd value; on failure the result is the current date and time, not midnight.
            DATE_FORMAT.parse(date)!!
        } catch (e: ParseException) {
            Date()
        }
    }

    fun parseDateTime(date: String): Date {
        return try {
            DATE_TIME_FORMAT.parse(date)!!
        } catch (e: ParseException) {
            Date()
        }
    }

    fun parseTime(time: String): Date {

        return try {
            // Only hours and minutes are read, so the result falls on the epoch day in the default
            // time zone and is only meaningful as a time of day.
            TIME_FORMAT.parse(time)!!
        } catch (e: ParseException) {
            Date()
        }
    }

    fun addDays(date: Date, days: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        // Adding to DAY_OF_YEAR carries into the year, so the last day of a year plus 1 gives the
        // first day of the next; negative counts go back, and the time of day is kept.
        cal.add(Calendar.DAY_OF_YEAR, days)
        return cal.time
    }

    fun formatYearMonth(time: Date): String = YEAR_MONTH_FORMAT.format(time)

    fun formatYear(time: Date): String = YEAR_FORMAT.format(time)

    fun formatDate(time: Long): String = DATE_FORMAT.format(Date(time))

    fun formatDateOf(date: Date): String = DATE_FORMAT.format(date)

    fun formatDateTime(time: Long): String = DATE_TIME_FORMAT.format(Date(time))

    fun formatFileTimestamp(time: Long): String = formatFileTimestampOf(Date(time))

    fun formatFileTimestampOf(date: Date): String = FILE_TIMESTAMP_FORMAT.format(date)

    fun formatWithFormat(time: Long, format: SimpleDateFormat): String {
        // Going through Calendar gives the same instant as Date(time); the pattern and zone come
        // from the caller's format.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return format.format(calendar.time)
    }

    fun getTodayDate(): String {
        return DATE_FORMAT.format(Date())
    }

    fun getYesterdayDate(): String {
        // Yesterday is one calendar day back from the current moment, in the default time zone.
        return DATE_FORMAT.format(addDays(Date(), -1))
    }

    fun formatTimeMillis(time: Date): String = MILLIS_FORMAT.format(time)

    fun formatTimeSeconds(time: Date): String = SECONDS_FORMAT.format(time)

    fun formatMonthDayTime(time: Date): String = MONTH_DAY_TIME_FORMAT.format(time)
}
