/*
 * Reports the opening of a socket to the manager's listener, if present.
 */
package unnamed

internal class ChatServiceManagerWebSocketListenerOnOpenClosure(private val manager: ChatServiceManager) : suspend () -> Unit {
  override suspend fun invoke() {
    manager.chatServiceListener?.onConnect()
  }}
