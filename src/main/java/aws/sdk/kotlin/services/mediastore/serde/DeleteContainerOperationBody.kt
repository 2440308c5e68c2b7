/*
 * Serializes a DeleteContainerRequest into a JSON request body that can hold only the container
 * name, and returns the encoded bytes.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteContainerRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

@Deprecated("The same function in DeleteContainerOperationSerializerKt.kt is the one called", level = DeprecationLevel.HIDDEN)
internal fun serializeDeleteContainerOperationBody(context: ExecutionContext, input: DeleteContainerRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are built again on every call and map the containerName property to the JSON
    // key ContainerName.
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }

    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        // A null containerName is skipped, so the body becomes {}; a name such as "media1" gives
        // {"ContainerName":"media1"}.
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
    }.endStruct()
    return serializer.toByteArray()
}
