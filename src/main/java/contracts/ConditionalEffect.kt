package contracts

import markers.ContractDsl
import kotlin.SinceKotlin

/**
 * Effect that holds only when its condition is true. It is produced by implies.
 */
@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
public interface ConditionalEffect : Effect
