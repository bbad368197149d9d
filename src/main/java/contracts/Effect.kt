package contracts

import markers.ContractDsl
import kotlin.SinceKotlin

/**
 * Base type shared by every effect a contract can declare.
 */
@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
public interface Effect
