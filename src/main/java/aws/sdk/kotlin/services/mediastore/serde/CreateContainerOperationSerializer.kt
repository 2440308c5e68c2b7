/*
 * Builds the CreateContainer HTTP request: a POST to path "/" whose body is the JSON produced by
 * serializeCreateContainerOperationBody.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.CreateContainerRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CreateContainerOperationSerializer : HttpSerializer.NonStreaming<CreateContainerRequest> {
    override fun serialize(context: ExecutionContext, input: CreateContainerRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        val payload = serializeCreateContainerOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Content-Type is added only for a body that is not Empty. Because it uses setMissing, it
        // is added only when no Content-Type value is already set, so an existing header is kept.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        return builder
    }
}
