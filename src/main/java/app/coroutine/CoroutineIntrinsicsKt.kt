@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons

/**
 * Reads an internal marker that is made reachable by the suppressed visibility checks. A block
 * that returns it signals that it will resume the continuation later.
 */
@SinceKotlin("1.3")
public val COROUTINE_SUSPENDED: Any
    get() = CoroutineSingletons.COROUTINE_SUSPENDED

// The compiler supplies the real body; this one only runs if it is called without that.
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
public inline suspend fun <T> suspendCoroutineUninterceptedOrReturn(crossinline block: (Continuation<T>) -> Any?): T {
    throw NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic")
}
