package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.PolicyNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Builds the modeled error from the body; the caller has already chosen this type from the error
 * code. Without a payload the message stays unset.
 */
class PolicyNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<PolicyNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PolicyNotFoundException {
        val builder = PolicyNotFoundException.Builder()
        if (payload != null) {
            deserializePolicyNotFoundExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun deserializePolicyNotFoundExceptionError(builder: PolicyNotFoundException.Builder, payload: ByteArray) = deserializeErrorMessage(builder, payload)
