// Plain stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (the share/sign-in SDK is not
// served by Maven Central and is not rebuilt): the platforms the app signs in with.
package com.umeng.socialize.bean;

/**
 * Only WEIXIN here; Umeng's enum lists many more platforms.
 */
public enum SHARE_MEDIA { WEIXIN }
