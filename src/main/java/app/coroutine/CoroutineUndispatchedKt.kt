// 访问kotlinx.coroutines与标准库的内部API
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/** 在completion的线程上下文中直接启动协程 */
fun <T> (suspend () -> T).startUndispatchedCoroutine(completion: Continuation<T>) {
    // probeCoroutineCreated can return a different continuation for debug probes, and every later
    // resume uses its return value rather than the original completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? =
        runCatching {
            val context = completion.context
            // The context's thread-local elements are installed only while the body runs
            // synchronously up to its first suspension. The finally block restores the caller's
            // values even when the body throws.
            val oldValue = updateThreadContext(context, null)
            try {
                startCoroutineUninterceptedOrReturn(actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        }.getOrElse {
            // An exception thrown before the first suspension is delivered to the completion and
            // not rethrown. The function then returns without a second resume.
            actualCompletion.resumeWith(Result.failure(it))
            return
        }

    // COROUTINE_SUSPENDED means the body will resume the completion itself later. Any other value
    // is the finished result and is passed on at once.
    if(result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}


/** 在completion的线程上下文中直接启动带接收者的协程 */
fun <R, T> (suspend R.() -> T).startUndispatchedCoroutineWithReceiver(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? =
        runCatching {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        }.getOrElse {
            actualCompletion.resumeWith(Result.failure(it))
            return
        }

    if(result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Follows the same flow as startUndispatchedCoroutine but without switching thread context, so the
 * body runs with whatever thread-local state the caller has.
 */
fun <T> (suspend () -> T).startUndispatchedBlock(completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? =
        runCatching {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        }.getOrElse {
            actualCompletion.resumeWith(Result.failure(it))
            return
        }

    if(result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}


fun <R, T> (suspend R.() -> T).startUndispatchedBlockWithReceiver(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? =
        runCatching {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        }.getOrElse {
            actualCompletion.resumeWith(Result.failure(it))
            return
        }

    if(result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}


/**
 * block receives the probed completion and must return either COROUTINE_SUSPENDED or the final
 * value, which this function then delivers. A throw from block becomes a failed resume.
 */
fun <T> startUndispatchedWithCompletion(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? =
        runCatching {
            block(actualCompletion)
        }.getOrElse {
            actualCompletion.resumeWith(Result.failure(it))
            return
        }

    if(result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}



/** @suppress **/
internal fun <T, R> ScopeCoroutine<T>.runCancellableWithReceiver(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // The body runs with this scope coroutine as its completion. A throw is captured as
    // CompletedExceptionally, so it passes through makeCompletingOnce like any other result.
    val result = runCatching { block.startCoroutineUninterceptedOrReturn(receiver, this) }.getOrElse { CompletedExceptionally(it) }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // makeCompletingOnce returns COMPLETING_WAITING_CHILDREN while children are still active. The
    // caller then suspends, and the result arrives when the children finish.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        // A failed final state is thrown to the caller, whether it came from the body or from
        // cancellation.
        throw state.cause
    }
    // unboxState strips the wrapper used for incomplete-state values before returning.
    return state.unboxState()
}

/** 与runCancellableWithReceiver相同，但忽略由本协程自身触发的超时异常 */
internal fun <T, R> ScopeCoroutine<T>.runCancellableWithReceiverChecked(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = runCatching { block.startCoroutineUninterceptedOrReturn(receiver, this) }.getOrElse { CompletedExceptionally(it) }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause = state.cause
        if (!(cause is TimeoutCancellationException && cause.coroutine === this)) {
            throw cause
        }
        // The timeout belonged to this coroutine, so it is swallowed. A body that itself threw
        // still throws its own exception; otherwise its value is returned. For example, a body
        // that returned 5 as the timeout fired yields 5.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return state.unboxState()
}

/** @suppress */
internal fun <T> ScopeCoroutine<T>.runCancellableWithShouldThrow(
    shouldThrow: (Throwable) -> Boolean,
    startBlock: () -> Any?
): Any? {
    // shouldThrow generalizes the timeout check above by deciding which final causes reach the
    // caller, and startBlock starts the body itself.
    val result = runCatching { startBlock() }.getOrElse { CompletedExceptionally(it) }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        if (shouldThrow(state.cause)) {
            throw state.cause
        }
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return state.unboxState()
}
