/*
 * Decodes the lifecycle-policy lookup's responses. throwGetLifecyclePolicyError parses the JSON
 * error document and throws the matching exception with metadata attached.
 * deserializeGetLifecyclePolicyOperationBody reads the LifecyclePolicy string from a successful
 * body into the builder. GetLifecyclePolicyOperationDeserializer calls the error path only for
 * non-success statuses, and the body path only when a payload exists.
 */
@file:JvmName("GetLifecyclePolicyOperationDeserializerKt")

package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetLifecyclePolicyResponse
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

// Maps the error code to its modeled exception; unknown or missing codes fall back to MediaStoreException.
internal fun throwGetLifecyclePolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The already-read bytes are put back on the response, so each exception deserializer and the
    // metadata step can still see the body.
    val responseWithPayload = call.response.withPayload(payload)
    val callWithPayload = call.copy(response = responseWithPayload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // When the error document itself cannot be parsed, no code is known, so a generic
        // exception wrapping the cause is thrown with null details.
        throw MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
            .also { setAseErrorMetadata(it, callWithPayload.response, null) }
    }
    // This is the same dispatch as the CORS lookup, except that the fourth code is
    // PolicyNotFoundException. Every branch throws.
    when (errorDetails.code) {
        "InternalServerError" -> throw InternalServerErrorDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        "ContainerInUseException" -> throw ContainerInUseExceptionDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        "ContainerNotFoundException" -> throw ContainerNotFoundExceptionDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        "PolicyNotFoundException" -> throw PolicyNotFoundExceptionDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        else -> throw MediaStoreException(errorDetails.message)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
    }
}

internal fun deserializeGetLifecyclePolicyOperationBody(
    builder: GetLifecyclePolicyResponse.Builder,
    payload: ByteArray,
) {
    val deserializer = JsonDeserializer(payload)
    val LIFECYCLEPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LifecyclePolicy"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LIFECYCLEPOLICY_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The policy is kept as a raw string, and a repeated key overwrites the earlier
                // value.
                LIFECYCLEPOLICY_DESCRIPTOR.index -> builder.lifecyclePolicy = deserializeString()
                // A null index means the object has no more fields. Unknown keys go to skipValue
                // and are ignored.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
