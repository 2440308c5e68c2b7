/*
 * Maps a failed DeleteContainer call to an exception and always throws. The code and message are
 * parsed from the headers and payload, and a matching specific deserializer builds the exception.
 * The parsed details and the payload-backed response are attached to it before it is thrown.
 */
@file:JvmName("DeleteContainerOperationDeserializerKt")

package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwDeleteContainerError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // A body that fails to parse yields a MediaStoreException with the cause and no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        err.setAseErrorMetadata(wrappedCall.response, null)
        throw err
    }

    // Unlike the CreateContainer path, ContainerNotFoundException is matched here and
    // LimitExceededException is not. A LimitExceededException code therefore ends as a generic
    // MediaStoreException with the parsed message.
    when (errorDetails.code) {
        "InternalServerError" ->     {
            val err = InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
        "ContainerInUseException" ->     {
            val err = ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall, payload)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
        "ContainerNotFoundException" ->     {
            val err = ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
    }

    val err = MediaStoreException(errorDetails.message)
    err.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw err
}
