package aws.sdk.kotlin.services.mediastore.transform

import aws.sdk.kotlin.services.mediastore.model.DescribeContainerResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DescribeContainerOperationDeserializer : HttpDeserialize<DescribeContainerResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeContainerResponse {
        val response = call.response
        // Non-2xx statuses throw from here and never reach the builder.
        if (!response.status.isSuccess()) throwDescribeContainerError(context, call)

        val builder = DescribeContainerResponse.Builder()
        val bytes = response.body.readAll()
        // With no body, the builder keeps its defaults; correctErrors still runs before build.
        if (bytes != null) {
            deserializeDescribeContainerOperationBody(builder, bytes)
        }
        builder.correctErrors()
        return builder.build()
    }
}
