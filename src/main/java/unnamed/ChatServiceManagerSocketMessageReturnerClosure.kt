/*
 * Default returner that never treats a message as returnable, so no receipt is sent; returnMessage
 * hands back the same instance.
 */
package unnamed

import models.ComparableMessage

class ChatServiceManagerSocketMessageReturnerClosure internal constructor() : SocketMessageReturner<ComparableMessage> {
  override fun returnMessage(
    message: ComparableMessage,
  ): ComparableMessage = message


  override fun isReturnableSocketMessage(
    message: ComparableMessage,
  ): Boolean = false}
