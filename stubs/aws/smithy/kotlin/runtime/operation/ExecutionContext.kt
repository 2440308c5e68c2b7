// Stand-in for the client runtime's operation context (outside code, not fetched): the serde layer
// only hands it on.
package aws.smithy.kotlin.runtime.operation

class ExecutionContext
