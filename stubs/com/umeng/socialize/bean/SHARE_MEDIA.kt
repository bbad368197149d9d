/*
 * Stand-in for the Umeng share SDK's platform names (com.umeng.socialize is not served by Maven
 * Central); only the platform the app signs in with.
 */
package com.umeng.socialize.bean

enum class SHARE_MEDIA {
    WEIXIN
}
