// Stand-in for the client runtime's AWS protocol helpers (outside code, not fetched).
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.response.HttpResponse

data class ErrorDetails(val code: String?, val message: String?, val requestId: String?)

/** A copy of the response whose body holds the payload that was already read. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse =
    copy(body = if (payload == null) HttpBody.Empty else HttpBody.fromBytes(payload))

/** Records the response and the parsed error details, if any, on the exception. */
fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.response = response
    exception.errorCode = errorDetails?.code
    exception.errorMessage = errorDetails?.message
    exception.requestId = errorDetails?.requestId
}

@JvmName("setAseErrorMetadataOnReceiver")
fun ServiceException.setAseErrorMetadata(response: HttpResponse, errorDetails: ErrorDetails?) =
    setAseErrorMetadata(this, response, errorDetails)
