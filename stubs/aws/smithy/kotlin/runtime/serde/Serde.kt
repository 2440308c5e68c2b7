// Stand-in for the client runtime's format-neutral serde types (outside code, not fetched): only
// the members that the serde layer calls. serde.json holds the JSON implementation.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

enum class SerialKind { Boolean, Integer, String, Timestamp, List, Struct }

/** A member of a structure; its index is its place in the SdkObjectDescriptor that holds it. */
class SdkFieldDescriptor(val kind: SerialKind, val serialName: JsonSerialName) {
    var index: Int = -1
        internal set
}

class SdkObjectDescriptor private constructor(val fields: List<SdkFieldDescriptor>) {
    class Builder {
        internal val fields = mutableListOf<SdkFieldDescriptor>()

        fun field(descriptor: SdkFieldDescriptor) {
            descriptor.index = fields.size
            fields += descriptor
        }
    }

    companion object {
        fun build(block: Builder.() -> Unit): SdkObjectDescriptor = SdkObjectDescriptor(Builder().apply(block).fields)
    }
}

interface SdkSerializable {
    fun serialize(serializer: Serializer)
}

interface Serializer {
    fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer
}

interface StructSerializer {
    fun field(descriptor: SdkFieldDescriptor, value: String)
    fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit)
    fun endStruct()
}

interface ListSerializer {
    fun serializeSdkSerializable(value: SdkSerializable)
}

fun Serializer.serializeStruct(descriptor: SdkObjectDescriptor, block: StructSerializer.() -> Unit) {
    beginStruct(descriptor).apply(block).endStruct()
}

fun <T> T.asSdkSerializable(serializeFn: (Serializer, T) -> Unit): SdkSerializable {
    val value = this
    return object : SdkSerializable {
        override fun serialize(serializer: Serializer) = serializeFn(serializer, value)
    }
}

interface PrimitiveDeserializer {
    fun deserializeString(): String
    fun deserializeInt(): Int
    fun deserializeDouble(): Double
    fun deserializeBoolean(): Boolean
    fun deserializeNull(): Nothing?
}

interface Deserializer {
    fun deserializeStruct(descriptor: SdkObjectDescriptor): FieldIterator
    fun deserializeList(descriptor: SdkFieldDescriptor): ElementIterator

    interface FieldIterator : PrimitiveDeserializer {
        /** The index of the next member's descriptor, an index of none for an unknown key, null at the end. */
        fun findNextFieldIndex(): Int?
        fun skipValue()
    }

    interface ElementIterator : PrimitiveDeserializer {
        fun hasNextElement(): Boolean
        fun nextHasValue(): Boolean
    }
}

fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: Deserializer.FieldIterator.() -> T): T =
    deserializeStruct(descriptor).block()

fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: Deserializer.ElementIterator.() -> T): T =
    deserializeList(descriptor).block()
