/*
 * Encodes a GetCorsPolicyRequest as the JSON object used for the request body, with ContainerName
 * as its only member.
 */
@file:JvmName("GetCorsPolicyOperationSerializerKt")

package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetCorsPolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeGetCorsPolicyOperationBody(context: ExecutionContext, input: GetCorsPolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptor names the JSON key. It is registered in OBJ_DESCRIPTOR so that
    // serializeStruct knows the object's shape.
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null containerName is left out entirely rather than written as null, so the body is
        // then an object with no members.
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
