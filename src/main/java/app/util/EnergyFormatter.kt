/*
 * Turns nullable energy and power readings into display text, returning the number and its unit
 * label as a pair, except formatKwhValue, which returns the number alone. Null becomes "0" with
 * that method's base unit, and the two adaptive methods switch to a larger unit above a threshold.
 */
package app.util

import helper.NumberFormatter
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication

object EnergyFormatter {
    fun formatKwhWithUnit(kwhValue: Double?): Pair<String, String> =
        if (kwhValue == null) {
            "0" to MainApplication.getContext().getString(R.string.kwhUnitLabel)
        } else {
            NumberFormatter.formatFixed(kwhValue) to
                MainApplication.getContext().getString(R.string.kwhUnitLabel)
        }

    fun formatKwhValue(kwhValue: Double?): String =
        if (kwhValue == null) {
            "0"
        } else {
            NumberFormatter.formatFixed(kwhValue, 3)
        }

    /**
     * At 100,000 kWh or more, the value is divided by 1000 and labelled MWh, so 250,000 becomes
     * formatFixed(250.0, 3) with unitMwh. Negative values stay in kWh.
     */
    fun formatKwhAdaptive(kwhValue: Double?): Pair<String, String> =
        if (kwhValue == null) {
            "0" to MainApplication.getContext().getString(R.string.unitKwh)
        } else if (kwhValue < 100_000.0) {
            NumberFormatter.formatFixed(kwhValue, 3) to MainApplication.getContext().getString(R.string.unitKwh)
        } else {
            NumberFormatter.formatFixed(kwhValue / 1000, 3) to MainApplication.getContext().getString(R.string.unitMwh)
        }

    /**
     * Passes no digit count, so the decimals come from formatFixed's default, as in
     * formatKwhWithUnit; only the unit resource differs.
     */
    fun formatKwhTwoDecimals(kwhValue: Double?): Pair<String, String> =
        if (kwhValue == null) {
            "0" to MainApplication.getContext().getString(R.string.kwhUnitSuffix)
        } else {
            NumberFormatter.formatFixed(kwhValue) to
                MainApplication.getContext().getString(R.string.kwhUnitSuffix)
        }

    /**
     * Power switches units at 1,000,000 W: 2,500,000 W becomes formatFixed(2500.0, 2) labelled kW.
     */
    fun formatPowerAdaptive(wValue: Double?): Pair<String, String> =
        if (wValue == null) {
            "0" to MainApplication.getContext().getString(R.string.unitW)
        } else if (wValue < 1_000_000.0) {
            NumberFormatter.formatFixed(wValue, 2) to MainApplication.getContext().getString(R.string.unitW)
        } else {
            NumberFormatter.formatFixed(wValue / 1000, 2) to MainApplication.getContext().getString(R.string.unitKw)
        }
}
