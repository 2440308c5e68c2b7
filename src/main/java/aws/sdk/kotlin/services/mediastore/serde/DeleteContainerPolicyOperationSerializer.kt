/*
 * Builds the HTTP request for deleting a container policy: a POST to the root path, with the body
 * serialized by serializeDeleteContainerPolicyOperationBody.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteContainerPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteContainerPolicyOperationSerializer : HttpSerializer.NonStreaming<DeleteContainerPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteContainerPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url {
            // The path is fixed and carries none of the input.
            path.encoded = "/"
        }

        val payload = serializeDeleteContainerPolicyOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // The Content-Type is added only for a non-empty body, and setMissing keeps any
        // Content-Type already present on the builder.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
