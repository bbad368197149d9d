/*
 * Stand-in for the Umeng share SDK's authorization callback (com.umeng.socialize is not served by
 * Maven Central).
 */
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA?)

    fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?)

    fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?)

    fun onCancel(platform: SHARE_MEDIA?, action: Int)
}
