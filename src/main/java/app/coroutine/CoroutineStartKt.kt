/*
 * Starts coroutines through their interceptor in cancellable mode and turns any exception thrown
 * during start-up into a failed completion. Each starter catches a Throwable and hands it to
 * resumeWithFailure. That function resumes the given continuation with the failure and then
 * rethrows, so both the completion and the caller see the exception.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/** 以失败恢复completion，然后重新抛出该异常 */
fun resumeWithFailure(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

/** 安全地执行block */
inline fun runBlockSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}

/** 启动可取消的协程 */
@InternalCoroutinesApi
public fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    try {
        // createCoroutineUnintercepted builds the coroutine without running it, intercepted wraps
        // it with the context's dispatcher, and resuming with Unit starts the body.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}

/** 启动可取消的协程 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
    receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}

/** 启动可取消的协程，失败时交给fatalCompletion */
public fun Continuation<Unit>.startCoroutineFatal(
    fatalCompletion: Continuation<*>
) {
    try {
        // Failures go to fatalCompletion, not to this continuation.
        this.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(fatalCompletion, e)
    }
}
