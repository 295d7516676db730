/*
 * Adapts a suspend lambda with a receiver into a continuation frame. The first resume starts the
 * block on the given receiver, and the next resume passes the block's result on to completion. The
 * suppressions allow subclassing the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CreateCoroutineContinuation(
  completion: Continuation<Any?>?,
  context: CoroutineContext?,
  val block: suspend Any?.() -> Any?,
  val receiver: Any?
) : ContinuationImpl(completion, context) {
  // 0 = not started, 1 = block invoked, 2 = completed
  var label = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val current = label
    if (current != 0) {
      if (current != 1) {
        throw IllegalStateException("This coroutine had already completed")
      }
      label = 2
      return result.getOrThrow()
    }
    label = 1
    // A failure handed to the first resume is rethrown before the block runs.
    result.getOrThrow()
    @Suppress("UNCHECKED_CAST")
    return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
  }
}
