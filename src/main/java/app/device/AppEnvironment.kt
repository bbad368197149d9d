/*
 * Declares the app, OS, hardware and screen facts other code reads, plus an installation id and a
 * language choice that can be read and set.
 */
package app.device

import app.api.ApiBase

/** 手机信息 */
interface AppEnvironment : ApiBase {
    fun getVersionName(): String
    fun getOsVersion(): String
    fun getScreenWidth(): Int
    fun getModel(): String
    fun getLanguageSetting(): AppLanguage
    fun getCurrentTimeMillis(): Long
    fun getScreenHeight(): Int
    fun getLanguage(): String
    fun getBrand(): String
    fun getVersionCode(): Int
    fun setLanguage(language: AppLanguage)
    fun getInstallationId(): String
    fun getDensity(): Float
}
