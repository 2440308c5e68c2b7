/*
 * Defines the structures nested inside requests and responses. Tag travels in requests; Container,
 * CorsRule, MetricPolicy and MetricPolicyRule are read from replies. Each readable type has a
 * Builder that follows the same correctErrors()-then-build() order as the responses. Required
 * members get empty defaults, and optional ones stay null.
 */
package aws.sdk.kotlin.services.mediastore.model

import java.time.Instant

/** Members of enum type (status, methods, metrics) are kept as the service's strings. */
data class Tag(val key: String, val value: String? = null)

/**
 * Every member is optional, so a Container with all fields null is valid.
 */
data class Container(
    val endpoint: String? = null,
    val creationTime: Instant? = null,
    val arn: String? = null,
    val name: String? = null,
    val status: String? = null,
    val accessLoggingEnabled: Boolean? = null,
) {
    class Builder {
        var endpoint: String? = null
        var creationTime: Instant? = null
        var arn: String? = null
        var name: String? = null
        var status: String? = null
        var accessLoggingEnabled: Boolean? = null

        /**
         * Nothing is required, so there is nothing to default.
         */
        fun correctErrors() {}

        fun build() = Container(endpoint, creationTime, arn, name, status, accessLoggingEnabled)
    }
}

/**
 * Only allowedOrigins and allowedHeaders are required. Methods, max age and expose headers may be
 * null.
 */
data class CorsRule(
    val allowedOrigins: List<String>,
    val allowedMethods: List<String>? = null,
    val allowedHeaders: List<String>,
    val maxAgeSeconds: Int? = null,
    val exposeHeaders: List<String>? = null,
) {
    class Builder {
        var allowedOrigins: List<String>? = null
        var allowedMethods: List<String>? = null
        var allowedHeaders: List<String>? = null
        var maxAgeSeconds: Int? = null
        var exposeHeaders: List<String>? = null

        fun correctErrors() {
            // Both required lists become empty when absent, which keeps the required() checks in
            // build() from failing.
            if (allowedOrigins == null) allowedOrigins = emptyList()
            if (allowedHeaders == null) allowedHeaders = emptyList()
        }

        fun build() = CorsRule(
            required(allowedOrigins, "allowedOrigins"),
            allowedMethods,
            required(allowedHeaders, "allowedHeaders"),
            maxAgeSeconds,
            exposeHeaders,
        )
    }
}

/**
 * containerLevelMetrics is required, and the rule list is optional.
 */
data class MetricPolicy(val containerLevelMetrics: String, val metricPolicyRules: List<MetricPolicyRule>? = null) {
    class Builder {
        var containerLevelMetrics: String? = null
        var metricPolicyRules: List<MetricPolicyRule>? = null

        fun correctErrors() {
            if (containerLevelMetrics == null) containerLevelMetrics = ""
        }

        fun build() = MetricPolicy(required(containerLevelMetrics, "containerLevelMetrics"), metricPolicyRules)
    }
}

data class MetricPolicyRule(val objectGroup: String, val objectGroupName: String) {
    class Builder {
        var objectGroup: String? = null
        var objectGroupName: String? = null

        fun correctErrors() {
            // Both rule fields are required and default to "" when the body lacks them.
            if (objectGroup == null) objectGroup = ""
            if (objectGroupName == null) objectGroupName = ""
        }

        fun build() = MetricPolicyRule(required(objectGroup, "objectGroup"), required(objectGroupName, "objectGroupName"))
    }
}
