/*
 * Encodes a StartAccessLogging request as a JSON object whose only possible member is
 * ContainerName.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.StartAccessLoggingRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun ExecutionContext.serializeStartAccessLoggingOperationBody(input: StartAccessLoggingRequest): ByteArray {
    val serializer = JsonSerializer()
    // Descriptors are built on every call. The object descriptor lists this single field so the
    // struct serializer knows its name and string kind.
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }
    val objectSerializer = serializer.beginStruct(OBJ_DESCRIPTOR)

    // A null containerName leaves the member out, so the result is an empty JSON object.
    if (input.containerName != null) { objectSerializer.field(CONTAINERNAME_DESCRIPTOR, input.containerName) }

    objectSerializer.endStruct()

    return serializer.toByteArray()
}
