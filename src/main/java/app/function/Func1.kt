package app.function

/**
 * A one-argument function object; T1 is contravariant, accepting supertypes.
 */
public fun interface Func1<in T1, R> : Function<R> {
    public operator fun invoke(arg1: T1): R
}
