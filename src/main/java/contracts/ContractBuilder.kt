package contracts

import markers.ContractDsl
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.SinceKotlin

@SinceKotlin("1.3")
@OptIn(ExperimentalContracts::class)
@ContractMarker
@ContractDsl
public interface ContractBuilder {
	@ContractDsl
	public fun returns(): ReturnsBuilder

	@ContractDsl
	public fun returns(value: Any?): ReturnsBuilder

	/**
	 * kind defaults to UNKNOWN, so no call count is claimed unless one is given.
	 */
	@ContractDsl
	public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlaceEffect

	@ContractDsl
	public fun returnsNotNull(): ReturnsNotNullBuilder
}
