// Stand-in for the client runtime's base service exception (outside code, not fetched): it holds
// the error metadata that setAseErrorMetadata records.
package aws.smithy.kotlin.runtime

import aws.smithy.kotlin.runtime.http.response.HttpResponse

open class ServiceException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {
    var errorCode: String? = null
    var errorMessage: String? = null
    var requestId: String? = null
    var response: HttpResponse? = null
}
