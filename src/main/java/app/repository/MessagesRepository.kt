/*
 * Each call posts JSON through HttpService.await and suspends until the reply arrives, returning
 * it as a NetworkResult. Only the list call sends a body; message ids go into the path.
 */
package app.repository

import app.core.ServiceManager
import app.network.NetworkResult
import app.network.await
import top.melvibex.charge.model.message.AppMessageView

/** The user's inbox on the server (v1/messages/...). */
class MessagesRepository {

    /** One page of messages, newest first: its number, the page count and the items. */
    data class MessagePage(val pageNo: Int = 1, val pages: Int = 0, val data: List<AppMessageView> = emptyList())

    data class UnreadCount(val count: Int = 0)

    /**
     * Read from the registry on each use, so the HTTP service must be registered before the first
     * call.
     */
    private val httpService get() = ServiceManager.instance.httpService

    suspend fun loadMessages(pageNo: Int, pageSize: Int): NetworkResult<MessagePage> =
        httpService.await("v1/messages/list", mapOf("pageNo" to pageNo, "pageSize" to pageSize))

    suspend fun markAllAsRead(): NetworkResult<Any> = httpService.await("v1/messages/markAllRead")

    suspend fun markMessageAsRead(messageId: Int): NetworkResult<Any> = httpService.await("v1/messages/markRead/$messageId")

    suspend fun deleteMessage(messageId: Int): NetworkResult<Any> = httpService.await("v1/messages/delete/$messageId")

    suspend fun fetchUnreadCount(): NetworkResult<UnreadCount> = httpService.await("v1/messages/unreadCount")
}
