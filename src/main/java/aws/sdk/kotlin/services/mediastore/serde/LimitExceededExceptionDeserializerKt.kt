/*
 * Same Message-only parsing as the other modeled errors, here for LimitExceededException.
 */
package aws.sdk.kotlin.services.mediastore.serde

import aws.sdk.kotlin.services.mediastore.model.LimitExceededException

internal fun deserializeLimitExceededExceptionError(builder: LimitExceededException.Builder, payload: ByteArray) =
    deserializeErrorMessage(builder, payload)
