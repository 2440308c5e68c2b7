/*
 * Holds both decoding paths for the CORS-policy lookup, which GetCorsPolicyOperationDeserializer
 * calls. The error path is taken first when the status is not a success. throwGetCorsPolicyError
 * picks an exception from the JSON error code and attaches metadata.
 * deserializeGetCorsPolicyOperationBody walks the body's top-level object and keeps only
 * CorsPolicy, whose items are decoded by deserializeCorsRuleDocument.
 */
@file:JvmName("GetCorsPolicyOperationDeserializerKt")

package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetCorsPolicyResponse
import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

// Maps the error code to its modeled exception; unknown or missing codes fall back to MediaStoreException.
internal fun throwGetCorsPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes were already read, so they are attached back onto the response. The copied
    // call is what each exception deserializer and the metadata step receive.
    val responseWithPayload = call.response.withPayload(payload)
    val callWithPayload = call.copy(response = responseWithPayload)
    // A parse failure here means no error code is known, so a generic MediaStoreException wrapping
    // the cause is thrown with null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
            .also { setAseErrorMetadata(it, callWithPayload.response, null) }
    }
    // Every branch throws, so the function never returns. A code outside these four, or a null
    // code, takes the else branch with the server's message.
    when (errorDetails.code) {
        "InternalServerError" -> throw InternalServerErrorDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        "ContainerInUseException" -> throw ContainerInUseExceptionDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        "ContainerNotFoundException" -> throw ContainerNotFoundExceptionDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        "CorsPolicyNotFoundException" -> throw CorsPolicyNotFoundExceptionDeserializer().deserialize(context, callWithPayload, payload)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
        else -> throw MediaStoreException(errorDetails.message)
            .also { setAseErrorMetadata(it, responseWithPayload, errorDetails) }
    }
}

internal fun deserializeGetCorsPolicyOperationBody(
    builder: GetCorsPolicyResponse.Builder,
    payload: ByteArray,
) {
    val deserializer = JsonDeserializer(payload)
    // The index compared in the loop below comes from registering this descriptor with
    // OBJ_DESCRIPTOR. Both are rebuilt on every call.
    val CORSPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("CorsPolicy"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CORSPOLICY_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Each occurrence of CorsPolicy assigns a fresh list, so if the key appeared twice
                // the later list would win.
                CORSPOLICY_DESCRIPTOR.index -> builder.corsPolicy = buildList {
                    deserializer.deserializeList(CORSPOLICY_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // JSON null items are consumed and dropped rather than stored. For
                            // example, [{rule}, null, {rule}] yields a list of two rules.
                            val el0 = if (nextHasValue()) {
                                deserializeCorsRuleDocument(deserializer)
                            } else {
                                deserializeNull(); null
                            }
                            if (el0 != null) add(el0)
                        }
                    }
                }
                // A null index means no fields remain. Unknown keys are skipped, so extra members
                // in the body do not fail decoding.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
