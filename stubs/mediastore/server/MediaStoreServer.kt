// A stand-in for the MediaStore container service, written for this project's example.
// It is not the real service: it keeps containers and their policies in memory only.
package mediastore.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID

const val REGION = "us-east-1"
const val ACCOUNT = "123456789012"
const val TARGET_PREFIX = "MediaStore_20170901."
const val CONTAINER_LIMIT = 100
val NAME_PATTERN = Regex("[\\w-]{1,255}")

class ServiceError(val code: String, message: String) : Exception(message)

class Container(
    val name: String,
    val creationTime: BigDecimal,
    var status: String,
    var endpoint: String?,
    var accessLoggingEnabled: Boolean,
    val tags: JsonArray?,
) {
    var policy: String? = null
    var lifecyclePolicy: String? = null
    var corsPolicy: JsonArray? = null
    var metricPolicy: JsonObject? = null

    fun toJson() = JsonObject().apply {
        endpoint?.let { addProperty("Endpoint", it) }
        addProperty("CreationTime", creationTime)
        addProperty("ARN", "arn:aws:mediastore:$REGION:$ACCOUNT:container/$name")
        addProperty("Name", name)
        addProperty("Status", status)
        addProperty("AccessLoggingEnabled", accessLoggingEnabled)
    }
}

val containers: MutableMap<String, Container> = Collections.synchronizedMap(LinkedHashMap())
val gson = GsonBuilder().disableHtmlEscaping().create()

fun loadSeed(path: String) {
    val root = JsonParser.parseString(File(path).readText()).asJsonObject
    for (element in root.getAsJsonArray("Containers")) {
        val seed = element.asJsonObject
        val container = Container(
            name = seed.get("Name").asString,
            creationTime = seed.get("CreationTime").asBigDecimal,
            status = seed.get("Status")?.asString ?: "ACTIVE",
            endpoint = seed.get("Endpoint")?.asString,
            accessLoggingEnabled = seed.get("AccessLoggingEnabled")?.asBoolean ?: false,
            tags = seed.getAsJsonArray("Tags"),
        )
        container.policy = seed.get("Policy")?.asString
        container.lifecyclePolicy = seed.get("LifecyclePolicy")?.asString
        container.corsPolicy = seed.getAsJsonArray("CorsPolicy")
        container.metricPolicy = seed.getAsJsonObject("MetricPolicy")
        containers[container.name] = container
    }
}

fun containerName(body: JsonObject): String {
    val value = body.get("ContainerName")
    if (value == null || !value.isJsonPrimitive || !value.asJsonPrimitive.isString) {
        throw ServiceError("ValidationException", "ContainerName is required and must be a string")
    }
    val name = value.asString
    if (!NAME_PATTERN.matches(name)) throw ServiceError("ValidationException", "ContainerName must match [\\w-]{1,255}")
    return name
}

fun existing(body: JsonObject): Container {
    val name = containerName(body)
    return containers[name] ?: throw ServiceError("ContainerNotFoundException", "Container $name does not exist")
}

fun <T> found(value: T?, what: String, code: String = "PolicyNotFoundException"): T =
    value ?: throw ServiceError(code, "The container has no $what")

fun reply(member: String, value: JsonElement) = JsonObject().apply { add(member, value) }

fun createContainer(body: JsonObject): JsonObject {
    val name = containerName(body)
    if (name in containers) throw ServiceError("ContainerInUseException", "Container $name already exists")
    if (containers.size >= CONTAINER_LIMIT) {
        throw ServiceError("LimitExceededException", "At most $CONTAINER_LIMIT containers can exist")
    }
    val tags = body.get("Tags")?.takeIf { it.isJsonArray }?.asJsonArray
    val container = Container(name, BigDecimal.valueOf(System.currentTimeMillis(), 3), "CREATING", null, false, tags)
    containers[name] = container
    val created = reply("Container", container.toJson())
    // The reply shows the container being created; anyone describing it afterwards finds it ready.
    container.status = "ACTIVE"
    container.endpoint = "https://${UUID.randomUUID().toString().replace("-", "").take(14)}.data.mediastore.$REGION.amazonaws.com"
    return created
}

val operations: Map<String, (JsonObject) -> JsonObject> = mapOf(
    "CreateContainer" to ::createContainer,
    "DeleteContainer" to { body -> containers.remove(existing(body).name); JsonObject() },
    "DeleteContainerPolicy" to { body ->
        existing(body).apply { found(policy, "container policy"); policy = null }
        JsonObject()
    },
    "DeleteCorsPolicy" to { body ->
        existing(body).apply { found(corsPolicy, "CORS policy", "CorsPolicyNotFoundException"); corsPolicy = null }
        JsonObject()
    },
    "DeleteMetricPolicy" to { body ->
        existing(body).apply { found(metricPolicy, "metric policy"); metricPolicy = null }
        JsonObject()
    },
    "DescribeContainer" to { body ->
        if (body.has("ContainerName")) reply("Container", existing(body).toJson()) else JsonObject()
    },
    "GetContainerPolicy" to { body -> reply("Policy", JsonPrimitive(found(existing(body).policy, "container policy"))) },
    "GetCorsPolicy" to { body ->
        reply("CorsPolicy", found(existing(body).corsPolicy, "CORS policy", "CorsPolicyNotFoundException"))
    },
    "GetLifecyclePolicy" to { body ->
        reply("LifecyclePolicy", JsonPrimitive(found(existing(body).lifecyclePolicy, "lifecycle policy")))
    },
    "GetMetricPolicy" to { body -> reply("MetricPolicy", found(existing(body).metricPolicy, "metric policy")) },
    "StartAccessLogging" to { body -> existing(body).accessLoggingEnabled = true; JsonObject() },
    "StopAccessLogging" to { body -> existing(body).accessLoggingEnabled = false; JsonObject() },
)

fun parseBody(exchange: HttpExchange): JsonObject {
    val text = exchange.requestBody.use { it.readBytes().decodeToString() }
    val element = try { JsonParser.parseString(text) } catch (e: JsonParseException) { null }
    return element?.takeIf { it.isJsonObject }?.asJsonObject
        ?: throw ServiceError("SerializationException", "The request body is not a JSON object")
}

/**
 * No request signature or credentials are checked here, unlike the MediaStore service, which
 * rejects requests not signed with AWS Signature Version 4.
 */
fun serve(exchange: HttpExchange) {
    val (status, body) = try {
        val target = exchange.requestHeaders.getFirst("X-Amz-Target").orEmpty()
        val operation = (if (target.startsWith(TARGET_PREFIX)) operations[target.removePrefix(TARGET_PREFIX)] else null)
            ?: throw ServiceError("UnknownOperationException", "Unknown operation: $target")
        val request = parseBody(exchange)
        200 to synchronized(containers) { operation(request) }
    } catch (e: ServiceError) {
        exchange.responseHeaders.add("X-Amzn-ErrorType", e.code)
        400 to JsonObject().apply { addProperty("__type", e.code); addProperty("Message", e.message) }
    }
    val bytes = gson.toJson(body).toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/x-amz-json-1.1")
    exchange.responseHeaders.add("x-amzn-RequestId", UUID.randomUUID().toString())
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: error("usage: MediaStoreServer <port> [seed.json]")
    args.getOrNull(1)?.let(::loadSeed)
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    server.createContext("/", ::serve)
    server.start()
    println("MediaStore stand-in listening on http://127.0.0.1:$port")
}
