/*
 * Converts a failed delete-CORS-policy response into a typed exception: the error code parsed from
 * the headers and payload selects one of four deserializers, and an unknown code falls back to
 * MediaStoreException carrying the parsed message. Every branch throws after attaching error
 * metadata from the wrapped response.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwDeleteCorsPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is reattached so the deserializers and metadata below read the response together
    // with its body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val exception = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(exception, wrappedCall.response, null)
        throw exception
    }

    // Matching is by exact code string; for example ContainerInUseException goes to its own
    // deserializer, while any code not listed here reaches the else branch.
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
        "CorsPolicyNotFoundException" -> throw CorsPolicyNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload).apply {
            setAseErrorMetadata(this, wrappedResponse, errorDetails)
        }
        else -> throw MediaStoreException(errorDetails.message)
            .apply {
                setAseErrorMetadata(this, wrappedResponse, errorDetails)
            }
    }
}
