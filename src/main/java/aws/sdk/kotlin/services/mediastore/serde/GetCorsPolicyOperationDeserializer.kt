/*
 * Turns a finished HTTP call for the CORS-policy lookup into a GetCorsPolicyResponse. Failed
 * statuses go to throwGetCorsPolicyError, and successful ones have their JSON body read into a
 * builder before it is built.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetCorsPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetCorsPolicyOperationDeserializer : HttpDeserializer.NonStreaming<GetCorsPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetCorsPolicyResponse {
        // throwGetCorsPolicyError returns Nothing, so a non-success status always ends here with
        // an exception and the builder is never created.
        if (!call.response.status.isSuccess()) throwGetCorsPolicyError(context, call, payload)

        val builder = GetCorsPolicyResponse.Builder()
        if (payload != null) {
            deserializeGetCorsPolicyOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
