/*
 * Converts the reply of the get-container-policy call into a GetContainerPolicyResponse that holds
 * the policy text, or throws. A failing status goes to throwGetContainerPolicyError, which parses
 * the error code and selects one of four typed exceptions or a generic one. A successful body is
 * read field by field into the builder, which is then built.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.GetContainerPolicyResponse
import aws.sdk.kotlin.services.mediastore.model.MediaStoreException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Deserialize an HTTP response to an operation output type.
 */
internal class GetContainerPolicyOperationDeserializer : HttpDeserializer.NonStreaming<GetContainerPolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetContainerPolicyResponse {
        // Because the error function never returns, the builder is created only for success
        // statuses.
        if(!call.response.status.isSuccess()) throwGetContainerPolicyError(context, call, payload)

        val builder = GetContainerPolicyResponse.Builder()
        if (payload != null) {
            deserializeGetContainerPolicyOperationBody(builder, payload)
        }
        // correctErrors runs on the builder before build on every success path, including when the
        // payload is null.
        return builder.apply { correctErrors() }.build()
    }
}

internal fun throwGetContainerPolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // The headers and payload go to the error parser. If that throws, a MediaStoreException with
    // the original cause and null error details is raised instead.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val parsingEx = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        parsingEx.setAseErrorMetadata(wrappedCall.response, null)
        throw parsingEx
    }
    // The error code selects the ContainerInUse, ContainerNotFound, InternalServerError or
    // PolicyNotFound deserializer. Any other code falls back to a generic MediaStoreException
    // carrying the message, and the exception from every branch gets its metadata set before it is
    // thrown.
    val ex = when (errorDetails.code) {
        "ContainerInUseException" -> ContainerInUseExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload)
        "PolicyNotFoundException" -> PolicyNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> MediaStoreException(errorDetails.message)
    }
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeGetContainerPolicyOperationBody(builder: GetContainerPolicyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val POLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Policy"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(POLICY_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Policy is read as a plain JSON string. A body like {"Policy":"p","Other":1} sets
                // policy and skips Other, while a body with no Policy key leaves the builder's
                // policy untouched.
                POLICY_DESCRIPTOR.index -> builder.policy = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
