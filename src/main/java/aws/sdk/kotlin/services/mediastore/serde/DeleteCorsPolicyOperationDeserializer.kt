/*
 * Turns a delete-CORS-policy HTTP response into a result: error statuses go to
 * throwDeleteCorsPolicyError, and successes yield an empty response without reading the payload.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteCorsPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteCorsPolicyOperationDeserializer : HttpDeserializer.NonStreaming<DeleteCorsPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteCorsPolicyResponse {
        // Because that function returns Nothing, an error status never reaches the builder.
        if (!call.response.status.isSuccess()) throwDeleteCorsPolicyError(context, call, payload)
        val builder = DeleteCorsPolicyResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
