/*
 * Converts a failed delete-container-policy response into a typed exception. The error code is
 * parsed from the headers and JSON payload, then matched against four known codes, each with its
 * own deserializer; any other code becomes a generic MediaStoreException carrying the parsed
 * message. Every path throws, and each thrown exception gets error metadata from the wrapped
 * response.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwDeleteContainerPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is reattached to the response, and the per-error deserializers and metadata
    // below get this wrapped call instead of the original.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed, the parse failure is kept as the cause and metadata
        // is set with no error details.
        val exception = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(exception, wrappedCall.response, null)
        throw exception
    }

    when (errorDetails.code) {
        "InternalServerError" -> throw InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload).apply {
            setAseErrorMetadata(this, wrappedResponse, errorDetails)
        }
        "ContainerInUseException" -> throw ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall, payload).apply {
            setAseErrorMetadata(this, wrappedResponse, errorDetails)
        }
        "ContainerNotFoundException" -> throw ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload).apply {
            setAseErrorMetadata(this, wrappedResponse, errorDetails)
        }
        "PolicyNotFoundException" -> throw PolicyNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload).apply {
            setAseErrorMetadata(this, wrappedResponse, errorDetails)
        }
        else -> throw MediaStoreException(errorDetails.message)
            .apply {
                setAseErrorMetadata(this, wrappedResponse, errorDetails)
            }
    }
}
