/*
 * Runs each operation's generated serializer and deserializer through the TestSupport helpers,
 * entirely in memory. A test builds the request model and serializes it with the shared context.
 * It hands the result to assertJsonPost, which compares the body as an exact string, so key order
 * and the lack of whitespace matter as much as the values. It then feeds a canned 200 reply
 * through reply() and compares the decoded member. Last, it sends an error status with
 * errorBody(), whose "__type" names the code that must select the typed exception. The only object
 * the tests share is the top-level context.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.*
import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

/** One test an operation: the request it sends, the response it reads and one of its typed errors. */
class OperationsTest {
    @Test
    fun createContainer() {
        // The second tag has no value, and the expected body below shows its Key alone: a null
        // Value is left out rather than written as null.
        val input = CreateContainerRequest("clips", listOf(Tag("team", "video"), Tag("stage")))
        assertJsonPost(
            """{"ContainerName":"clips","Tags":[{"Key":"team","Value":"video"},{"Key":"stage"}]}""",
            CreateContainerOperationSerializer().serialize(context, input),
        )
        // CreationTime is epoch seconds with a fraction: 1700000000 s is 2023-11-14T22:13:20Z and
        // .25 s adds 250 ms, which gives the Instant below. The line break inside the raw string
        // is only JSON whitespace.
        val body = """{"Container":{"Name":"clips","Status":"CREATING","CreationTime":1700000000.25,
            "ARN":"arn:aws:mediastore:us-east-1:1:container/clips","AccessLoggingEnabled":false}}"""
        val expected = Container(null, Instant.parse("2023-11-14T22:13:20.250Z"), "arn:aws:mediastore:us-east-1:1:container/clips", "clips", "CREATING", false)
        assertEquals(expected, reply(CreateContainerOperationDeserializer(), 200, body).container)
        // The error reply carries no X-Amzn-ErrorType header, so the code comes from the body's
        // "__type".
        assertFailsWith<LimitExceededException> { reply(CreateContainerOperationDeserializer(), 400, errorBody("LimitExceededException")) }
    }

    @Test
    fun deleteContainer() {
        assertJsonPost("""{"ContainerName":"clips"}""", DeleteContainerOperationSerializer().serialize(context, DeleteContainerRequest("clips")))
        // An empty "{}" reply has nothing to read, and the result must equal
        // DeleteContainerResponse as named, as for the other operations that return no members.
        assertEquals(DeleteContainerResponse, reply(DeleteContainerOperationDeserializer(), 200, "{}"))
        assertFailsWith<ContainerNotFoundException> { reply(DeleteContainerOperationDeserializer(), 400, errorBody("ContainerNotFoundException")) }
    }

    @Test
    fun deleteContainerPolicy() {
        assertJsonPost("""{"ContainerName":"clips"}""", DeleteContainerPolicyOperationSerializer().serialize(context, DeleteContainerPolicyRequest("clips")))
        assertEquals(DeleteContainerPolicyResponse, reply(DeleteContainerPolicyOperationDeserializer(), 200, "{}"))
        // A missing container policy and a missing metric policy both map to
        // PolicyNotFoundException, while the CORS operations have their own code.
        assertFailsWith<PolicyNotFoundException> { reply(DeleteContainerPolicyOperationDeserializer(), 400, errorBody("PolicyNotFoundException")) }
    }

    @Test
    fun deleteCorsPolicy() {
        assertJsonPost("""{"ContainerName":"clips"}""", DeleteCorsPolicyOperationSerializer().serialize(context, DeleteCorsPolicyRequest("clips")))
        assertEquals(DeleteCorsPolicyResponse, reply(DeleteCorsPolicyOperationDeserializer(), 200, "{}"))
        assertFailsWith<CorsPolicyNotFoundException> { reply(DeleteCorsPolicyOperationDeserializer(), 400, errorBody("CorsPolicyNotFoundException")) }
    }

    @Test
    fun deleteMetricPolicy() {
        assertJsonPost("""{"ContainerName":"clips"}""", DeleteMetricPolicyOperationSerializer().serialize(context, DeleteMetricPolicyRequest("clips")))
        assertEquals(DeleteMetricPolicyResponse, reply(DeleteMetricPolicyOperationDeserializer(), 200, "{}"))
        assertFailsWith<PolicyNotFoundException> { reply(DeleteMetricPolicyOperationDeserializer(), 400, errorBody("PolicyNotFoundException")) }
    }

    @Test
    fun describeContainer() {
        assertJsonPost("""{"ContainerName":"clips"}""", DescribeContainerOperationSerializer().serialize(context, DescribeContainerRequest("clips")))
        // The body has no CreationTime or ARN, so the expected value names only the four members
        // present. It leaves the rest to the constructor defaults, which must match what the
        // deserializer gives for absent keys.
        val body = """{"Container":{"Endpoint":"https://abc.example","Name":"clips","Status":"ACTIVE","AccessLoggingEnabled":true}}"""
        val expected = Container(endpoint = "https://abc.example", name = "clips", status = "ACTIVE", accessLoggingEnabled = true)
        assertEquals(expected, reply(DescribeContainerOperationDeserializer(), 200, body).container)
        assertFailsWith<ContainerNotFoundException> { reply(DescribeContainerOperationDeserializer(), 400, errorBody("ContainerNotFoundException")) }
    }

