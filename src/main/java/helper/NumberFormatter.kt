package helper

import java.util.Locale

/**
 * A negative digits value makes the pattern invalid, so String.format throws.
 */
object NumberFormatter {
    /** The value with exactly [digits] decimals and a dot, e.g. 2.5 -> "2.50". */
    fun formatFixed(value: Double, digits: Int = 2): String = String.format(Locale.US, "%.${digits}f", value)
}
