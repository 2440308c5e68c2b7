/*
 * Turns a GetMetricPolicyRequest into an HTTP POST request whose JSON body comes from
 * serializeGetMetricPolicyOperationBody.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetMetricPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetMetricPolicyOperationSerializer : HttpSerializer.NonStreaming<GetMetricPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: GetMetricPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The path is fixed at "/" and does not depend on the input.
        builder.url.path.encoded = "/"
        val payload = serializeGetMetricPolicyOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // The JSON 1.1 Content-Type is added only when there is a body, and setMissing leaves any
        // Content-Type already on the builder as it is.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}
