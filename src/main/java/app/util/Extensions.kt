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
