/*
 * Plain stand-in for the Umeng share SDK's WeChat sign-in (com.umeng.socialize is not served by
 * Maven Central, and WeChat itself is not on this machine): authorizing answers, on the main
 * thread, with one WeChat profile per installation (a stable openid kept in the app's private
 * preferences); removing the authorization answers with an empty map.
 */
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.UUID

class UMShareAPI private constructor(private val context: Context) {

    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        val openid = openid()
        answer(listener, platform) {
            listener.onComplete(platform, ACTION_GET_PROFILE, mapOf("openid" to openid, "uid" to openid, "name" to "WeChat user", "iconurl" to ""))
        }
    }

    fun deleteOauth(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        answer(listener, platform) { listener.onComplete(platform, ACTION_DELETE, emptyMap()) }
    }

    private fun answer(listener: UMAuthListener, platform: SHARE_MEDIA, complete: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            listener.onStart(platform)
            complete()
        }
    }

    private fun openid(): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_OPENID, null)
            ?: "wx-${UUID.randomUUID()}".also { prefs.edit().putString(KEY_OPENID, it).apply() }
    }

    companion object {
        const val ACTION_DELETE = 1
        const val ACTION_GET_PROFILE = 2
        private const val PREFS = "umeng_socialize_stand_in"
        private const val KEY_OPENID = "weixin_openid"

        @JvmStatic
        fun get(context: Context): UMShareAPI = UMShareAPI(context.applicationContext)
    }
}