    @Test
    fun getContainerPolicy() {
        assertJsonPost("""{"ContainerName":"clips"}""", GetContainerPolicyOperationSerializer().serialize(context, GetContainerPolicyRequest("clips")))
        // Policy is a JSON string holding escaped JSON, and the deserializer must return it
        // unescaped as raw text rather than parse it into an object.
        val body = """{"Policy":"{\"Version\":\"2012-10-17\"}"}"""
        assertEquals("""{"Version":"2012-10-17"}""", reply(GetContainerPolicyOperationDeserializer(), 200, body).policy)
        assertFailsWith<PolicyNotFoundException> { reply(GetContainerPolicyOperationDeserializer(), 400, errorBody("PolicyNotFoundException")) }
    }

    @Test
    fun getCorsPolicy() {
        assertJsonPost("""{"ContainerName":"clips"}""", GetCorsPolicyOperationSerializer().serialize(context, GetCorsPolicyRequest("clips")))
        val body = """{"CorsPolicy":[{"AllowedOrigins":["*"],"AllowedMethods":["GET","HEAD"],"AllowedHeaders":["Authorization"],
            "MaxAgeSeconds":3000,"ExposeHeaders":["ETag"]},{"AllowedOrigins":["https://a.example"],"AllowedHeaders":["*"]}]}"""
        // Rule order follows the array. The second rule, which has no AllowedMethods,
        // MaxAgeSeconds or ExposeHeaders, keeps the defaults of the parameters it does not name.
        val expected = listOf(
            CorsRule(listOf("*"), listOf("GET", "HEAD"), listOf("Authorization"), 3000, listOf("ETag")),
            CorsRule(allowedOrigins = listOf("https://a.example"), allowedHeaders = listOf("*")),
        )
        assertEquals(expected, reply(GetCorsPolicyOperationDeserializer(), 200, body).corsPolicy)
        assertFailsWith<CorsPolicyNotFoundException> { reply(GetCorsPolicyOperationDeserializer(), 400, errorBody("CorsPolicyNotFoundException")) }
    }

    @Test
    fun getLifecyclePolicy() {
        assertJsonPost("""{"ContainerName":"clips"}""", GetLifecyclePolicyOperationSerializer().serialize(context, GetLifecyclePolicyRequest("clips")))
        assertEquals("""{"rules":[]}""", reply(GetLifecyclePolicyOperationDeserializer(), 200, """{"LifecyclePolicy":"{\"rules\":[]}"}""").lifecyclePolicy)
        assertFailsWith<PolicyNotFoundException> { reply(GetLifecyclePolicyOperationDeserializer(), 400, errorBody("PolicyNotFoundException")) }
    }

    @Test
    fun getMetricPolicy() {
        assertJsonPost("""{"ContainerName":"clips"}""", GetMetricPolicyOperationSerializer().serialize(context, GetMetricPolicyRequest("clips")))
        val body = """{"MetricPolicy":{"ContainerLevelMetrics":"ENABLED","MetricPolicyRules":[
            {"ObjectGroup":"videos/*","ObjectGroupName":"videos"},{"ObjectGroup":"images/*","ObjectGroupName":"images"}]}}"""
        // Both rules are kept in the order they appear in MetricPolicyRules.
        val expected = MetricPolicy("ENABLED", listOf(MetricPolicyRule("videos/*", "videos"), MetricPolicyRule("images/*", "images")))
        assertEquals(expected, reply(GetMetricPolicyOperationDeserializer(), 200, body).metricPolicy)
        assertFailsWith<PolicyNotFoundException> { reply(GetMetricPolicyOperationDeserializer(), 400, errorBody("PolicyNotFoundException")) }
    }

    @Test
    fun startAccessLogging() {
        assertJsonPost("""{"ContainerName":"clips"}""", StartAccessLoggingOperationSerializer().serialize(context, StartAccessLoggingRequest("clips")))
        assertEquals(StartAccessLoggingResponse, reply(StartAccessLoggingOperationDeserializer(), 200, "{}"))
        // StartAccessLogging is checked against ContainerInUseException rather than a not-found
        // error.
        assertFailsWith<ContainerInUseException> { reply(StartAccessLoggingOperationDeserializer(), 400, errorBody("ContainerInUseException")) }
    }

    @Test
    fun stopAccessLogging() {
        assertJsonPost("""{"ContainerName":"clips"}""", StopAccessLoggingOperationSerializer().serialize(context, StopAccessLoggingRequest("clips")))
        assertEquals(StopAccessLoggingResponse, reply(StopAccessLoggingOperationDeserializer(), 200, "{}"))
        // The status here is 500, not 400, and the exception still follows the code named in the
        // body.
        assertFailsWith<InternalServerError> { reply(StopAccessLoggingOperationDeserializer(), 500, errorBody("InternalServerError")) }
    }
}
