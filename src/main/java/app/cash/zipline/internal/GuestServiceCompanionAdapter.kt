/*
 * Lets GuestService be called across the Zipline bridge in both directions. For inbound calls,
 * ziplineFunctions builds one handler per member, each pairing argument serializers with a result
 * serializer; a handler's call casts the decoded arguments and invokes the real service. For
 * outbound calls, outboundService returns a proxy whose members pass an integer position and the
 * arguments to OutboundCallHandler. Those positions match the order of the list built in
 * ziplineFunctions, so adding or reordering members means changing both places together.
 */
package app.cash.zipline.internal

import app.cash.zipline.ZiplineFunction
import app.cash.zipline.internal.bridge.OutboundCallHandler
import app.cash.zipline.internal.bridge.ReturningZiplineFunction
import app.cash.zipline.internal.bridge.SerializableZiplineServiceType
import app.cash.zipline.internal.bridge.ZiplineServiceAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.SerializersModule

internal class GuestServiceCompanionAdapter(
  override val serializers: List<KSerializer<*>>,
  override val serialName: String,
) : ZiplineServiceAdapter<GuestService>() {
  override val simpleName: String = "GuestService"

  override fun ziplineFunctions(serializersModule: SerializersModule): List<ZiplineFunction<GuestService>> {
    // One string serializer is shared by serviceType's argument and the element type of the set
    // that serviceNames returns.
    val stringType = String.serializer()
    val setOfStringType = SetSerializer(stringType)
    // Each serializer list must match, in length and order, the args its handler reads; close and
    // serviceNames read none, so their lists are empty.
    return listOf(
      ZiplineFunction0(
        listOf(
          Int.serializer(),
        ),
        kotlin.Unit.serializer()
      ),
      ZiplineFunction1(
        listOf(
          stringType,
        ),
        SerializableZiplineServiceType.serializer().nullable
      ),
      ZiplineFunction2(
        listOf(
        ),
        kotlin.Unit.serializer()
      ),
      ZiplineFunction3(
        listOf(
        ),
        setOfStringType
      )
    )
  }

  /**
   * Each proxy member forwards through this call handler and does not touch a local GuestService.
   */
  override fun outboundService(callHandler: OutboundCallHandler): GuestService {
    return GeneratedOutboundService(callHandler)
  }

  private class ZiplineFunction0(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ReturningZiplineFunction<GuestService>(
    "UdeailsI",
    "fun runJob(kotlin.Int): kotlin.Unit",
    argSerializers,
    resultSerializer
  ) {
    override fun call(service: GuestService, args: List<Any?>): Any? {
      service.runJob(
        args[0] as Int
      )
      // Unit is returned explicitly so the value handed back matches the Unit result serializer.
      return Unit
    }
  }

  private class ZiplineFunction1(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ReturningZiplineFunction<GuestService>(
    "lT3a9OTc",
    "fun serviceType(kotlin.String): app.cash.zipline.internal.bridge.SerializableZiplineServiceType?",
    argSerializers,
    resultSerializer
  ) {
    /**
     * The result can be null, which is why its serializer is the nullable form.
     */
    override fun call(service: GuestService, args: List<Any?>): Any? {
      return service.serviceType(
        name = args[0] as String
      )
    }
  }

  private class ZiplineFunction2(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ReturningZiplineFunction<GuestService>(
    "moYx+T3e",
    "fun close(): kotlin.Unit",
    argSerializers,
    resultSerializer
  ) {
    override fun call(service: GuestService, args: List<Any?>): Any? {
      service.close()
      return Unit
    }
  }

  private class ZiplineFunction3(
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>
  ) : ReturningZiplineFunction<GuestService>(
    "YUpf59K9",
    "val serviceNames: kotlin.collections.Set<kotlin.String>",
    argSerializers,
    resultSerializer
  ) {
    /**
     * The serviceNames property is exposed as a zero-argument function whose call reads the
     * getter.
     */
    override fun call(service: GuestService, args: List<Any?>): Any? {
      return service.serviceNames
    }
  }

  private class GeneratedOutboundService(
    private val callHandler: OutboundCallHandler,
  ) : GuestService {
    /**
     * Position 0 is runJob's slot in the ziplineFunctions list; the Unit cast checks the handler's
     * result.
     */
    override fun runJob(timeoutId: Int) {
      callHandler.call(
        this,
        0,
        timeoutId
      ) as kotlin.Unit
    }

    override fun serviceType(name: String): SerializableZiplineServiceType? {
      return callHandler.call(
        this,
        1,
        name
      ) as SerializableZiplineServiceType?
    }

    override fun close() {
      callHandler.call(
        this,
        2
      ) as kotlin.Unit
    }

    /**
     * The cast cannot check the set's element type at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override val serviceNames: Set<String>
      get() {
        return callHandler.call(
          this,
          3
        ) as Set<String>
      }
  }
}
