package top.melvibex.charge.ui.charge.activity

import kotlin.jvm.internal.FunctionAdapter

import androidx.lifecycle.Observer

// Adapts a Kotlin function to a LiveData observer; equality follows the wrapped function.
class FunctionObserver<T>(
    private val function: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {

    override fun onChanged(t: T?) = function.invoke(t)

    /**
     * Any observer that is a FunctionAdapter wrapping the same function counts as equal, so the
     * same lambda can be found again when removing an observer.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hash follows the wrapped function, so it stays consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function

}
