package contracts

import markers.ContractDsl
import kotlin.SinceKotlin

/**
 * Returned by returns(). Chain implies to make the effect conditional.
 */
@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
public interface ReturnsBuilder : EffectBuilder
