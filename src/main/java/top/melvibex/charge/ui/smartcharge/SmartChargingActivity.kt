/*
 * Shows and edits the price-based smart charging settings of one charger connector: an enable
 * toggle, a maximum price, a bidding-zone area code and a date whose prices are drawn as a stepped
 * line chart. onCreate stores the charger and connector ids on the view model, wires the input,
 * button and picker listeners, registers LiveData observers, sets up the chart, and only then asks
 * the view model for the saved settings and the area list. Both the settings and the area-list
 * observers try to match the saved eicCode against the list, so the saved area gets selected
 * whichever result arrives second. Changing the selected area or the date triggers fetchPrices,
 * and new prices or a new currency redraw the chart.
 */
package top.melvibex.charge.ui.smartcharge

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import app.offpeak.viewmodel.SmartChargingViewModel
import app.ui.base.BaseActivity
import app.ui.binding.ChargeDetailBinding
import marker.PriceMarkerView
import top.melvibex.charge.R
import top.melvibex.charge.model.charge.AreaCode
import top.melvibex.charge.model.charge.SmartPriceChargingVO
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SmartChargingActivity : BaseActivity() {

    lateinit var binding: ChargeDetailBinding
    val viewModel: SmartChargingViewModel by viewModels()

    companion object {
        const val TAG = "SmartChargingActivity"

        // A null context starts nothing; the extra keys written here must match the ones onCreate
        // reads.
        fun start(context: Context?, chargerId: String?, connectorId: String?) {
            context?.let {
                val i = Intent(it, SmartChargingActivity::class.java)
                i.putExtra("ChargerId", chargerId)
                i.putExtra("ConnectorId", connectorId)
                it.startActivity(i)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChargeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.stationId = intent.getStringExtra("ChargerId") ?: ""
        // A missing extra gives connector 1, but a non-numeric one makes toInt throw a
        // NumberFormatException; a missing charger id becomes an empty string.
        viewModel.connectorNo = intent.getStringExtra("ConnectorId")?.toInt() ?: 1

        setupInputs()      //AMOUNT INPUT LISTENER
        setupButtons()  //date and refresh buttons
        setupAreaCodeListener() // region/eicCode picker

        observeViewModel() // observe viewmodel
        setupPriceChart()

        // Results come back only through the observers registered above, so these calls stay after
        // observeViewModel.
        viewModel.fetchSmartChargingSettings()
        viewModel.fetchAreaCodes()


    }

    private fun observeViewModel() {
        viewModel.settings.observe(this) { settings ->
            if (settings != null) {
                binding.toggle.isChecked = settings.enable == 1
                settings.maxPrice?.let {
                    binding.amountInput.setText(NumberFormat.getInstance().format(it))
                }
                // The toggle's own listener sets these too, but it only fires when isChecked
                // actually changes, so the enabled state is set here directly as well.
                binding.inputLayout.isEnabled = settings.enable == 1
                binding.fourthButton.isEnabled = settings.enable == 1

                // Set area code selection from ViewModel
                if (!settings.areaCode.isNullOrBlank()) {
                    // If the area list has not arrived yet this finds nothing; the areaCodes
                    // observer repeats the match once the list comes in.
                    val areaCodes = viewModel.areaCodes.value ?: emptyList()
                    if (areaCodes.isNotEmpty()) {
                        val selected = areaCodes.find { it.eicCode == settings.areaCode }
                        selected?.let { viewModel.selectArea(it) }
                    }
                }
            }
        }

        viewModel.loading.observe(this) { isLoading ->
            binding.firstProgressBar.isVisible = isLoading
            // The save button stays disabled while settings are loading or saving.
            binding.thirdButton.isEnabled = !isLoading
        }

        viewModel.areaCodes.observe(this) { areaList ->
            // Auto-select region based on last saved settings if available
            val saved = viewModel.settings.value
            if (saved != null && !saved.areaCode.isNullOrBlank()) {
                val match = areaList.find { it.eicCode == saved.areaCode }
                if (match != null) {
                    viewModel.selectArea(match)
                    // A saved area wins over the country guess, so the fallback below is skipped.
                    return@observe
                }
            }
            // Otherwise, auto-select based on user country if no selection exists
            if (areaList.isNotEmpty() && viewModel.selectedArea.value == null) {
                val country = resolveCountryCode()
                val match = findAreaCodeByCountry(areaList, country)
                if (match != null) {
                    viewModel.selectArea(match)
                }
            }
        }

        viewModel.selectedArea.observe(this) { areaCode ->
            if (areaCode != null) {
                binding.labelFive.text = areaCode.toString()
                // Trigger price loading for newly selected region and current date
                viewModel.fetchPrices(areaCode.eicCode, viewModel.date.value)
            } else {
                binding.labelFive.text = getString(R.string.areaCodeNotSelected)
            }
        }

        viewModel.areaLoading.observe(this) { loading ->
            binding.secondProgressBar.isVisible = loading
            // The area picker is usable only when the list is not loading and smart charging is
            // switched on.
            binding.fourthButton.isEnabled = !loading && binding.toggle.isChecked
        }

        viewModel.date.observe(this) { ymd ->
            binding.labelSix.text = getString(R.string.currencyLabel, ymd)
            // Reload prices for the new date using the currently selected region (if any)
            val area = viewModel.selectedArea.value
            // With no area selected yet, a date change fetches nothing; the selectedArea observer
            // fetches once an area is chosen.
            area?.eicCode?.let { viewModel.fetchPrices(it, ymd) }
        }

        viewModel.prices.observe(this) {
            updatePriceChart(it)
        }

        // This LiveData carries the currency code, and null falls back to EUR. The chart is
        // redrawn so its label shows the new currency.
        viewModel.message.observe(this) { cur ->
            val currency = cur ?: "EUR"
            val hint = getString(R.string.priceHint, currency)
            binding.inputLayout.hint = hint
            // Update chart to reflect new currency unit
            val current = viewModel.prices.value
            if (!current.isNullOrEmpty()) updatePriceChart(current)
        }

        viewModel.fetching.observe(this) { loading ->
            binding.thirdProgressBar.isVisible = loading
            binding.secondButton.isEnabled = !loading // Disable refresh while loading
            binding.firstButton.isEnabled = !loading  // Disable date while loading
        }

        // A toast appears only when getContentIfNotHandled yields a message.
        viewModel.error.observe(this) { event ->
            event.getContentIfNotHandled()?.let { msg ->
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The signed-in user's country is preferred. The locale's country can be an empty string, and
     * findAreaCodeByCountry then returns null.
     */
    private fun resolveCountryCode(): String? {
        // Prefer current user's country code if available
        accountService.currentUser?.countryCode?.let { return it }
        // Fallback to current locale country code
        return resources.configuration.locale.country.uppercase(Locale.ROOT)
    }

    /**
     * Codes in the map resolve through their zone name; any other code is compared directly with
     * simpleName, ignoring case. For example, "lu" becomes "LU", maps to "DE_LU", and returns the
     * first area named DE_LU; "FR" is not mapped, so it matches an area named FR. A null or blank
     * code, or no match, gives null.
     */
    fun findAreaCodeByCountry(areaCodes: List<AreaCode>, countryCode: String?): AreaCode? {
        if (countryCode.isNullOrBlank()) return null
        Log.d(TAG, "findAreaCodeByCountry: $countryCode")
        // Map of country codes to their corresponding bidding zone simple names
        val countryToZone = mapOf(
            "IE" to "SEM", // Ireland - Single Electricity Market
            "DE" to "DE_LU", // Germany - Germany_Luxembourg zone
            "LU" to "DE_LU", // Luxembourg - Germany_Luxembourg zone
            "UA" to "UA-IPS", // Ukraine
        )

        val country = countryCode.uppercase(Locale.ROOT)
        val zone = countryToZone[country]
        return if (zone != null) {
            areaCodes.firstOrNull { it.simpleName.equals(zone, ignoreCase = true) }
        } else {
            areaCodes.firstOrNull { it.simpleName.equals(country, ignoreCase = true) }
        }
    }

    fun setupAreaCodeListener() {
        binding.fourthButton.setOnClickListener {
            showAreaCodePicker()
        }
    }

    fun setupButtons() {
        binding.firstButton.setOnClickListener { showDatePicker() }
        binding.secondButton.setOnClickListener { refreshPrices() }
    }

    fun setupPriceChart() {
        binding.chart.apply {
            description.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
            setPinchZoom(true)
            setDrawGridBackground(false)
            isHighlightPerTapEnabled = true
            isHighlightPerDragEnabled = true
            setDrawMarkers(true) // enable markers to show tooltip on tap
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                // Labels fall only on whole indices, which is what TimeAxisFormatter expects when
                // it truncates the value to an Int.
                granularity = 1f // show every index like an hour boundary
            }
            axisLeft.apply {
                setDrawGridLines(true)
                setDrawZeroLine(false)
            }
            axisRight.isEnabled = false
            legend.isEnabled = true
        }
    }


    fun setupInputs() {
        // Signed and decimal input is allowed. On API 26 and up, the locale-aware listener accepts
        // the locale's decimal separator, which fits the default-locale NumberFormat used to
        // format and parse the price.
        val digits = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DigitsKeyListener.getInstance(Locale.getDefault(), true, true)
        } else {
            @Suppress("DEPRECATION")
            DigitsKeyListener.getInstance(true, true)
        }
        binding.amountInput.keyListener = digits
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            binding.inputLayout.isEnabled = isChecked
            binding.fourthButton.isEnabled = isChecked
            // Switching off clears any earlier price error, since no price is needed then.
            if (!isChecked) binding.inputLayout.error = null
        }
        binding.thirdButton.setOnClickListener {
            val enable = if (binding.toggle.isChecked) 1 else 0
            // Unparseable input is treated as a missing price
            val maxPrice = try {
                // The default-locale parser reads the leading number, so under a German locale
                // "0,25" becomes 0.25. Empty or non-numeric text throws ParseException and is
                // treated as null.
                NumberFormat.getInstance().parse(binding.amountInput.text.toString())?.toDouble()
            } catch (_: ParseException) {
                null
            }
            val area = viewModel.selectedArea.value?.eicCode

            // A price and an area are required only when enabling. When disabling, the current
            // maxPrice and area are sent as they are, null included.
            var valid = true
            if (enable == 1) {
                if (maxPrice == null) {
                    binding.inputLayout.error = getString(R.string.invalidPriceError)
                    valid = false
                } else {
                    binding.inputLayout.error = null
                }
                if (area == null) {
                    Toast.makeText(this, getString(R.string.noAreaCodeSelected), Toast.LENGTH_LONG).show()
                    valid = false
                }
            } else {
                binding.inputLayout.error = null
            }
            if (!valid) {
                return@setOnClickListener
            }
            // Nothing is sent when validation fails; the price error and the toast explain why.
            viewModel.updateSmartChargingSettings(enable, maxPrice, area)
        }
    }

    /**
     * Without a selected area the chart is cleared and a toast is shown instead of fetching.
     */
    fun refreshPrices(){
        val area = viewModel.selectedArea.value
        if (area?.eicCode != null) {
            viewModel.fetchPrices(area.eicCode, viewModel.date.value)
        } else {
            binding.chart.data = null
            binding.chart.invalidate()
            Toast.makeText(this, getString(R.string.noPriceData), Toast.LENGTH_LONG).show()
        }

    }

    fun showAreaCodePicker() {
        val areas = viewModel.areaCodes.value ?: emptyList()
        if (areas.isEmpty()) {
            Toast.makeText(this, getString(R.string.noAreaCodes), Toast.LENGTH_SHORT).show()
            return
        }
        val items = areas.map { it.toString() }.toTypedArray()
        // The list index depends on AreaCode equality; -1 opens the dialog with no item checked.
        val currentIndex = viewModel.selectedArea.value?.let { areas.indexOf(it) } ?: -1
        AlertDialog.Builder(this)
            .setTitle(R.string.selectAreaCode)
            .setSingleChoiceItems(items, currentIndex) { dialog, which ->
                val selected = areas[which]
                // Selecting an area triggers the selectedArea observer, which fetches prices for
                // the new area.
                viewModel.selectArea(selected)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The picker opens on the view model's yyyy-MM-dd date. If that date is missing or can't be
     * parsed, it opens on today.
     */
    fun showDatePicker() {
        val currentDate = Calendar.getInstance()
        val ymd = viewModel.date.value
        if (ymd != null) {
            try {
                val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val d = fmt.parse(ymd)
                currentDate.time = d ?: Calendar.getInstance().time
            } catch (_: Exception) {
            }
        }
        val y = currentDate.get(Calendar.YEAR)
        val m = currentDate.get(Calendar.MONTH)
        val d = currentDate.get(Calendar.DAY_OF_MONTH)

        // DatePickerDialog gives a zero-based month (January is 0), the same convention as
        // Calendar.MONTH used above.
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            viewModel.setDate(year, month, dayOfMonth)
        }, y, m, d).show()
    }

    /**
     * Turns a point index into a time of day by treating the size points as equal slots over 24
     * hours. With 96 points, index 37 gives 37/96×1440 = 555 minutes, shown as "09:15"; with 24
     * points, index 13 gives "13:00". Indices outside 0 until size get an empty label.
     */
    private class TimeAxisFormatter(private val size: Int) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val index = value.toInt()
            if (index < 0 || index >= size) return ""
            val minutes = index.toFloat() / size * 24 * 60f
            val hour = (minutes / 60).toInt()
            val min = (minutes % 60).toInt()
            return String.format(Locale.US, "%02d:%02d", hour, min)
        }
    }

    /**
     * A null or empty list clears the chart and shows the no-data text.
     */
    fun updatePriceChart(prices: List<Float>?) {
        val chart = binding.chart
        if (prices.isNullOrEmpty()) {
            chart.data = null
            chart.setNoDataText(getString(R.string.noChartData))
            chart.invalidate()
            return
        }

        val size = prices.size
        // Dynamic x-axis formatter based on data size
        chart.xAxis.valueFormatter = TimeAxisFormatter(size)

        val entries = prices.mapIndexed { i, p -> Entry(i.toFloat(), p) }
        // Currency from the ViewModel for the chart label
        val currency = viewModel.message.value ?: "EUR"
        val label = getString(R.string.chartLabel, currency)

        // Hook marker to show tooltip with price details on tap
        val marker = PriceMarkerView(this).apply { setDataSize(size) }
        chart.marker = marker

        // When a data set already exists, only its values and label are replaced. Its styling,
        // including whether circles and values are drawn, stays as chosen for the data size it was
        // first built with.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val dataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            dataSet.values = entries
            dataSet.label = label
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set = LineDataSet(entries, label).apply {
                color = Color.parseColor("#4CAF50")
                setCircleColor(Color.parseColor("#4CAF50"))
                lineWidth = 2f
                valueTextColor = Color.DKGRAY
                valueTextSize = 9f
                // Show circles and values only for small datasets (e.g., 24h)
                if (size > 24) {
                    setDrawCircles(false)
                    setDrawValues(false)
                } else {
                    setDrawCircles(true)
                    circleRadius = 4f
                    setDrawValues(true)
                }
                setDrawFilled(true)
                fillColor = Color.parseColor("#4CAF50")
                fillAlpha = 50
                // STEPPED mode draws each price as flat across its slot.
                mode = LineDataSet.Mode.STEPPED
            }
            chart.data = LineData(set)
        }
        // fitScreen resets any zoom or drag so the new data is shown in full.
        chart.fitScreen()
        chart.invalidate()
        chart.animateX(800)
    }
}
