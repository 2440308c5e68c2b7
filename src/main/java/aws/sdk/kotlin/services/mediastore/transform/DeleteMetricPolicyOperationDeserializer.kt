package aws.sdk.kotlin.services.mediastore.transform

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal suspend fun throwDeleteMetricPolicyError(context: ExecutionContext, call: HttpCall): Nothing {
    val responseBody = call.response.body
    // The body stream can be read only once, so it is buffered here and re-attached to a copied
    // call; the specific error deserializers then read the same bytes.
    val responsePayload = responseBody.readAll()
    val responseWithPayload = call.response.withPayload(responsePayload)
    val callWithPayload = call.copy(response = responseWithPayload)
    // If the error body cannot be parsed, a generic MediaStoreException is thrown that still
    // carries the raw response but no parsed error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, responsePayload)
    } catch (ex: Exception) {
        // JSON parsing errors are not modeled
        val unknownError = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        unknownError.setAseErrorMetadata(responseWithPayload, null)
        throw unknownError
    }

    // Codes not listed here fall back to the base MediaStoreException with the server's message.
    val exception = when (errorDetails.code) {
        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(context, callWithPayload)

        "ContainerInUseException" -> ContainerInUseExceptionDeserializer().deserialize(context, callWithPayload)

        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(context, callWithPayload)

        "PolicyNotFoundException" -> PolicyNotFoundExceptionDeserializer().deserialize(context, callWithPayload)

        else -> MediaStoreException(errorDetails.message)
    }
    exception.setAseErrorMetadata(responseWithPayload, errorDetails)
    throw exception
}
