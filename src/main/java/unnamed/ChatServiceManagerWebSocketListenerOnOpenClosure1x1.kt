package unnamed

internal class ChatServiceManagerWebSocketListenerOnOpenClosure1x1(private val manager: ChatServiceManager) : suspend () -> Unit {
  override suspend fun invoke() {
    manager.chatServiceListener?.onConnect()
  }}
