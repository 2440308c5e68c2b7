// Runs one MediaStore operation against the service at MEDIASTORE_ENDPOINT. It plays the client
// runtime's part and no more: it serializes the request, posts it with the operation named in the
// X-Amz-Target header, and hands the status, headers and bytes of the reply to the deserializer.
package mediastore.example

import aws.sdk.kotlin.services.mediastore.model.*
import aws.sdk.kotlin.services.mediastore.serde.*
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import kotlin.system.exitProcess

/**
 * Handles one command line, for example "DescribeContainer media" or "CreateContainer media
 * env=prod team=video". The first argument must be the exact operation name. The result's toString
 * is printed. An unrecognised name prints a message and exits with status 0. Only
 * MediaStoreException and its subclasses are caught, so a missing endpoint, an I/O failure or a
 * failed required() check ends the program with an uncaught exception.
 */
fun main(args: Array<String>) {
    // With no arguments the program exits with status 2 before any request is built.
    if (args.isEmpty()) {
        System.err.println("usage: OPERATION [CONTAINER_NAME] [KEY=VALUE ...]")
        exitProcess(2)
    }
    val operation = args[0]
    // A missing second argument gives null, so the request body carries no ContainerName.
    val name = args.getOrNull(1)
    // Tags are split at the first '=': "a=b=c" becomes Tag("a", "b=c"), and "flag" becomes
    // Tag("flag", ""). With no third argument the list is empty and becomes null, so no Tags field
    // is sent. Only CreateContainer uses the tags; every other operation ignores them.
    val tags = args.drop(2).map { Tag(it.substringBefore('='), it.substringAfter('=', "")) }.ifEmpty { null }
    try {
        println(when (operation) {
            "CreateContainer" -> call(operation, CreateContainerRequest(name, tags), CreateContainerOperationSerializer(), CreateContainerOperationDeserializer())
            "DeleteContainer" -> call(operation, DeleteContainerRequest(name), DeleteContainerOperationSerializer(), DeleteContainerOperationDeserializer())
            "DeleteContainerPolicy" -> call(operation, DeleteContainerPolicyRequest(name), DeleteContainerPolicyOperationSerializer(), DeleteContainerPolicyOperationDeserializer())
            "DeleteCorsPolicy" -> call(operation, DeleteCorsPolicyRequest(name), DeleteCorsPolicyOperationSerializer(), DeleteCorsPolicyOperationDeserializer())
            "DeleteMetricPolicy" -> call(operation, DeleteMetricPolicyRequest(name), DeleteMetricPolicyOperationSerializer(), DeleteMetricPolicyOperationDeserializer())
            "DescribeContainer" -> call(operation, DescribeContainerRequest(name), DescribeContainerOperationSerializer(), DescribeContainerOperationDeserializer())
            "GetContainerPolicy" -> call(operation, GetContainerPolicyRequest(name), GetContainerPolicyOperationSerializer(), GetContainerPolicyOperationDeserializer())
            "GetCorsPolicy" -> call(operation, GetCorsPolicyRequest(name), GetCorsPolicyOperationSerializer(), GetCorsPolicyOperationDeserializer())
            "GetLifecyclePolicy" -> call(operation, GetLifecyclePolicyRequest(name), GetLifecyclePolicyOperationSerializer(), GetLifecyclePolicyOperationDeserializer())
            "GetMetricPolicy" -> call(operation, GetMetricPolicyRequest(name), GetMetricPolicyOperationSerializer(), GetMetricPolicyOperationDeserializer())
            "StartAccessLogging" -> call(operation, StartAccessLoggingRequest(name), StartAccessLoggingOperationSerializer(), StartAccessLoggingOperationDeserializer())
            "StopAccessLogging" -> call(operation, StopAccessLoggingRequest(name), StopAccessLoggingOperationSerializer(), StopAccessLoggingOperationDeserializer())
            else -> "unknown operation: $operation"
        })
    } catch (e: MediaStoreException) {
        // Exit status 1 marks a service error, as opposed to 2 for a usage error.
        println("${e::class.simpleName}: ${e.message} (error code ${e.errorCode}, request id ${e.requestId})")
        exitProcess(1)
    }
}

/**
 * Makes one blocking HTTP exchange. The same ExecutionContext goes to both the serializer and the
 * deserializer, and the deserializer decides whether the reply is a result or an error.
 */
private fun <I, O> call(operation: String, input: I, serializer: HttpSerializer.NonStreaming<I>, deserializer: HttpDeserializer.NonStreaming<O>): O {
    // The variable is read on every call. If it is unset, error() throws IllegalStateException.
    val endpoint = System.getenv("MEDIASTORE_ENDPOINT") ?: error("set MEDIASTORE_ENDPOINT to the service's address")
    val context = ExecutionContext()
    val request = serializer.serialize(context, input)
    // Only an HttpBody.Bytes body is forwarded. Any other body kind is sent as zero bytes.
    val body = (request.body as? HttpBody.Bytes)?.bytes ?: ByteArray(0)
    val post = HttpRequest.newBuilder(URI.create(endpoint.trimEnd('/') + request.url.path.encoded))
        .method(request.method.name, HttpRequest.BodyPublishers.ofByteArray(body))
        .header("X-Amz-Target", "MediaStore_20170901.$operation")
    // Copies the serializer's headers, such as Content-Type, onto the outgoing request.
    request.headers.entries.forEach { (header, value) -> post.header(header, value) }
    // A new client is created on each call, and the whole reply body is read into memory.
    val reply = HttpClient.newHttpClient().send(post.build(), java.net.http.HttpResponse.BodyHandlers.ofByteArray())
    // Only the first value of each reply header is kept.
    val headers = Headers().apply { reply.headers().map().forEach { (header, values) -> set(header, values.first()) } }
    val payload = reply.body()
    // Rebuilds the reply as a runtime HttpResponse so the deserializer can test its status and
    // read its headers.
    val response = HttpResponse(HttpStatusCode(reply.statusCode()), headers, HttpBody.fromBytes(payload))
    // The same bytes go both in the response body and as the explicit payload argument.
    return deserializer.deserialize(context, HttpCall(response), payload)
}
