/*
 * Turns the HTTP reply of the describe-container call into a DescribeContainerResponse, or into a
 * thrown exception when the status is not a success. deserialize checks the status first and hands
 * failures to throwDescribeContainerError, which parses the error code and picks a typed
 * exception. On success, deserializeDescribeContainerOperationBody walks the JSON body and fills
 * the builder before it is built.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.DescribeContainerResponse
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

internal class DescribeContainerOperationDeserializer : HttpDeserializer.NonStreaming<DescribeContainerResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeContainerResponse {
        val response = call.response
        // throwDescribeContainerError returns Nothing, so on a non-success status control never
        // reaches the builder below.
        if (!response.status.isSuccess()) throwDescribeContainerError(context, call, payload)

        val builder = DescribeContainerResponse.Builder()
        // A null payload leaves every field unset, but correctErrors and build still run, so an
        // empty success still yields a response object.
        if (payload != null) {
            deserializeDescribeContainerOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwDescribeContainerError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The per-code deserializers and the error metadata both receive this copy of the call, whose
    // response carries the payload bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val parsingEx = MediaStoreException("Failed to parse response as 'awsJson1_1' error", ex)
        parsingEx.setAseErrorMetadata(wrappedCall.response, null)
        throw parsingEx
    }
    // Only the two listed codes map to typed exceptions. Any other code becomes a plain
    // MediaStoreException with the server's message.
    val ex = when (errorDetails.code) {
        "ContainerNotFoundException" -> ContainerNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerError" -> InternalServerErrorDeserializer().deserialize(context, wrappedCall, payload)
        else -> MediaStoreException(errorDetails.message)
    }
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeDescribeContainerOperationBody(builder: DescribeContainerResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CONTAINER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Container"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINER_DESCRIPTOR)
    }

    // Fields are matched by descriptor index in any order. An undescribed key, such as an extra
    // "Foo", is skipped, and the loop ends when findNextFieldIndex returns null.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                CONTAINER_DESCRIPTOR.index -> builder.container = deserializeContainerDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
