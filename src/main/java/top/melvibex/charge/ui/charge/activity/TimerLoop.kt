/*
 * Polls charge info, checking before each wait, so the first load happens at once.
 */
package top.melvibex.charge.ui.charge.activity

import android.text.TextUtils

import kotlinx.coroutines.delay

// Refreshes every 30 seconds while both identifiers are set.
suspend fun ChargeActivity.timerLoop() {
    // The bound is effectively endless: the loop ends when its coroutine is cancelled during
    // delay.
    for (i in 0 until Int.MAX_VALUE) {
        if (!TextUtils.isEmpty(chargeViewModel.chargerId)
            && !TextUtils.isEmpty(chargeViewModel.connectorId)
        ) chargeViewModel.loadChargeInfo()
        delay(30000)
    }
}
