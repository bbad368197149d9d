/*
 * Immutable pairing of a media URI with its type string.
 */
package forgotpwd

import android.net.Uri

data class MediaItem(
    val uri: Uri,
    val type: String
) {
    // 获取媒体类型
    fun getMimeType() = type

    // 获取文件URI
    fun getMediaUri() = uri
}
