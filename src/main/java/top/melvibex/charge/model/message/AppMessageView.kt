package top.melvibex.charge.model.message

import java.io.Serializable

/** One message of the user's inbox (v1/message/...). */
data class AppMessageView(
    val id: Int = 0,
    val isRead: Boolean = false,
    val title: String? = null,
    val content: String? = null,
    val receivedAt: Long? = null,
    val deepLinkUrl: String? = null
) : Serializable
