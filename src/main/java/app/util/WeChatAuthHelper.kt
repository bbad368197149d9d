/*
 * Wraps the Umeng social SDK for WeChat sign-in and unbinding. preInitSdk turns off SDK logging
 * and pre-initializes with the app key and channel, while initSdk performs the full init and
 * registers the WeChat platform. loginWithWeChat and unbindWeChat each hand the SDK a fresh
 * listener that forwards only a completed result map to the caller's callback.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import top.melvibex.charge.R

object WeChatAuthHelper {

    /**
     * The callback runs only from onComplete, receiving the SDK's map, which may be null. Errors
     * show a toast and a cancel only logs, so in those cases the caller's callback never runs.
     */
    class WeChatLoginListener(
        private val activity: Activity,
        private val onComplete: (Map<String, String>?) -> Unit
    ) : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) {
            Log.d(activity::class.simpleName, "wxLogin.onStart: $platform")
        }

        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            onComplete.invoke(data)
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            Log.e(activity::class.simpleName, "wxLogin.onError: $action", t)
            ToastHelper.show(activity.getString(R.string.wechatAuthFailed))
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            Log.d(activity::class.simpleName, "wxLogin.onCancel: $action")
        }
    }

    /**
     * Mirrors the login listener with a different log prefix, and shows the same failure toast
     * text on error.
     */
    class WeChatUnbindListener(
        private val activity: Activity,
        private val onComplete: (Map<String, String>?) -> Unit
    ) : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) {
            Log.d(activity::class.simpleName, "wxUnbind.onStart: $platform")
        }

        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            onComplete.invoke(data)
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            Log.e(activity::class.simpleName, "wxUnbind.onError: $action", t)
            ToastHelper.show(activity.getString(R.string.wechatAuthFailed))
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            Log.d(activity::class.simpleName, "wxUnbind.onCancel: $action")
        }
    }

    fun initSdk(context: Context?, umengChannel: String?) {
        UMConfigure.init(
            context,
            "YOUR_UMENG_APP_KEY",
            umengChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        PlatformConfig.setWeixin(
            "YOUR_WECHAT_APP_ID",
            ""
        )
    }

    fun preInitSdk(context: Context?, umengChannel: String?) {
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", umengChannel)
    }

    fun loginWithWeChat(activity: Activity, onComplete: (Map<String, String>?) -> Unit) {
        // Asks the SDK for the user's WeChat platform info, and the resulting map reaches
        // onComplete through WeChatLoginListener.
        UMShareAPI.get(activity).getPlatformInfo(
            activity,
            SHARE_MEDIA.WEIXIN,
            WeChatLoginListener(activity, onComplete)
        )
    }

    fun unbindWeChat(activity: Activity, onComplete: (Map<String, String>?) -> Unit) {
        // Asks the SDK to delete its stored WeChat authorization, and the callback gets whatever
        // map the SDK reports on completion.
        UMShareAPI.get(activity).deleteOauth(
            activity,
            SHARE_MEDIA.WEIXIN,
            WeChatUnbindListener(activity, onComplete)
        )
    }
}
