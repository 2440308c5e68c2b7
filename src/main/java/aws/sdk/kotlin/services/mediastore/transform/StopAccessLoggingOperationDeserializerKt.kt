package aws.sdk.kotlin.services.mediastore.transform

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal suspend fun throwStopAccessLoggingError(context: ExecutionContext, call: HttpCall): Nothing {
    // Buffering the body once lets the wrapped call replay it to whichever code-specific
    // deserializer is chosen below.
    val payload0 = call.response.body.readAll()
    val wrappedResp = call.response.withPayload(payload0)
    val wrappedCall = call.copy(response = wrappedResp)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload0)
    } catch (ex: Exception) {
        // A body the error parser rejects still ends in MediaStoreException, with metadata but
        // null error details.
        throw MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResp, null)
        }
    }

    // Unrecognised error codes become a plain MediaStoreException with the parsed message.
    val exception = when (errorDetails.code) {
        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(context, wrappedCall)
        "ContainerInUseException" -> ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall)
        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        else -> MediaStoreException(errorDetails.message)
    }

    setAseErrorMetadata(exception, wrappedResp, errorDetails)
    throw exception
}
