/*
 * Holds one OkHttp WebSocket to url, encoding outgoing messages and decoding incoming frames as
 * JSON with the given serializer. A message sent while no socket exists, or whose send returns
 * false, waits in pendingMessages. When the socket opens, a coroutine on the IO dispatcher first
 * reports the connect and then resends the queue in timestamp order. Each incoming frame is
 * stored, passed to the listener and then handed to the returner closure. Close and failure events
 * go straight to the listener.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import listeners.ChatServiceListener
import models.ComparableMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class ChatServiceManager(
  private val url: String,
  val serializer: KSerializer<ComparableMessage>,
  private val localStorage: ILocalStorage<ComparableMessage>,
  var chatServiceListener: ChatServiceListener<ComparableMessage>? = null,
  private val socketMessageReturner: SocketMessageReturner<ComparableMessage> = ChatServiceManagerSocketMessageReturnerClosure(),
  val shouldExportMessages: Boolean = false,
) : IChatServiceManager<ComparableMessage> {
  val json = Json(builderAction = ChatServiceManagerJsonClosure)
  val returnedMessages = mutableListOf<ComparableMessage>()
  var socket: WebSocket? = null
  private val pendingMessages = mutableListOf<ComparableMessage>()
  private val client = OkHttpClient()
  private val scope = CoroutineScope(Dispatchers.IO)

  private val webSocketListener = object : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
      scope.launch {
        ChatServiceManagerWebSocketListenerOnOpenClosure(this@ChatServiceManager)()
        sendPendingMessages()
      }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
      // Decoding runs on the socket's callback thread before the coroutine starts, so an
      // undecodable frame throws here and nothing is stored or passed on.
      val message = json.decodeFromString(serializer, text)
      scope.launch {
        // These three steps run one after another in a single coroutine, so the message is stored
        // before the listener sees it.
        localStorage.store(message)
        chatServiceListener?.onReceive(message)
        ChatServiceManagerOnSocketMessageReceivedClosure(socketMessageReturner, message, this@ChatServiceManager)()
      }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
      chatServiceListener?.onClose(code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
      chatServiceListener?.onDisconnect(t, response)
    }
  }

  override fun connect() {
    // Each call builds a new socket and replaces the reference; the open event arrives later on
    // another thread.
    socket = client.newWebSocket(Request.Builder().url(url).build(), webSocketListener)
  }

  @Synchronized
  override fun sendMessage(message: ComparableMessage) {
    // A null socket, such as before connect, and a refused send both fall through to the queue;
    // only a successful send is reported.
    if (socket?.send(json.encodeToString(serializer, message)) == true) {
      chatServiceListener?.onSent(message)
    } else {
      pendingMessages.add(message)
    }
  }

  @Synchronized
  private fun sendPendingMessages() {
    // The sorted copy is taken and the list cleared first because sendMessage may queue messages
    // again; queued "2", "1" are resent as "1", "2".
    val messages = pendingMessages.sortedWith(ChatServiceManagerTimestampComparator())
    pendingMessages.clear()
    messages.forEach(::sendMessage)
  }

  override fun disconnect() {
    // Code 1000 is a normal closure, sent with no reason.
    socket?.close(1000, null)
  }

  /**
   * Pause only closes the socket, and resume opens a fresh one through connect.
   */
  override fun pause() = disconnect()

  override fun resume() = connect()
}
