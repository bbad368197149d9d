package contracts

import markers.ContractDsl
import kotlin.SinceKotlin

/**
 * Returned by returnsNotNull(). Chain implies to tie a condition to a non-null result.
 */
@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
public interface ReturnsNotNullBuilder : EffectBuilder
