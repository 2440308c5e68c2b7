/*
 * Reads one CORS rule object into a CorsRule. Each of the four list members goes through
 * deserializeStringList, and MaxAgeSeconds is read as an Int. Unrecognised keys are skipped. After
 * the object ends, correctErrors() fills the two required lists, so build() succeeds even on an
 * empty object {}.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.CorsRule
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads a CorsRule object; correctErrors() gives the required AllowedOrigins and AllowedHeaders an
 * empty list when the body left them out. Unknown fields are skipped.
 */
internal fun deserializeCorsRuleDocument(deserializer: Deserializer): CorsRule {
    val builder = CorsRule.Builder()
    // The four list fields share one helper and differ only in the descriptor passed to it.
    val ALLOWEDORIGINS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("AllowedOrigins"))
    val ALLOWEDMETHODS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("AllowedMethods"))
    val ALLOWEDHEADERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("AllowedHeaders"))
    val MAXAGESECONDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxAgeSeconds"))
    val EXPOSEHEADERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ExposeHeaders"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ALLOWEDORIGINS_DESCRIPTOR)
        field(ALLOWEDMETHODS_DESCRIPTOR)
        field(ALLOWEDHEADERS_DESCRIPTOR)
        field(MAXAGESECONDS_DESCRIPTOR)
        field(EXPOSEHEADERS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // A list that appears twice replaces the earlier one rather than extending it.
                ALLOWEDORIGINS_DESCRIPTOR.index -> builder.allowedOrigins = deserializeStringList(deserializer, ALLOWEDORIGINS_DESCRIPTOR)
                ALLOWEDMETHODS_DESCRIPTOR.index -> builder.allowedMethods = deserializeStringList(deserializer, ALLOWEDMETHODS_DESCRIPTOR)
                ALLOWEDHEADERS_DESCRIPTOR.index -> builder.allowedHeaders = deserializeStringList(deserializer, ALLOWEDHEADERS_DESCRIPTOR)
                // The value is read as an Int, so the JSON number must fit that type.
                MAXAGESECONDS_DESCRIPTOR.index -> builder.maxAgeSeconds = deserializeInt()
                EXPOSEHEADERS_DESCRIPTOR.index -> builder.exposeHeaders = deserializeStringList(deserializer, EXPOSEHEADERS_DESCRIPTOR)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Must come before build(). Without it, a body missing AllowedOrigins or AllowedHeaders would
    // make required() throw IllegalArgumentException.
    builder.correctErrors()
    return builder.build()
}

// Null elements are consumed and dropped, as in the CorsPolicy list itself.
private fun deserializeStringList(deserializer: Deserializer, descriptor: SdkFieldDescriptor): List<String> = buildList {
    // Collects the strings of one JSON array. An empty array gives an empty list, not null.
    deserializer.deserializeList(descriptor) {
        while (hasNextElement()) {
            // deserializeNull() consumes the null token so the iteration moves forward. For
            // example, ["GET", null, "PUT"] becomes ["GET", "PUT"].
            if (nextHasValue()) add(deserializeString()) else deserializeNull()
        }
    }
}
