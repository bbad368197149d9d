/*
 * Trims the input, rejects empty text, and otherwise accepts only what Android's email address
 * pattern matches in full.
 */
package app.util

import android.util.Patterns

/**
 * 邮箱格式校验工具。
 */
object EmailValidator {

    /**
     * 校验输入文本是否为合法邮箱地址。
     */
    fun isValidEmail(input: String): Boolean {
        val email = input.trim()
        if (email.isEmpty()) return false
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
