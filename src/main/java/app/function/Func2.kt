package app.function

/**
 * A function object of two arguments, called with call syntax.
 */
public interface Func2<T1, T2, R> : Function<R> {
    public operator fun invoke(arg1: T1, arg2: T2): R
}
