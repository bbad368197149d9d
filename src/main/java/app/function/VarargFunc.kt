package app.function

import kotlin.jvm.internal.FunctionBase

@SinceKotlin(version = "1.3")
public interface VarargFunc<out R> : Function<R>, FunctionBase<R> {

    /**
     * Arity is declared by the implementer, since vararg invoke accepts any count.
     */
    override val arity: Int

    operator fun invoke(vararg args: Any?): R
}
