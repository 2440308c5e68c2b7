/*
 * Turns a GetMetricPolicy HTTP response into a GetMetricPolicyResponse, or throws. A non-success
 * status goes to throwGetMetricPolicyError, which returns Nothing and so never returns, so the
 * builder code below runs only for successful calls.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetMetricPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetMetricPolicyOperationDeserializer : HttpDeserializer.NonStreaming<GetMetricPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetMetricPolicyResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            throwGetMetricPolicyError(context, call, payload)
        }

        val builder = GetMetricPolicyResponse.Builder()
        // With no payload the builder gets no fields from the body, but it is still passed through
        // correctErrors and built.
        if (payload != null) {
            deserializeGetMetricPolicyOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
