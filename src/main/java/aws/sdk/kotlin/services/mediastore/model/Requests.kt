/*
 * Holds each operation's input as an immutable data class. Every member is nullable and defaults
 * to null. Each request carries only the container name, except CreateContainerRequest, which also
 * takes tags. A serializer reads these objects to build the JSON body.
 */
package aws.sdk.kotlin.services.mediastore.model

/** The operations' inputs; a null member is left out of the request body. */
data class CreateContainerRequest(val containerName: String? = null, val tags: List<Tag>? = null)

/**
 * Because these are data classes, two requests with the same container name are equal and print
 * alike.
 */
data class DeleteContainerRequest(val containerName: String? = null)

data class DeleteContainerPolicyRequest(val containerName: String? = null)

data class DeleteCorsPolicyRequest(val containerName: String? = null)

data class DeleteMetricPolicyRequest(val containerName: String? = null)

data class DescribeContainerRequest(val containerName: String? = null)

data class GetContainerPolicyRequest(val containerName: String? = null)

data class GetCorsPolicyRequest(val containerName: String? = null)

data class GetLifecyclePolicyRequest(val containerName: String? = null)

data class GetMetricPolicyRequest(val containerName: String? = null)

data class StartAccessLoggingRequest(val containerName: String? = null)

data class StopAccessLoggingRequest(val containerName: String? = null)
