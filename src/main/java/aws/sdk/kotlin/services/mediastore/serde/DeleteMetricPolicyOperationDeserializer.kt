/*
 * Turns the HTTP response of the DeleteMetricPolicy call into a response object, or throws. A
 * non-success status goes to throwDeleteMetricPolicyError, which never returns. A success status
 * builds an empty response. The error path first parses the JSON error code from the headers and
 * payload. It then picks a matching exception deserializer by that code, attaches error metadata
 * to the chosen exception and throws it.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteMetricPolicyResponse
import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteMetricPolicyOperationDeserializer : HttpDeserializer.NonStreaming<DeleteMetricPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteMetricPolicyResponse {
        // The throw function returns Nothing, so the code below runs only for success statuses.
        if (!call.response.status.isSuccess()) throwDeleteMetricPolicyError(context, call, payload)

        // The response has no members, so the body is not read on success.
        val builder = DeleteMetricPolicyResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwDeleteMetricPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body was read once by the caller; it is re-attached to a copied call so the specific
    // error deserializers read the same bytes.
    val responseWithPayload = call.response.withPayload(payload)
    val callWithPayload = call.copy(response = responseWithPayload)
    // If the error body cannot be parsed, no code-based mapping happens. A generic
    // MediaStoreException with the parse failure as its cause is thrown instead, with null error
    // details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // JSON parsing errors are not modeled
        val unknownError = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        unknownError.setAseErrorMetadata(responseWithPayload, null)
        throw unknownError
    }

    // Codes are matched as exact strings. Any other code falls to else, which keeps only the
    // parsed message and loses any modeled fields.
    val exception = when (errorDetails.code) {
        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(context, callWithPayload, payload)

        "ContainerInUseException" -> ContainerInUseExceptionDeserializer().deserialize(context, callWithPayload, payload)

        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(context, callWithPayload, payload)

        "PolicyNotFoundException" -> PolicyNotFoundExceptionDeserializer().deserialize(context, callWithPayload, payload)

        else -> MediaStoreException(errorDetails.message)
    }
    // Every branch above, including the fallback, gets the response that carries the payload
    // together with the parsed error details.
    exception.setAseErrorMetadata(responseWithPayload, errorDetails)
    throw exception
}
