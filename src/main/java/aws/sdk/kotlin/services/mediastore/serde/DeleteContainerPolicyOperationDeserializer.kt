/*
 * Turns a delete-container-policy HTTP response into a result: error statuses are handed to
 * throwDeleteContainerPolicyError, and successes yield an empty response built without reading the
 * payload.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteContainerPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteContainerPolicyOperationDeserializer : HttpDeserializer.NonStreaming<DeleteContainerPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteContainerPolicyResponse {
        // That function returns Nothing, so a non-success status always leaves here by exception.
        if (!call.response.status.isSuccess()) throwDeleteContainerPolicyError(context, call, payload)
        val builder = DeleteContainerPolicyResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
