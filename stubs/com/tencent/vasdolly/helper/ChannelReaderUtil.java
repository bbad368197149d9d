// Plain replacement for VasDolly's com.tencent.vasdolly.helper.ChannelReaderUtil (not served by Maven
// Central). The real one reads the channel written into the APK's signing block; the app here runs
// with no APK and so no channel written, which reads as an empty channel (callers fall back on it).
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return "";
    }
}
