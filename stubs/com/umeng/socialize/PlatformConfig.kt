/*
 * Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize is not served by Maven
 * Central): keeps the WeChat app id the app registers.
 */
package com.umeng.socialize

object PlatformConfig {
    var weixinAppId: String? = null
        private set

    @JvmStatic
    fun setWeixin(appId: String?, appSecret: String?) {
        weixinAppId = appId
    }
}
