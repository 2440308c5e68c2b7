/*
 * Maps a failed StopAccessLogging response to a thrown exception in the same steps as the start
 * operation. It parses the error code, picks one of three code-specific deserializers or falls
 * back to a generic MediaStoreException, attaches metadata, then throws.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwStopAccessLoggingError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The caller buffered the body once, so the wrapped call can replay it to whichever
    // code-specific deserializer is chosen below.
    val wrappedResp = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResp)
    // A parse failure ends the function early with a wrapped MediaStoreException whose metadata
    // has null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResp, null)
        }
    }

    // Matching is exact on the code string. For example, a ContainerInUseException code goes to
    // ContainerInUseExceptionDeserializer with the wrapped call, while any other code gets only
    // the parsed message.
    val exception = when (errorDetails.code) {
        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload)
        "ContainerInUseException" -> ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> MediaStoreException(errorDetails.message)
    }

    setAseErrorMetadata(exception, wrappedResp, errorDetails)
    throw exception
}
