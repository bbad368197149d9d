package annotations.markers

/**
 * Opt-in marker that warns rather than errors when used without opting in.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@SinceKotlin("1.9")
public annotation class ReleaseMarkerV19
