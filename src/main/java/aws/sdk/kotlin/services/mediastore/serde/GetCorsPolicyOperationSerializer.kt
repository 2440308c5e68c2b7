/*
 * Builds the outgoing request for the CORS-policy lookup. It is a POST to the root path, and its
 * body is the JSON produced by serializeGetCorsPolicyOperationBody.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetCorsPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetCorsPolicyOperationSerializer : HttpSerializer.NonStreaming<GetCorsPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: GetCorsPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        val body = serializeGetCorsPolicyOperationBody(context, input)
        builder.body = HttpBody.fromBytes(body)
        // Content-Type is set only when the body is not Empty, and setMissing keeps any value
        // already placed on the headers.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
