/*
 * Persists countdowns as absolute end times in a private SharedPreferences file, with one Long per
 * caller-chosen key. A caller saves an end time, later reads the remaining milliseconds, and
 * clears the key when done. The apply calls update memory at once and write to disk in the
 * background.
 */
package app.util

import android.content.Context

object VerifyCodeCountdown {
    const val PREFS_NAME = "verify_code_countdown"

    /**
     * 保存倒计时
     * @param key 用于区分不同场景的key
     * @param endAtMs 倒计时结束时间（毫秒）
     */
    fun saveEndTimeMs(context: Context, key: String, endAtMs: Long) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(key, endAtMs)
            .apply()
    }

    /** 获取储存的倒计时结束时间 */
    fun getEndTimeMs(context: Context, key: String): Long {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getLong(key, 0L)
    }

    /** 某个 key 是否存在倒计时记录 */
    fun hasCountdown(context: Context, key: String): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .contains(key)
    }

    /** 根据当前时间计算剩余倒计时（毫秒，最小为 0） */
    fun getRemainingMs(
        context: Context,
        key: String,
        nowMs: Long = System.currentTimeMillis()
    ): Long {
        val saved = getEndTimeMs(context, key)
        // A missing key reads as 0, so the difference is negative and clamps to 0, while an end
        // time of now plus 60,000 gives 60,000. Expired entries stay stored until clearCountdown
        // runs.
        return maxOf(0L, saved - nowMs)
    }

    /**
     * 清除特定key的倒计时数据
     */
    fun clearCountdown(context: Context, key: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(key)
            .apply()
    }
}
