package contracts

import markers.ContractDsl
import kotlin.SinceKotlin

/**
 * The body is empty, so the builder lambda never runs at run time.
 */
@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
public fun contract(builder: ContractBuilder.() -> Unit) { }
