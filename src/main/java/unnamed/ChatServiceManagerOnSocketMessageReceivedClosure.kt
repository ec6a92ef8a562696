/*
 * Runs for one incoming socket message: if the returner accepts it, builds a receipt, records it,
 * tells the listener, then sends it back.
 */
package unnamed

import models.ComparableMessage

internal class ChatServiceManagerOnSocketMessageReceivedClosure(private val socketMessageReturner: SocketMessageReturner<ComparableMessage>, private val message: ComparableMessage,private val manager: ChatServiceManager) : () -> Unit {
  override fun invoke() {
    if (socketMessageReturner.isReturnableSocketMessage(message)) {
        val receiptMessage = socketMessageReturner.returnMessage(message)
        manager.returnedMessages.add(receiptMessage)
        manager.chatServiceListener?.returnMessage(
            message = receiptMessage,
            exportStatus = manager.shouldExportMessages
        )

        // With no socket the send is skipped, but the receipt stays recorded and reported.
        manager.socket?.send(
            manager.json.encodeToString(manager.serializer, receiptMessage)
        )
    }
  }}
