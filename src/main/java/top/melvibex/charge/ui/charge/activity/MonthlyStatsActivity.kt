/*
 * Shows one charger's monthly totals. The charger id comes in as an intent extra, and onCreate
 * wires three LiveData of MonthlyStatsViewModel to a loading indicator, a toast and three text
 * views, then asks the view model to fetch. Data flows one way, from fetchMonthlyStats through
 * monthlyStats into the texts, and the activity keeps no state of its own.
 */
package top.melvibex.charge.ui.charge.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import app.charge.viewmodel.MonthlyStatsViewModel
import app.ui.base.BaseActivity
import app.util.EnergyFormatter
import app.util.ToastHelper
import top.melvibex.charge.R

/** A charger's charging totals of the current month. */
class MonthlyStatsActivity : BaseActivity() {
    private val viewModel: MonthlyStatsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_monthly_stats)
        val month = findViewById<TextView>(R.id.tv_stats_month)
        val energy = findViewById<TextView>(R.id.tv_stats_energy)
        val count = findViewById<TextView>(R.id.tv_stats_count)

        viewModel.loading.observe(this) { if (it) showLoading() else hideLoading() }
        viewModel.errorMessage.observe(this) { ToastHelper.show(it) }
        viewModel.monthlyStats.observe(this) { stats ->
            month.text = getString(R.string.monthly_stats_month, stats.month.orEmpty())
            val kwh = EnergyFormatter.formatKwhAdaptive(stats.energyKWH)
            // The two parts returned by formatKwhAdaptive are joined with no separator before
            // going into the template.
            energy.text = getString(R.string.monthly_stats_energy, kwh.first + kwh.second)
            // A missing count shows as 0.
            count.text = getString(R.string.monthly_stats_count, stats.count ?: 0)
        }
        // Without the extra, the fetch runs with an empty id.
        viewModel.fetchMonthlyStats(intent.getStringExtra(EXTRA_CHARGER_ID).orEmpty())
    }

    companion object {
        private const val EXTRA_CHARGER_ID = "chargerId"

        /**
         * A null context starts nothing.
         */
        fun startActivity(context: Context?, chargerId: String) {
            context?.startActivity(
                Intent(context, MonthlyStatsActivity::class.java).putExtra(EXTRA_CHARGER_ID, chargerId)
            )
        }
    }
}
