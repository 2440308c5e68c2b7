/*
 * Turns a delete-CORS-policy request into a JSON body: a one-field descriptor maps containerName
 * to the key ContainerName, and the bytes are returned to DeleteCorsPolicyOperationSerializer;
 * context is not read.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteCorsPolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDeleteCorsPolicyOperationBody(context: ExecutionContext, input: DeleteCorsPolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null name is omitted, leaving an empty object; a name of clips gives
        // {"ContainerName":"clips"}.
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
