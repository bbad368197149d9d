package contracts

import markers.ContractDsl
import kotlin.SinceKotlin

/**
 * Declares how a lambda parameter is invoked within the function.
 */
@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
public interface CallsInPlaceEffect : Effect
