package annotations.markers

/**
 * Opt-in marker with no target list, so it keeps Kotlin's default targets and only warns.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@SinceKotlin("1.4")
public annotation class LegacyApiMarker
