/*
 * Reads a metric policy object and its nested rule objects. The outer loop fills
 * ContainerLevelMetrics and collects each non-null rule through
 * deserializeMetricPolicyRuleDocument, which reads one rule object at the current position in the
 * same deserializer. Each level calls correctErrors() before build(), so missing required strings
 * become "" instead of making build() throw.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.MetricPolicy
import aws.sdk.kotlin.services.mediastore.model.MetricPolicyRule
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads a MetricPolicy object with its rules; null rules are dropped and unknown fields skipped.
 */
internal fun deserializeMetricPolicyDocument(deserializer: Deserializer): MetricPolicy {
    val builder = MetricPolicy.Builder()
    // ContainerLevelMetrics is kept as a plain string, not an enum.
    val CONTAINERLEVELMETRICS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ContainerLevelMetrics"))
    val METRICPOLICYRULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("MetricPolicyRules"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONTAINERLEVELMETRICS_DESCRIPTOR)
        field(METRICPOLICYRULES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                CONTAINERLEVELMETRICS_DESCRIPTOR.index -> builder.containerLevelMetrics = deserializeString()
                // An absent MetricPolicyRules key leaves the rules null, while an empty array
                // gives an empty list.
                METRICPOLICYRULES_DESCRIPTOR.index -> builder.metricPolicyRules = buildList {
                    deserializer.deserializeList(METRICPOLICYRULES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // Null entries are consumed and dropped, so [rule, null] yields a
                            // one-element list.
                            if (nextHasValue()) add(deserializeMetricPolicyRuleDocument(deserializer)) else deserializeNull()
                        }
                    }
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Sets a missing ContainerLevelMetrics to "" so the required() check in build() passes.
    builder.correctErrors()
    return builder.build()
}

/**
 * Reads a single rule object. Unknown keys are skipped, and a repeated key overwrites the earlier
 * value.
 */
internal fun deserializeMetricPolicyRuleDocument(deserializer: Deserializer): MetricPolicyRule {
    val builder = MetricPolicyRule.Builder()
    val OBJECTGROUP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ObjectGroup"))
    val OBJECTGROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ObjectGroupName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(OBJECTGROUP_DESCRIPTOR)
        field(OBJECTGROUPNAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                OBJECTGROUP_DESCRIPTOR.index -> builder.objectGroup = deserializeString()
                OBJECTGROUPNAME_DESCRIPTOR.index -> builder.objectGroupName = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Both fields default to "", so a {} rule still builds.
    builder.correctErrors()
    return builder.build()
}
