// Stand-in for the client runtime's JSON error reader (outside code, not fetched).
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The code comes from the X-Amzn-ErrorType header, else from the body's "__type" or "code", and is
 * reduced to its bare name. Throws when the body is not a JSON object.
 */
object RestJsonErrorDeserializer {
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        var bodyCode: String? = null
        var message: String? = null
        if (payload != null && payload.isNotEmpty()) {
            val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("__type"))
            val CODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("code"))
            val MESSAGE_DESCRIPTORS = listOf("message", "Message", "errorMessage")
                .map { SdkFieldDescriptor(SerialKind.String, JsonSerialName(it)) }
            val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
                field(TYPE_DESCRIPTOR)
                field(CODE_DESCRIPTOR)
                MESSAGE_DESCRIPTORS.forEach { field(it) }
            }
            JsonDeserializer(payload).deserializeStruct(OBJ_DESCRIPTOR) {
                loop@ while (true) {
                    when (findNextFieldIndex()) {
                        TYPE_DESCRIPTOR.index, CODE_DESCRIPTOR.index -> bodyCode = bodyCode ?: deserializeString()
                        null -> break@loop
                        in MESSAGE_DESCRIPTORS.map { it.index } -> message = deserializeString()
                        else -> skipValue()
                    }
                }
            }
        }
        val code = (headers["X-Amzn-ErrorType"] ?: bodyCode)?.substringAfter('#')?.substringBefore(':')
        return ErrorDetails(code, message, headers["x-amzn-RequestId"])
    }
}
