/*
 * Server reply shape: nullable success flag, message text and message list.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
abstract class MessagesResponse<M : ComparableMessage> {
    abstract val isSuccessful: Boolean?
    abstract val message: String?
    abstract val data: List<M>?
}
