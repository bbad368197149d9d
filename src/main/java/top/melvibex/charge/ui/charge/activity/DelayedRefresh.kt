/*
 * Reloads charge info after a pause, which is much shorter once logged out.
 */
package top.melvibex.charge.ui.charge.activity

import kotlinx.coroutines.delay

suspend fun ChargeActivity.delayedRefresh() {
    delay(if (isLoggedOut()) 50 else 2000)
    chargeViewModel.loadChargeInfo()
}
