package app.function

/**
 * A function object of three arguments, called with call syntax.
 */
public interface Func3<T1, T2, T3, R> : Function<R> {
    public operator fun invoke(arg1: T1, arg2: T2, arg3: T3): R
}
