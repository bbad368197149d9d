// Plain stand-in for Umeng share's com.umeng.socialize.UMShareAPI (the WeChat sign-in service is not
// served by Maven Central and is not rebuilt): it lets the app's code run by completing each request at
// once on the main thread. Signing in answers with the WeChat account a test or the start sets with
// setAccount (keys openid, name, iconurl, ...), and with an error when none is set; removing an
// authorisation completes with an empty result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private static Map<String, String> account;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** The account the next sign-ins answer with; null makes them fail. */
    public static synchronized void setAccount(Map<String, String> signedIn) {
        account = signedIn == null ? null : new HashMap<>(signedIn);
    }

    /**
     * The activity is ignored: this answers from setAccount on the main thread, where Umeng's SDK
     * opens WeChat to sign in.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> user;
        synchronized (UMShareAPI.class) {
            user = account == null ? null : new HashMap<>(account);
        }
        main.post(() -> {
            listener.onStart(platform);
            if (user == null) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("No WeChat account is signed in"));
            } else {
                listener.onComplete(platform, ACTION_GET_PROFILE, user);
            }
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
        });
    }
}
