package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.StartAccessLoggingResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class StartAccessLoggingOperationDeserializer : HttpDeserializer.NonStreaming<StartAccessLoggingResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): StartAccessLoggingResponse {
        // Any non-success status goes to the error path, which always throws.
        if (!call.response.status.isSuccess()) throwStartAccessLoggingError(context, call, payload)

        // The success body is never read; the response has no members.
        val builder = StartAccessLoggingResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
