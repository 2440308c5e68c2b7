/*
 * Reads one JSON object into a Container through its builder. The field descriptors are registered
 * in an object descriptor. A loop then asks the deserializer for the next field's index and stores
 * each known value in the matching builder field. After the object ends, correctErrors() and
 * build() produce the result, and build() cannot fail because every member is optional.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.Container
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import java.time.Instant
import kotlin.math.roundToLong

/**
 * Reads a Container object. CreationTime comes as epoch seconds, possibly with a fraction, and is
 * kept to the millisecond. Unknown fields are skipped.
 */
internal fun deserializeContainerDocument(deserializer: Deserializer): Container {
    val builder = Container.Builder()
    // The descriptors are rebuilt on every call. Their indexes are what findNextFieldIndex()
    // returns for the matching JSON names.
    val ENDPOINT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Endpoint"))
    val CREATIONTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreationTime"))
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val ACCESSLOGGINGENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("AccessLoggingEnabled"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENDPOINT_DESCRIPTOR)
        field(CREATIONTIME_DESCRIPTOR)
        field(ARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(ACCESSLOGGINGENABLED_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // A known name gives its descriptor's index, the end of the object gives null, and any
            // other key falls to skipValue(). A key that appears twice overwrites the earlier
            // value.
            when (findNextFieldIndex()) {
                ENDPOINT_DESCRIPTOR.index -> builder.endpoint = deserializeString()
                // Seconds are scaled to milliseconds and rounded, with ties rounded up. For
                // example, 1.5 gives 1500 ms and 0.0005 gives 1 ms, and anything finer than a
                // millisecond is lost. roundToLong throws IllegalArgumentException on NaN.
                CREATIONTIME_DESCRIPTOR.index -> builder.creationTime = Instant.ofEpochMilli((deserializeDouble() * 1000).roundToLong())
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString()
                ACCESSLOGGINGENABLED_DESCRIPTOR.index -> builder.accessLoggingEnabled = deserializeBoolean()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This step does nothing for Container, but it keeps the same order as the other builders.
    builder.correctErrors()
    return builder.build()
}
