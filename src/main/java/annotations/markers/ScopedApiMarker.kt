package annotations.markers

/**
 * Callers must opt in; using it unopted only warns, and it applies to classes and functions alone.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@SinceKotlin("2.0")
public annotation class ScopedApiMarker
