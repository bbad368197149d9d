/*
 * Checks the formatting helpers in the app.util package against the string resources of
 * MainApplication. EnergyFormatter must pick its units at fixed thresholds and round to set
 * decimals, and ChargeStatusHelper must map status codes to a transaction path, an action label, a
 * status text and a colour.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargeFormattingTest {
    private fun text(id: Int) = MainApplication.instance.getString(id)

    @Test
    fun energyAndPowerSwitchUnitsAtTheirThresholds() {
        // A null energy is shown as "0" kWh.
        assertEquals("0" to text(R.string.unitKwh), EnergyFormatter.formatKwhAdaptive(null))
        // Just below the switch point, 99999.5 stays in kWh with three decimals.
        assertEquals("99999.500" to text(R.string.unitKwh), EnergyFormatter.formatKwhAdaptive(99999.5))
        // 250000 kWh is divided by 1000 and shown as 250.000 MWh.
        assertEquals("250.000" to text(R.string.unitMwh), EnergyFormatter.formatKwhAdaptive(250000.0))
        // Power is taken in watts: 999999 stays in W with two decimals, while 2500000 becomes
        // 2500.00 kW.
        assertEquals("999999.00" to text(R.string.unitW), EnergyFormatter.formatPowerAdaptive(999999.0))
        assertEquals("2500.00" to text(R.string.unitKw), EnergyFormatter.formatPowerAdaptive(2500000.0))
        assertEquals("1.23" to text(R.string.kwhUnitSuffix), EnergyFormatter.formatKwhTwoDecimals(1.234))
        assertEquals("12.346", EnergyFormatter.formatKwhValue(12.3456))
    }

    @Test
    fun statusCodesChooseTheActionAndItsLabel() {
        val start = "v1/transaction/remoteStartTransaction"
        val stop = "v1/transaction/remoteStopTransaction"
        // Codes -1 to 9 map to: none for -1 and 0, start for 1 and 2, stop for 3 to 5, start for 6
        // and 7, and none for 8 and 9.
        assertEquals(listOf("", "", start, start, stop, stop, stop, start, start, "", ""),
            (-1..9).map { ChargeStatusHelper.getTransactionPath(it) })
        assertEquals(text(R.string.stopCharging), ChargeStatusHelper.getStatusDescription(4))
        assertEquals(text(R.string.startCharging), ChargeStatusHelper.getStatusDescription(7))
        // Status 7 reads as faulted yet its action is start, so text and action label follow
        // separate mappings.
        assertEquals(text(R.string.statusFaulted), ChargeStatusHelper.getStatusText(7))
        assertEquals(text(R.string.statusIdle), ChargeStatusHelper.getStatusText(8))
        assertNotEquals(ChargeStatusHelper.getStatusColor(3), ChargeStatusHelper.getStatusColor(4))
    }
}
