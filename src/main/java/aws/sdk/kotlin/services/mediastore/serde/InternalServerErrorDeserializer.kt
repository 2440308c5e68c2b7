/*
 * Builds an InternalServerError from an error response's payload, as throwGetMetricPolicyError
 * does for that code. A null payload means nothing is read, and the builder still goes through
 * correctErrors before build.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.InternalServerError
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class InternalServerErrorDeserializer : HttpDeserializer.NonStreaming<InternalServerError> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InternalServerError {
        val builder = InternalServerError.Builder()
        if (payload != null) {
            deserializeInternalServerErrorError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
