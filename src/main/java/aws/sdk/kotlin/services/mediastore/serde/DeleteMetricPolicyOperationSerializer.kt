/*
 * Builds the HTTP request for DeleteMetricPolicy as a POST to "/" whose JSON body holds only the
 * container name. serialize sets the method and path and gets the body bytes from the private
 * helper. It adds a Content-Type only when the body is not empty. The field and object descriptors
 * are built anew on each call.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DeleteMetricPolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DeleteMetricPolicyOperationSerializer : HttpSerializer.NonStreaming<DeleteMetricPolicyRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteMetricPolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path is fixed, and no input value goes into the URL.
            path.encoded = "/"
        }
        val payload = serializeDeleteMetricPolicyOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // setMissing leaves any Content-Type already on the builder in place.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeDeleteMetricPolicyOperationBody(context: ExecutionContext, input: DeleteMetricPolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    // "ContainerName" is the JSON key written for the containerName property.
    val CONTAINERNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERNAME_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null containerName is skipped, so the object is written without that key rather than
        // with a null value.
        input.containerName?.let { field(CONTAINERNAME_DESCRIPTOR, it) }
    }

    // These bytes become the request body in serialize.
    return serializer.toByteArray()
}
