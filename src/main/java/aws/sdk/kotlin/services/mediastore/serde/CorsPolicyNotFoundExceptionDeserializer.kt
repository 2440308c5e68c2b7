package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.CorsPolicyNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Builds the modeled error from the body; the caller has already chosen this type from the error
 * code. Without a payload the message stays unset.
 */
class CorsPolicyNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<CorsPolicyNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CorsPolicyNotFoundException {
        val builder = CorsPolicyNotFoundException.Builder()
        if (payload != null) {
            deserializeCorsPolicyNotFoundExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun deserializeCorsPolicyNotFoundExceptionError(builder: CorsPolicyNotFoundException.Builder, payload: ByteArray) = deserializeErrorMessage(builder, payload)
