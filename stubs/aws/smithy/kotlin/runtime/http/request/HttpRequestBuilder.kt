// Stand-in for the client runtime's HTTP request builder (outside code, not fetched).
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod

class HttpRequestBuilder {
    lateinit var method: HttpMethod
    val url = UrlBuilder()
    val headers = Headers()
    var body: HttpBody = HttpBody.Empty
}

class UrlBuilder {
    val path = PathBuilder()
}

class PathBuilder {
    var encoded: String = ""
}

fun HttpRequestBuilder.url(block: UrlBuilder.() -> Unit) {
    url.block()
}
