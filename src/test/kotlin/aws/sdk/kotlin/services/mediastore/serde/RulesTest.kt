/*
 * Checks the behaviour that the operation tests take for granted, each case through whichever
 * deserializer or serializer shows it best, using the same reply() and assertJsonPost helpers. The
 * error tests rest on how a code is picked from the headers and the body, and on how the thrown
 * exception gets its message and metadata. The success tests rest on how absent, null and unknown
 * JSON members are handled.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.*
import aws.smithy.kotlin.runtime.http.HttpBody
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull

/** The rules that every operation rests on, each tried once. */
class RulesTest {
    @Test
    fun errorCodeComesFromHeaderElseBodyAndIsReducedToItsBareName() {
        val deserializer = GetContainerPolicyOperationDeserializer()
        // The header wins over the body, and its ":…" suffix is dropped.
        assertFailsWith<ContainerNotFoundException> {
            reply(deserializer, 400, errorBody("PolicyNotFoundException"), "X-Amzn-ErrorType" to "ContainerNotFoundException:http://internal/")
        }
        // Without the header, the body's "__type" counts, less its "namespace#" prefix.
        assertFailsWith<ContainerInUseException> { reply(deserializer, 400, errorBody("com.example.mediastore#ContainerInUseException")) }
        // "code" is read where "__type" is missing, and an empty body still has the header's code.
        assertFailsWith<InternalServerError> { reply(deserializer, 500, """{"code":"InternalServerError"}""") }
        // The header is given in lower case and still matches, because header lookup ignores case.
        // The null body reaches the deserializer as a null payload, so only the header supplies
        // the code.
        assertFailsWith<PolicyNotFoundException> { reply(deserializer, 400, null, "x-amzn-errortype" to "PolicyNotFoundException") }
    }

    @Test
    fun unknownCodeGivesPlainMediaStoreExceptionWithServerMessage() {
        for (key in listOf("message", "Message", "errorMessage")) {
            val e = assertFailsWith<MediaStoreException> {
                // ThrottlingException is not one of the codes this deserializer maps to a
                // subclass, so the fallback type is thrown with the server's message.
                reply(DeleteContainerOperationDeserializer(), 400, """{"__type":"ThrottlingException","$key":"slow down"}""")
            }
            // assertFailsWith also accepts subclasses, so this line checks the exact class.
            assertEquals(MediaStoreException::class, e::class)
            assertEquals("slow down", e.message)
        }
    }

    @Test
    fun errorBodyThatIsNotJsonGivesParseFailureWithCause() {
        for (deserializer in listOf(GetCorsPolicyOperationDeserializer(), StartAccessLoggingOperationDeserializer())) {
            // The HTML body makes the JSON error read fail. That failure becomes the cause, no
            // code is recorded, and the 502 response is still attached.
            val e = assertFailsWith<MediaStoreException> { reply(deserializer, 502, "<html>Bad Gateway</html>") }
            assertEquals("Failed to parse response as 'awsJson1_1' error", e.message)
            assertNotNull(e.cause)
            assertNull(e.errorCode)
            assertEquals(502, e.response?.status?.value)
        }
    }

    @Test
    fun thrownErrorCarriesTheErrorMetadata() {
        val e = assertFailsWith<CorsPolicyNotFoundException> {
            // The x-amzn-RequestId header becomes requestId on the exception.
            reply(DeleteCorsPolicyOperationDeserializer(), 400, errorBody("CorsPolicyNotFoundException", "no CORS policy"), "x-amzn-RequestId" to "req-1")
        }
        assertEquals("no CORS policy", e.message)
        assertEquals("CorsPolicyNotFoundException", e.errorCode)
        assertEquals("no CORS policy", e.errorMessage)
        assertEquals("req-1", e.requestId)
        assertEquals(400, e.response?.status?.value)
        // The payload was already read, so the response recorded on the exception must carry those
        // same bytes as its body.
        assertEquals(errorBody("CorsPolicyNotFoundException", "no CORS policy"), String((e.response?.body as HttpBody.Bytes).bytes))
    }

    @Test
    fun missingRequiredMembersGetEmptyDefaults() {
        // A reply with no Container key still gives a Container built from defaults, not null.
        // Below, a null body and an explicit JSON null count as absent too.
        assertEquals(Container(), reply(CreateContainerOperationDeserializer(), 200, "{}").container)
        assertEquals(emptyList(), reply(GetCorsPolicyOperationDeserializer(), 200, null).corsPolicy)
        assertEquals("", reply(GetLifecyclePolicyOperationDeserializer(), 200, """{"LifecyclePolicy":null}""").lifecyclePolicy)
        // The missing required string becomes "", and the rule list is left at the default of
        // MetricPolicy's second parameter.
        assertEquals(MetricPolicy(""), reply(GetMetricPolicyOperationDeserializer(), 200, """{"MetricPolicy":{}}""").metricPolicy)
        assertEquals(
            listOf(CorsRule(emptyList(), allowedHeaders = emptyList())),
            reply(GetCorsPolicyOperationDeserializer(), 200, """{"CorsPolicy":[{}]}""").corsPolicy,
        )
        // Only correctErrors() fills them: build() alone refuses a missing required member.
        assertFailsWith<IllegalArgumentException> { GetContainerPolicyResponse.Builder().build() }
    }

    @Test
    fun unknownKeysAreSkipped() {
        // Unknown values are skipped whole, nested arrays, objects and nulls included, so the
        // Policy key after them is still read.
        val body = """{"Extra":{"Nested":[1,{"a":null}]},"Policy":"p","Count":3}"""
        assertEquals("p", reply(GetContainerPolicyOperationDeserializer(), 200, body).policy)
        val container = """{"Container":{"Tags":[{"Key":"k"}],"Name":"clips","Size":1.5}}"""
        assertEquals(Container(name = "clips"), reply(DescribeContainerOperationDeserializer(), 200, container).container)
    }

    @Test
    fun nullListElementsAreDropped() {
        // Null elements are dropped from lists at both levels, so [null] for AllowedHeaders gives
        // an empty list rather than an absent member.
        val cors = """{"CorsPolicy":[null,{"AllowedOrigins":["*",null],"AllowedHeaders":[null]},null]}"""
        assertEquals(listOf(CorsRule(listOf("*"), allowedHeaders = emptyList())), reply(GetCorsPolicyOperationDeserializer(), 200, cors).corsPolicy)
        val metric = """{"MetricPolicy":{"ContainerLevelMetrics":"DISABLED","MetricPolicyRules":[null,{"ObjectGroup":"a","ObjectGroupName":"b"}]}}"""
        assertEquals(MetricPolicy("DISABLED", listOf(MetricPolicyRule("a", "b"))), reply(GetMetricPolicyOperationDeserializer(), 200, metric).metricPolicy)
    }

    @Test
    fun nullRequestMembersAreLeftOutOfTheBody() {
        assertJsonPost("{}", DescribeContainerOperationSerializer().serialize(context, DescribeContainerRequest()))
        assertJsonPost("{}", StartAccessLoggingOperationSerializer().serialize(context, StartAccessLoggingRequest()))
        // Null tags leave out the key, while an empty list is still written.
        assertJsonPost("""{"ContainerName":"c"}""", CreateContainerOperationSerializer().serialize(context, CreateContainerRequest("c")))
        assertJsonPost("""{"ContainerName":"c","Tags":[]}""", CreateContainerOperationSerializer().serialize(context, CreateContainerRequest("c", emptyList())))
    }
}
