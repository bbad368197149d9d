package app.function

/**
 * A function object of six arguments, called with call syntax.
 */
public interface Func6<T1, T2, T3, T4, T5, T6, R> : Function<R> {
    public operator fun invoke(arg1: T1, arg2: T2, arg3: T3, arg4: T4, arg5: T5, arg6: T6): R
}
