// Plain stand-in for Umeng share's com.umeng.socialize.UMShareAPI (the WeChat sign-in service is not
// served by Maven Central and is not rebuilt): it lets the app's code run by completing each request at
// once on the main thread, signing in one WeChat user per device (openid from the app id and the
// device's ANDROID_ID) and removing an authorisation with an empty result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> user = new HashMap<>();
        user.put("openid", PlatformConfig.weixinAppId + "-" + (device == null ? "device" : device));
        user.put("name", "WeChat user");
        user.put("iconurl", "");
        finish(platform, ACTION_GET_PROFILE, user, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        finish(platform, ACTION_DELETE, new HashMap<>(), listener);
    }

    private void finish(SHARE_MEDIA platform, int action, Map<String, String> data, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, action, data);
        });
    }
}
