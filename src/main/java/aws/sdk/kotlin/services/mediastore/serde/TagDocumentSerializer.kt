/*
 * Writes one Tag as a JSON object into the serializer it is given, at the serializer's current
 * position. The caller supplies the serializer, so this can write one element of a larger array.
 * Key is always written, even when it is an empty string. Value is written after Key only when it
 * is not null.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.Tag
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes one tag as {"Key": …, "Value": …}; a null value is left out.
 */
internal fun serializeTagDocument(serializer: Serializer, input: Tag) {
    val KEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Key"))
    val VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Value"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEY_DESCRIPTOR)
        field(VALUE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(KEY_DESCRIPTOR, input.key)
        // A tag parsed from "flag" has the value "", which is not null, so "Value": "" is still
        // written.
        input.value?.let { field(VALUE_DESCRIPTOR, it) }
    }
}
