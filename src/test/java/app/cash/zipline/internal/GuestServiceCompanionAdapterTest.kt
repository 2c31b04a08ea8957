/*
 * Checks that GuestServiceCompanionAdapter carries every GuestService member across a Zipline
 * bridge. A service bound on one Endpoint is taken on another, and each call made through the
 * proxy must reach the recording service in order, with its return values intact. The two
 * Endpoints are wired to each other in memory: each one's outbound channel calls the other's
 * inbound channel, on an unconfined scope.
 */
package app.cash.zipline.internal

import app.cash.zipline.ZiplineScope
import app.cash.zipline.internal.bridge.CallChannel
import app.cash.zipline.internal.bridge.Endpoint
import app.cash.zipline.internal.bridge.SerializableZiplineServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.modules.EmptySerializersModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuestServiceCompanionAdapterTest {
  private class RecordingGuestService : GuestService {
    val calls = mutableListOf<String>()
    override fun runJob(index: Int) { calls += "runJob $index" }
    override fun serviceType(name: String): SerializableZiplineServiceType? {
      calls += "serviceType $name"
      return SerializableZiplineServiceType(name, listOf())
    }
    /**
     * The getter records each read, so the property access shows up in calls like a method.
     */
    override val serviceNames: Set<String>
      get() = setOf("a", "b").also { calls += "serviceNames" }
    override fun close() { calls += "close" }
  }

  /**
   * The same adapter instance serves both bind and take, with no serializers and the interface's
   * fully qualified name.
   */
  private val adapter = GuestServiceCompanionAdapter(listOf(), "app.cash.zipline.internal.GuestService")

  @Test
  fun outboundServiceReachesTheBoundServiceThroughTheBridge() {
    val service = RecordingGuestService()
    val (host, guest) = endpointPair()
    guest.bind<GuestService>("guest", service, adapter)
    val remote = host.take<GuestService>("guest", ZiplineScope(), adapter)
    remote.runJob(7)
    assertEquals("svc", remote.serviceType("svc")?.name)
    assertEquals(setOf("a", "b"), remote.serviceNames)
    remote.close()
    // The exact list proves each member, including the property read, reached the bound service
    // once and in call order.
    assertEquals(listOf("runJob 7", "serviceType svc", "serviceNames", "close"), service.calls)
  }

  private fun endpointPair(): Pair<Endpoint, Endpoint> {
    val scope = CoroutineScope(Dispatchers.Unconfined)
    // lateinit lets the first Endpoint's channel refer to the second before it exists. The lambdas
    // look the other endpoint up only when a call is made.
    lateinit var b: Endpoint
    val a = Endpoint(scope, EmptySerializersModule(), Endpoint.EventListener(), channelTo { b }, { b })
    b = Endpoint(scope, EmptySerializersModule(), Endpoint.EventListener(), channelTo { a }, { a })
    return a to b
  }

  private fun channelTo(other: () -> Endpoint) = object : CallChannel {
    override fun call(callJson: String) = other().inboundChannel.call(callJson)
    override fun disconnect(instanceName: String) = other().inboundChannel.disconnect(instanceName)
  }
}
