/*
 * Builds the HTTP request for StopAccessLogging: serialize sets the method and path, takes the
 * JSON body from serializeStopAccessLoggingOperationBody, and sets Content-Type only when that
 * body is not empty.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.StopAccessLoggingRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

/**
 * Serialize operation input to an HTTP request
 */
internal class StopAccessLoggingOperationSerializer : HttpSerializer.NonStreaming<StopAccessLoggingRequest> {
    /**
     * Every StopAccessLogging request is a POST to "/". The request fields travel only in the JSON
     * body.
     */
    override fun serialize(context: ExecutionContext, input: StopAccessLoggingRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url {
            path.encoded = "/"
        }

        // The body is built before the header step because whether Content-Type is set depends on
        // it.
        val payload = serializeStopAccessLoggingOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // HttpBody.fromBytes turns zero bytes into HttpBody.Empty, so no header is added then;
        // setMissing never overwrites a Content-Type already present.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")

        return builder
    }
}

internal fun serializeStopAccessLoggingOperationBody(context: ExecutionContext, input: StopAccessLoggingRequest): ByteArray {
    val serializer = JsonSerializer()
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))
    // field() gives each descriptor its place in the object as its index, so
    // CONTAINERNAME_DESCRIPTOR gets index 0.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null containerName writes nothing, so the key is left out rather than sent as null.
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
