/*
 * Turns a delete-container request into a JSON body: a one-field descriptor maps containerName to
 * the key ContainerName, and the serialized bytes are returned; context is not read.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteContainerRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDeleteContainerOperationBody(context: ExecutionContext, input: DeleteContainerRequest): ByteArray {
    val serializer = JsonSerializer()
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null name is skipped, so the body becomes an empty object; a name of videos gives
        // {"ContainerName":"videos"}.
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
