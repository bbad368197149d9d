package contracts

import markers.ContractDsl
import app.function.Func1
import kotlin.SinceKotlin

/**
 * The body is empty, so the builder lambda never runs at run time.
 */
@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
@Func1
public fun contract(builder: ContractBuilder.() -> Unit) { }
