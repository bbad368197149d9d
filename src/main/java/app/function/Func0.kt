package app.function

/**
 * A function object taking no arguments, callable as f().
 */
public fun interface Func0<R> : Function<R> {
    public operator fun invoke(): R
}
