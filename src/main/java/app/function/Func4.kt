package app.function

/**
 * A function object of four arguments, called with call syntax.
 */
public interface Func4<T1, T2, T3, T4, R> : Function<R> {
    public operator fun invoke(arg1: T1, arg2: T2, arg3: T3, arg4: T4): R
}
