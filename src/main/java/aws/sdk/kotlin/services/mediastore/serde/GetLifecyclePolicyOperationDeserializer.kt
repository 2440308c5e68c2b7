/*
 * Turns a finished HTTP call for the lifecycle-policy lookup into a GetLifecyclePolicyResponse. It
 * throws via throwGetLifecyclePolicyError on a failure status, and otherwise fills the builder
 * from the JSON body.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetLifecyclePolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetLifecyclePolicyOperationDeserializer : HttpDeserializer.NonStreaming<GetLifecyclePolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetLifecyclePolicyResponse {
        if (!call.response.status.isSuccess()) throwGetLifecyclePolicyError(context, call, payload)

        val builder = GetLifecyclePolicyResponse.Builder()
        // With no payload the builder stays empty, and only correctErrors and build run.
        if (payload != null) {
            deserializeGetLifecyclePolicyOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
