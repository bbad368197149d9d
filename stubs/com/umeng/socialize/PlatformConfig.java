// Plain stand-in for Umeng share's com.umeng.socialize.PlatformConfig (the share/sign-in SDK is not
// served by Maven Central and is not rebuilt): holds the WeChat app id the app registers.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId = "";

    /**
     * The secret is dropped here; Umeng's setWeixin also keeps it.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId == null ? "" : appId;
    }
}
