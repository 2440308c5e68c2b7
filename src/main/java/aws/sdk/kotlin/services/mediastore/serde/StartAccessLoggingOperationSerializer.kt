/*
 * Builds the HTTP request for StartAccessLogging: a POST to the root path whose body holds the
 * JSON bytes produced by serializeStartAccessLoggingOperationBody for the given request.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.StartAccessLoggingRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class StartAccessLoggingOperationSerializer : HttpSerializer.NonStreaming<StartAccessLoggingRequest> {
    override fun serialize(context: ExecutionContext, input: StartAccessLoggingRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }

        builder.body = HttpBody.fromBytes(context.serializeStartAccessLoggingOperationBody(input))

        // set "Content-Type" header if missing and we have a non-empty payload
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already on the builder untouched, so this JSON
            // 1.1 media type is only a default.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
