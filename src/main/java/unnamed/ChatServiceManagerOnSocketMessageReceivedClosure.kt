package unnamed

import models.ComparableMessage

internal class ChatServiceManagerOnSocketMessageReceivedClosure(private val messageLabeler: SocketMessageReturner<ComparableMessage>, private val message: ComparableMessage,private val manager: ChatServiceManager) : () -> Unit {
  override fun invoke() {
    if (messageLabeler.isReturnableSocketMessage(message)) {
        val receiptMessage = messageLabeler.returnMessage(message)
        manager.returnedMessages.add(receiptMessage)
        manager.chatServiceListener?.returnMessage(
            message = receiptMessage,
            exportStatus = manager.shouldExportMessages
        )

        manager.socket?.send(
            manager.json.encodeToString(manager.serializer, receiptMessage)
        )
    }
  }}
