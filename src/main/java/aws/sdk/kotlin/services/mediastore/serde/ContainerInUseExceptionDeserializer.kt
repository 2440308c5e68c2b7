package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.ContainerInUseException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Builds the modeled error from the body; the caller has already chosen this type from the error
 * code. Without a payload the message stays unset.
 */
class ContainerInUseExceptionDeserializer : HttpDeserializer.NonStreaming<ContainerInUseException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ContainerInUseException {
        val builder = ContainerInUseException.Builder()
        if (payload != null) {
            deserializeContainerInUseExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun deserializeContainerInUseExceptionError(builder: ContainerInUseException.Builder, payload: ByteArray) = deserializeErrorMessage(builder, payload)
