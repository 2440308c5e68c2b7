package aws.sdk.kotlin.services.mediastore.serde

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import kotlin.test.assertEquals

val context = ExecutionContext()

/** Checks the request that every operation sends: a JSON POST to "/" with the given body. */
fun assertJsonPost(expectedBody: String, request: HttpRequestBuilder) {
    assertEquals(HttpMethod.POST, request.method)
    assertEquals("/", request.url.path.encoded)
    assertEquals("application/x-amz-json-1.1", request.headers["Content-Type"])
    assertEquals(expectedBody, String((request.body as HttpBody.Bytes).bytes))
}

/** Hands a reply to the deserializer as the runtime does: the body already read into the payload. */
fun <T> reply(
    deserializer: HttpDeserializer.NonStreaming<T>,
    status: Int,
    body: String?,
    vararg headers: Pair<String, String>,
): T {
    val payload = body?.toByteArray()
    val responseHeaders = Headers().apply { headers.forEach { (name, value) -> set(name, value) } }
    val response = HttpResponse(HttpStatusCode(status), responseHeaders, payload?.let(HttpBody::fromBytes) ?: HttpBody.Empty)
    return deserializer.deserialize(context, HttpCall(response), payload)
}

fun errorBody(code: String, message: String = "it failed") = """{"__type":"$code","Message":"$message"}"""
