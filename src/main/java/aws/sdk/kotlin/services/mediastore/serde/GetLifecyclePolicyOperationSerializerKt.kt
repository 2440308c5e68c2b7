/*
 * Builds the JSON body for GetLifecyclePolicy. A descriptor for the single ContainerName string
 * field is placed in an object descriptor, and the input is written through it into a byte array.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetLifecyclePolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeGetLifecyclePolicyOperationBody(context: ExecutionContext, input: GetLifecyclePolicyRequest): ByteArray {
    val serializer = JsonSerializer()

    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null containerName writes no ContainerName key, so the object goes out with no
        // members. A value such as "media" gives {"ContainerName":"media"}.
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
