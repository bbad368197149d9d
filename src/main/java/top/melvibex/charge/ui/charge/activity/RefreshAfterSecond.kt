/*
 * Suspends for one second, then asks the view model to reload charge info.
 */
package top.melvibex.charge.ui.charge.activity

import kotlinx.coroutines.delay

suspend fun ChargeActivity.refreshAfterSecond() {
    delay(1000)
    chargeViewModel.loadChargeInfo()
}
