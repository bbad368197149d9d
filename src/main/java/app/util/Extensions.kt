/*
 * Small extension helpers that read an Int resource through ResourceLookup, return a TextView's
 * text without surrounding whitespace, and tell which app build is running from its package-name
 * prefix.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.widget.TextView
import resources.ResourceLookup

/**
 * 按资源 ID 读取对应的 Int 值。
 */
fun Resources.getResourceInt(resId: Int): Int = ResourceLookup.getInt(this, resId, null)

/**
 * 获取去除首尾空白字符后的文本。
 */
val TextView.trimmedText: String
    get() = text.toString().trim { it <= ' ' }

/**
 * The distinct JVM names keep these two functions from clashing with the trimmedText getter, which
 * compiles to the same static signature taking a TextView.
 */
@JvmName("trimmedTextOf")
fun TextView.getTrimmedText(): String = trimmedText

@JvmName("trimmedTextOfView")
fun getTrimmedText(textView: TextView): String = textView.trimmedText

/**
 * 判断当前包名是否属于 EU 版应用。
 */
fun Context.isEuPackage(): Boolean = packageName.startsWith("eu.morek.charging")

/**
 * 判断当前包名是否属于 UK 版应用。
 */
fun Context.isUkPackage(): Boolean = packageName.startsWith("uk.co.nrgcharge.charging")

/**
 * 判断当前包名是否属于主应用。
 */
fun Context.isMainPackage(): Boolean = packageName.startsWith("top.melvibex.charge")

/** The brand checks under the names the screens use. */
fun isMelvibexPackage(context: Context): Boolean = context.isMainPackage()

fun isNrgChargePackage(context: Context): Boolean = context.isUkPackage()

val Context.isPrimaryBrandPackage: Boolean
    get() = isMainPackage()

val Context.isSecondaryBrandPackage: Boolean
    get() = isEuPackage()

/**
 * Because the checks match prefixes, a package made of the main name plus a suffix such as .debug
 * still counts as that brand.
 */
fun Context.isDefaultBrand(): Boolean = isMainPackage()

fun Context.isPartnerBrand(): Boolean = isEuPackage()

fun Context.isResellerBrand(): Boolean = isUkPackage()
