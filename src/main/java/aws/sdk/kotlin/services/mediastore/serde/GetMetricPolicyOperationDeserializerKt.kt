/*
 * Handles both outcomes of a GetMetricPolicy call. throwGetMetricPolicyError maps an error
 * response to a typed exception and always throws. deserializeGetMetricPolicyOperationBody fills a
 * response builder from a success payload. Both read JSON through field descriptors and skip
 * members they do not know.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetMetricPolicyResponse
import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwGetMetricPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes are attached to a copy of the response and call, and that copy is what the
    // per-error deserializers and setAseErrorMetadata receive.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the body cannot be parsed for an error code and message, a generic MediaStoreException is
    // thrown instead. The parse failure is its cause, and its metadata has no parsed details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
            .also { setAseErrorMetadata(it, wrappedCall.response, null) }
    }
    // Four codes get their own exception types. Any other code, including a null one, falls to a
    // generic MediaStoreException that carries the parsed message.
    val parsedException = when (errorDetails.code) {
        "PolicyNotFoundException" -> PolicyNotFoundExceptionDeserializer().deserialize(
            context,
            wrappedCall,
            payload,
        )

        "ContainerInUseException" -> ContainerInUseExceptionDeserializer().deserialize(
            context,
            wrappedCall,
            payload,
        )

        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(
            context,
            wrappedCall,
            payload,
        )

        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(
            context,
            wrappedCall,
            payload,
        )

        else -> MediaStoreException(errorDetails.message)
    }
    setAseErrorMetadata(parsedException, wrappedResponse, errorDetails)
    throw parsedException
}

internal fun deserializeGetMetricPolicyOperationBody(builder: GetMetricPolicyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val METRICPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MetricPolicy"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(METRICPOLICY_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns MetricPolicy's index for that key, null at the end of the
        // object, and another value for unknown keys, which are skipped. For example,
        // {"MetricPolicy":{...},"Other":1} sets metricPolicy and ignores Other.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                METRICPOLICY_DESCRIPTOR.index -> builder.metricPolicy = deserializeMetricPolicyDocument(deserializer)

                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
