/*
 * Models each operation's output together with a mutable Builder. A deserializer fills the
 * builder's fields, then calls correctErrors(), then calls build(). Required members are non-null
 * in the data class. correctErrors() puts an empty default into a missing required member, so
 * required() throws only when build() runs without that step. Responses with no members are data
 * objects, and EmptyResponseBuilder returns them.
 */
package aws.sdk.kotlin.services.mediastore.model

/**
 * The operations' outputs. Each Builder's correctErrors() gives a required member that the body
 * left out its empty default, and build() refuses a required member that is still missing.
 */
internal fun <T> required(value: T?, name: String): T =
    requireNotNull(value) { "A non-null value must be provided for $name" }

/**
 * The container member is required, so a reply without it still yields a Container.
 */
data class CreateContainerResponse(val container: Container) {
    class Builder {
        var container: Container? = null

        fun correctErrors() {
            // The default is a Container whose fields are all null. Container.Builder's
            // correctErrors() does nothing, so calling build() directly here is enough.
            if (container == null) container = Container.Builder().build()
        }

        /**
         * On a builder left empty without correctErrors(), this throws IllegalArgumentException:
         * "A non-null value must be provided for container".
         */
        fun build() = CreateContainerResponse(required(container, "container"))
    }
}

/**
 * Unlike CreateContainer, the container here is optional and stays null when the body lacks it.
 */
data class DescribeContainerResponse(val container: Container? = null) {
    class Builder {
        var container: Container? = null

        fun correctErrors() {}

        fun build() = DescribeContainerResponse(container)
    }
}

data class GetContainerPolicyResponse(val policy: String) {
    class Builder {
        var policy: String? = null

        fun correctErrors() {
            // A missing policy becomes an empty string, not null.
            if (policy == null) policy = ""
        }

        fun build() = GetContainerPolicyResponse(required(policy, "policy"))
    }
}

data class GetCorsPolicyResponse(val corsPolicy: List<CorsRule>) {
    class Builder {
        var corsPolicy: List<CorsRule>? = null

        fun correctErrors() {
            // A missing CORS policy becomes an empty list, so callers can iterate it without a
            // null check.
            if (corsPolicy == null) corsPolicy = emptyList()
        }

        fun build() = GetCorsPolicyResponse(required(corsPolicy, "corsPolicy"))
    }
}

data class GetLifecyclePolicyResponse(val lifecyclePolicy: String) {
    class Builder {
        var lifecyclePolicy: String? = null

        fun correctErrors() {
            if (lifecyclePolicy == null) lifecyclePolicy = ""
        }

        fun build() = GetLifecyclePolicyResponse(required(lifecyclePolicy, "lifecyclePolicy"))
    }
}

data class GetMetricPolicyResponse(val metricPolicy: MetricPolicy) {
    class Builder {
        var metricPolicy: MetricPolicy? = null

        fun correctErrors() {
            // The default MetricPolicy goes through its own correctErrors(), which sets
            // containerLevelMetrics to "" and leaves the rules null. Skipping that call would make
            // MetricPolicy.build() throw.
            if (metricPolicy == null) metricPolicy = MetricPolicy.Builder().apply { correctErrors() }.build()
        }

        fun build() = GetMetricPolicyResponse(required(metricPolicy, "metricPolicy"))
    }
}

/** Builder of a response with no members: there is nothing to fill in or to check. */
open class EmptyResponseBuilder<T>(private val response: T) {
    /**
     * Nothing to correct, since the response has no members.
     */
    fun correctErrors() {}

    /**
     * Returns the same singleton passed to the constructor on every call.
     */
    fun build(): T = response
}

/**
 * As a data object there is exactly one instance, and its toString is just the type name.
 */
data object DeleteContainerResponse {
    class Builder : EmptyResponseBuilder<DeleteContainerResponse>(DeleteContainerResponse)
}

data object DeleteContainerPolicyResponse {
    class Builder : EmptyResponseBuilder<DeleteContainerPolicyResponse>(DeleteContainerPolicyResponse)
}

data object DeleteCorsPolicyResponse {
    class Builder : EmptyResponseBuilder<DeleteCorsPolicyResponse>(DeleteCorsPolicyResponse)
}

data object DeleteMetricPolicyResponse {
    class Builder : EmptyResponseBuilder<DeleteMetricPolicyResponse>(DeleteMetricPolicyResponse)
}

data object StartAccessLoggingResponse {
    class Builder : EmptyResponseBuilder<StartAccessLoggingResponse>(StartAccessLoggingResponse)
}

data object StopAccessLoggingResponse {
    class Builder : EmptyResponseBuilder<StopAccessLoggingResponse>(StopAccessLoggingResponse)
}
