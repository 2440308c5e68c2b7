/*
 * Reads a StopAccessLogging response. A non-success status is handed to
 * throwStopAccessLoggingError, and a success yields an empty response built without reading the
 * payload.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.StopAccessLoggingResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class StopAccessLoggingOperationDeserializer : HttpDeserializer.NonStreaming<StopAccessLoggingResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): StopAccessLoggingResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            // The callee returns Nothing, so the builder code below runs only for success
            // statuses.
            throwStopAccessLoggingError(context, call, payload)
        }

        val builder = StopAccessLoggingResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
