package contracts

import markers.ContractDsl
import kotlin.SinceKotlin

@SinceKotlin("1.3")
@ContractMarker
@ContractDsl
public interface EffectBuilder : Effect {

	/**
	 * Turns a returns effect into a ConditionalEffect guarded by the expression.
	 */
	@ContractMarker
	@ContractDsl
	public infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
