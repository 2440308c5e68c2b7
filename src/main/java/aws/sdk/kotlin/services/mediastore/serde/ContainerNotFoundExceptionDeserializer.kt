package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.ContainerNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Builds the modeled error from the body; the caller has already chosen this type from the error
 * code. Without a payload the message stays unset.
 */
class ContainerNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<ContainerNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ContainerNotFoundException {
        val builder = ContainerNotFoundException.Builder()
        if (payload != null) {
            deserializeContainerNotFoundExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun deserializeContainerNotFoundExceptionError(builder: ContainerNotFoundException.Builder, payload: ByteArray) = deserializeErrorMessage(builder, payload)
