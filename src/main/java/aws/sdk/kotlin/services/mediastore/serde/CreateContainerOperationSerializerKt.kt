/*
 * Writes a CreateContainerRequest as a JSON object with the keys ContainerName and Tags, and
 * returns the bytes used as the request body.
 */
@file:JvmName("CreateContainerOperationSerializerKt")

package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.CreateContainerRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeCreateContainerOperationBody(context: ExecutionContext, input: CreateContainerRequest): ByteArray {
    val serializer = JsonSerializer()
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    // Each field is written only when non-null. A request with containerName "media" and no tags
    // becomes {"ContainerName":"media"}, and one with neither becomes {}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
        if (input.tags != null) {
            listField(TAGS_DESCRIPTOR) {
                // List order is kept, and each Tag is written as a nested object through
                // serializeTagDocument.
                for(el0 in input.tags) {
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeTagDocument))
                }
            }
        }
    }
    return serializer.toByteArray()
}
