/*
 * Turns a DeleteContainer HTTP call into a DeleteContainerResponse. A non-success status goes to
 * throwDeleteContainerError, which always throws.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteContainerResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteContainerOperationDeserializer : HttpDeserializer.NonStreaming<DeleteContainerResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteContainerResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwDeleteContainerError(context, call, payload)

        // The payload is never read on success, so the response is built from an empty builder.
        val builder = DeleteContainerResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
