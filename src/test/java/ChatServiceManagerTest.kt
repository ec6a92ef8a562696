/*
 * Runs the manager against a MockWebServer whose server-side socket sends a frame with timestamp
 * "1" on opening and records every frame it receives in frames. The tests cover sending queued
 * messages in timestamp order, storing, passing on and returning a received message, and closing
 * and reconnecting through pause and resume.
 */
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.serialization.*
import listeners.ChatServiceListener
import models.ComparableMessage
import okhttp3.*
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.mockito.kotlin.*
import unnamed.*

@Serializable
data class TestMessage(override var timestamp: String) : ComparableMessage() {
  override val sender = "a"
  override val receiver = "b"
  override val message = "hi"
}

class ChatServiceManagerTest {
  @get:Rule val server = MockWebServer()
  private val frames = LinkedBlockingQueue<String>()
  private val listener = mock<ChatServiceListener<ComparableMessage>>()
  private val storage = mock<ILocalStorage<ComparableMessage>>()
  private val returner = mock<SocketMessageReturner<ComparableMessage>>()

  /**
   * The cast lets the TestMessage serializer fit the constructor's KSerializer<ComparableMessage>
   * parameter.
   */
  @Suppress("UNCHECKED_CAST")
  private fun manager() = ChatServiceManager(server.url("/").toString(),
    TestMessage.serializer() as KSerializer<ComparableMessage>, storage, listener, returner).also {
    // Each manager() call enqueues one upgrade, so only the first connection becomes a socket.
    server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
      override fun onOpen(webSocket: WebSocket, response: Response) { webSocket.send("""{"timestamp":"1"}""") }
      override fun onMessage(webSocket: WebSocket, text: String) { frames.add(text) }
      // Echoing the close lets the manager's onClosed fire.
      override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, reason) }
    }))
  }

  @Test
  fun pendingMessagesAreSentInTimestampOrderOnConnect() {
    val manager = manager()
    manager.sendMessage(TestMessage("2"))
    manager.sendMessage(TestMessage("1"))
    manager.connect()
    // The messages were queued as "2" then "1" but must arrive as "1" then "2".
    assertEquals("""{"timestamp":"1"}""", frames.poll(5, SECONDS))
    assertEquals("""{"timestamp":"2"}""", frames.poll(5, SECONDS))
    // A timeout is needed because sending happens on the IO coroutine.
    verify(listener, timeout(5000)).onSent(TestMessage("2"))
  }

  @Test
  fun receivedMessageIsStoredPassedOnAndReturned() {
    val receipt = TestMessage("2")
    whenever(returner.isReturnableSocketMessage(any())).thenReturn(true)
    whenever(returner.returnMessage(TestMessage("1"))).thenReturn(receipt)
    val manager = manager()
    manager.connect()
    // The server's "1" frame must lead to the receipt being sent back over the socket.
    assertEquals("""{"timestamp":"2"}""", frames.poll(5, SECONDS))
    verifyBlocking(storage) { store(TestMessage("1")) }
    verify(listener).onReceive(TestMessage("1"))
    verify(listener).returnMessage(receipt, false)
    assertEquals(listOf(receipt), manager.returnedMessages)
  }

  @Test
  fun pauseClosesAndResumeReconnects() {
    val manager = manager()
    // The reconnect gets this plain response instead of an upgrade, so it ends in onDisconnect.
    server.enqueue(MockResponse())
    manager.connect()
    verify(listener, timeout(5000)).onConnect()
    manager.pause()
    // The reason is empty because the manager closes with a null reason and the server echoes it.
    verify(listener, timeout(5000)).onClose(1000, "")
    manager.resume()
    verify(listener, timeout(5000)).onDisconnect(any(), anyOrNull())
  }
}
