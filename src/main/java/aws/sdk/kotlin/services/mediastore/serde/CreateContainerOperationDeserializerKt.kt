/*
 * Holds the two CreateContainer body readers. throwCreateContainerError parses the error code and
 * message from the headers and payload, then picks a matching exception deserializer or falls back
 * to MediaStoreException, and it always throws. deserializeCreateContainerOperationBody reads the
 * success JSON object and stores only its Container field in the builder.
 */
@file:JvmName("CreateContainerOperationDeserializerKt")

package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.CreateContainerResponse
import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwCreateContainerError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error body cannot be parsed, a MediaStoreException wrapping the cause is thrown with
    // no error details attached.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        err.setAseErrorMetadata(wrappedCall.response, null)
        throw err
    }

    // Only the three listed codes get their own exception type. Any other code, for example
    // ContainerNotFoundException, drops out of the when and becomes a plain MediaStoreException
    // carrying the parsed message and details.
    when (errorDetails.code) {
        "InternalServerError" ->     {
            val err = InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
        "LimitExceededException" ->     {
            val err = LimitExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
        "ContainerInUseException" ->     {
            val err = ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall, payload)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
    }

    val err = MediaStoreException(errorDetails.message)
    err.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw err
}

internal fun deserializeCreateContainerOperationBody(builder: CreateContainerResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CONTAINER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Container"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINER_DESCRIPTOR)
    }
    // Fields are read until findNextFieldIndex returns null at the end of the object. Unknown keys
    // are skipped, so {"Container":{...},"Extra":1} sets container and ignores Extra.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                CONTAINER_DESCRIPTOR.index -> builder.container = deserializeContainerDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
