// Stand-in for the client runtime's serializer and deserializer interfaces (outside code, not
// fetched): the runner reads the body once and hands the bytes to the deserializer.
package aws.smithy.kotlin.runtime.http.operation

import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

interface HttpSerializer<T> {
    interface NonStreaming<T> : HttpSerializer<T> {
        fun serialize(context: ExecutionContext, input: T): HttpRequestBuilder
    }
}

interface HttpDeserializer<T> {
    interface NonStreaming<T> : HttpDeserializer<T> {
        fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): T
    }
}
