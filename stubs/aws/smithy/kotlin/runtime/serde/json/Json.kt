// Stand-in for the client runtime's JSON serde (outside code, not fetched): it hands the JSON work
// on to Gson's streaming JsonWriter and JsonReader.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.StringWriter

class JsonSerialName(val name: String)

class JsonSerializer : Serializer, StructSerializer, ListSerializer {
    private val buffer = StringWriter()
    private val writer = JsonWriter(buffer)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = apply { writer.beginObject() }

    /**
     * Only string values can be written by this stub, while the runtime's struct serializer also
     * has field overloads for numbers, booleans, timestamps and other kinds.
     */
    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        writer.name(descriptor.serialName.name).value(value)
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        writer.name(descriptor.serialName.name).beginArray()
        block()
        writer.endArray()
    }

    override fun endStruct() {
        writer.endObject()
    }

    override fun serializeSdkSerializable(value: SdkSerializable) = value.serialize(this)

    fun toByteArray(): ByteArray = buffer.toString().toByteArray()
}

/** Reads one JSON document. A member whose value is null counts as absent. */
class JsonDeserializer(payload: ByteArray) : Deserializer, Deserializer.FieldIterator, Deserializer.ElementIterator {
    private val reader = JsonReader(payload.inputStream().reader())
    private val structs = ArrayDeque<SdkObjectDescriptor>()

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        reader.beginObject()
        structs.addLast(descriptor)
        return this
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator = apply { reader.beginArray() }

    override fun findNextFieldIndex(): Int? {
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            return structs.last().fields.firstOrNull { it.serialName.name == name }?.index ?: -1
        }
        reader.endObject()
        structs.removeLast()
        return null
    }

    override fun skipValue() = reader.skipValue()

    override fun hasNextElement(): Boolean = reader.hasNext().also { if (!it) reader.endArray() }

    override fun nextHasValue(): Boolean = reader.peek() != JsonToken.NULL

    override fun deserializeNull(): Nothing? = null.also { reader.nextNull() }

    override fun deserializeString(): String = reader.nextString()

    override fun deserializeInt(): Int = reader.nextInt()

    override fun deserializeDouble(): Double = reader.nextDouble()

    override fun deserializeBoolean(): Boolean = reader.nextBoolean()
}
