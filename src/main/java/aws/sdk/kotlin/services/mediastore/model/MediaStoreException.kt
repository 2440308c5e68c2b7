package aws.sdk.kotlin.services.mediastore.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * Base of every MediaStore service error. The error code, message and request id are recorded on
 * it by setAseErrorMetadata.
 */
open class MediaStoreException(message: String?, cause: Throwable? = null) : ServiceException(message, cause)

/**
 * Builder of a modeled error: each one has only the optional Message member, so correctErrors()
 * has nothing to fill in.
 */
open class ErrorBuilder<T : MediaStoreException>(private val create: (String?) -> T) {
    var message: String? = null

    fun correctErrors() {}

    fun build(): T = create(message)
}

class InternalServerError(message: String?) : MediaStoreException(message) {
    class Builder : ErrorBuilder<InternalServerError>(::InternalServerError)
}

class LimitExceededException(message: String?) : MediaStoreException(message) {
    class Builder : ErrorBuilder<LimitExceededException>(::LimitExceededException)
}

class ContainerInUseException(message: String?) : MediaStoreException(message) {
    class Builder : ErrorBuilder<ContainerInUseException>(::ContainerInUseException)
}

class ContainerNotFoundException(message: String?) : MediaStoreException(message) {
    class Builder : ErrorBuilder<ContainerNotFoundException>(::ContainerNotFoundException)
}

class PolicyNotFoundException(message: String?) : MediaStoreException(message) {
    class Builder : ErrorBuilder<PolicyNotFoundException>(::PolicyNotFoundException)
}

class CorsPolicyNotFoundException(message: String?) : MediaStoreException(message) {
    class Builder : ErrorBuilder<CorsPolicyNotFoundException>(::CorsPolicyNotFoundException)
}
