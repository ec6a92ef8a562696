/*
 * Decides which incoming messages get a returned message, and builds it.
 */
package unnamed

import models.ComparableMessage

interface SocketMessageReturner<M : ComparableMessage> {
    fun returnMessage(message: M): M
    fun isReturnableSocketMessage(message: M): Boolean
}
