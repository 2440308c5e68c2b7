/*
 * Turns a CreateContainer HTTP call into a CreateContainerResponse. A non-success status goes to
 * throwCreateContainerError, which always throws. Otherwise the JSON body, when present, fills a
 * builder that is then corrected and built.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.CreateContainerResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CreateContainerOperationDeserializer : HttpDeserializer.NonStreaming<CreateContainerResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateContainerResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwCreateContainerError(context, call, payload)

        val builder = CreateContainerResponse.Builder()
        // A null payload leaves the builder untouched, so container stays unset.
        if (payload != null) deserializeCreateContainerOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}
