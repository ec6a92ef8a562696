/*
 * Callbacks a chat client gets for connection changes, errors, and sent, received, acknowledged or
 * returned messages.
 */
package listeners

import models.ComparableMessage

import okhttp3.Response

import unnamed.ChatServiceErrorResponse

interface ChatServiceListener<M: ComparableMessage> {

    fun onReturnMissingMessages(messages: List<M>): List<M>

    /**
     * Called with each receipt built by a socket message returner; exportStatus comes from the
     * manager's shouldExportMessages.
     */
    fun returnMessage(message: M, exportStatus: Boolean)

    fun onRecipientMessagesAcknowledged(messages: List<M>)

    fun onClose(code: Int, reason: String)

    fun onError(response: ChatServiceErrorResponse)

    fun onSent(message: M)

    fun onReceive(message: M)

    fun onReceive(messages: List<M>)

    fun onDisconnect(t: Throwable, response: Response?)

    fun onConnect()

}
