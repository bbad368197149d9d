package contracts

import kotlin.SinceKotlin
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * BINARY retention keeps the marker in class files but hides it from reflection.
 */
@SinceKotlin("1.3")
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
/**
 * Opt-in marker for the contract API.
 */
@RequiresOptIn
public annotation class ContractMarker
