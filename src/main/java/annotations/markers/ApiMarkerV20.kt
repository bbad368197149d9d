package annotations.markers

/**
 * Opt-in marker kept in binaries but not in reflection, warning on unopted use.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@SinceKotlin("2.0")
public annotation class ApiMarkerV20
