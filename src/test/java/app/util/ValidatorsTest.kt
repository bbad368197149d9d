/*
 * Checks PhoneValidator and EmailValidator against accepted and rejected inputs, including padded,
 * prefixed and blank strings.
 */
package app.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {

    @Test
    fun phoneNumbersAreMainlandMobilesWithOptionalCountryCode() {
        assertTrue(PhoneValidator.isValidPhone("13800138000"))
        // Surrounding spaces, the +86 prefix and dashes are all accepted.
        assertTrue(PhoneValidator.isValidPhone(" +86 138-0013-8000 "))
        // The country code is also accepted without its plus sign.
        assertTrue(PhoneValidator.isValidPhone("8613800138000"))
        // 12800138000 is rejected for its second digit, and 1380013800 for having only ten digits.
        assertFalse(PhoneValidator.isValidPhone("12800138000"))
        assertFalse(PhoneValidator.isValidPhone("1380013800"))
        assertFalse(PhoneValidator.isValidPhone("138a0138000"))
        // A country code other than 86 is rejected.
        assertFalse(PhoneValidator.isValidPhone("+44 13800138000"))
        assertFalse(PhoneValidator.isValidPhone("   "))
    }

    @Test
    fun emailsAreTrimmedAndMatched() {
        // Surrounding spaces are trimmed before matching.
        assertTrue(EmailValidator.isValidEmail(" ann@example.com "))
        assertFalse(EmailValidator.isValidEmail("ann@"))
        assertFalse(EmailValidator.isValidEmail("ann.example.com"))
        assertFalse(EmailValidator.isValidEmail(""))
    }
}
