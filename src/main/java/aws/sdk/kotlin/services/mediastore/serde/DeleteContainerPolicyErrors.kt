/*
 * Turns a failed DeleteContainerPolicy HTTP response into a thrown exception. The error code and
 * message are parsed from the response headers and the payload bytes. The code then selects a
 * matching exception deserializer. Every path ends by attaching error metadata and throwing, which
 * is why the return type is Nothing.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

@Deprecated("The same function in DeleteContainerPolicyOperationDeserializerKt.kt is the one called", level = DeprecationLevel.HIDDEN)
internal fun throwDeleteContainerPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt around the payload bytes that were already read, so the
    // deserializers and the metadata see a call whose body is those bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        // Parsing failed, so there are no error details to attach and null is passed instead.
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }
    // Codes must match exactly; for example, "PolicyNotFoundException" selects
    // PolicyNotFoundExceptionDeserializer.
    when (errorDetails.code) {
        "InternalServerError" -> {
            val ex = InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(ex, wrappedResponse, errorDetails)
            throw ex
        }
        "ContainerInUseException" -> {
            val ex = ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(ex, wrappedResponse, errorDetails)
            throw ex
        }
        "ContainerNotFoundException" -> {
            val ex = ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(ex, wrappedResponse, errorDetails)
            throw ex
        }
        "PolicyNotFoundException" -> {
            val ex = PolicyNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(ex, wrappedResponse, errorDetails)
            throw ex
        }
    }
    // Any other code, including a missing one, falls through to a generic MediaStoreException that
    // carries the parsed message.
    val ex = MediaStoreException(errorDetails.message)
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}
