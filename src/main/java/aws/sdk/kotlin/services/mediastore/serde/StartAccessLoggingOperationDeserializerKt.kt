/*
 * Turns a failed StartAccessLogging HTTP response into a thrown exception. The error code is
 * parsed from the headers and the buffered body, then matched against three known names, each with
 * its own deserializer. Any other code yields a plain MediaStoreException that carries the parsed
 * message.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwStartAccessLoggingError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body was read fully once by the caller; the wrapped response and call carry these same
    // bytes, so the code-specific deserializers and error metadata below see the whole payload.
    val wrappedResp = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResp)
    // If the body cannot be parsed as an error document, a MediaStoreException wrapping the parse
    // failure is thrown at once, with response metadata attached but no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResp, null)
        }
    }

    val exception = when (errorDetails.code) {
        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload)
        "ContainerInUseException" -> ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> MediaStoreException(errorDetails.message)
    }

    // Attaching the metadata here covers every branch of the match above before the throw.
    setAseErrorMetadata(exception, wrappedResp, errorDetails)
    throw exception
}
