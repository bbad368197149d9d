/*
 * Accepts mainland China mobile numbers, with or without +86 or 86 in front and written with
 * spaces, dashes or parentheses.
 */
package app.util

/**
 * 手机号格式校验工具。
 * 支持不带国家码的本地手机号；也支持中国大陆国家码（+86）。
 */
object PhoneValidator {

    private val PHONE_CHARS_PATTERN = Regex("^[+]?[-()\\s\\d]+$")
    private val MOBILE_PATTERN = Regex("^1[3-9]\\d{9}$")

    /**
     * 校验输入文本是否为合法手机号。
     */
    fun isValidPhone(input: String): Boolean {
        val raw = input.trim()
        if (raw.isEmpty()) return false
        if (!PHONE_CHARS_PATTERN.matches(raw)) return false

        // Separators go first, so +86 (139) 0000-0000 becomes +8613900000000 and then 13900000000,
        // which matches 1, a digit 3-9 and nine more digits.
        val normalized = raw.replace(Regex("[\\s()\\-]"), "")
        val localNumber = when {
            normalized.startsWith("+86") -> normalized.drop(3)
            normalized.startsWith("86") -> normalized.drop(2)
            else -> normalized
        }
        return MOBILE_PATTERN.matches(localNumber)
    }
}
