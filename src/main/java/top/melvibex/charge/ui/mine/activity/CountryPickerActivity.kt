/*
 * Shows a searchable list of countries built from the platform's ISO country codes and returns the
 * tapped one to the launching activity. onCreate builds the adapter from the sorted list plus a
 * selection callback, then sends every change in the search field to the adapter's filter. A
 * selection stores the Country in the result Intent under SELECTED_COUNTRY_EXTRA, sets RESULT_OK
 * and closes the screen.
 */
package top.melvibex.charge.ui.mine.activity

import adapters.CountryAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListTitleBarBinding
import top.melvibex.charge.model.Country
import java.util.Locale

class CountryPickerActivity : AppCompatActivity() {
    private lateinit var binding: ListTitleBarBinding
    private lateinit var adapter: CountryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListTitleBarBinding.inflate(layoutInflater).let {
            setContentView(it.root)
            it
        }

        // Initialize adapter
        adapter = CountryAdapter(loadCountries(), ::returnSelectedCountry)

        // Initialize RecyclerView
        binding.list.run {
            layoutManager = LinearLayoutManager(this@CountryPickerActivity)
            // The label is required because inside run the bare name adapter means the
            // RecyclerView's own property.
            adapter = this@CountryPickerActivity.adapter
        }

        // Set up search functionality
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The list is filtered again on each keystroke, using the whole current text.
                adapter.filter.filter(s)
            }
        })
    }

    private fun loadCountries(): List<Country> {
        // Get countries and sort them alphabetically
        return Locale.getISOCountries().mapNotNull {
            // With an empty language, displayCountry gives the country name in the device's
            // default locale; codes that have no name are dropped.
            val locale = Locale("", it)
            if (locale.displayCountry.isNotEmpty()) {
                Country(it, locale.displayCountry)
            } else {
                null
            }
        }.toSet().sortedWith(CountryNameComparator())
    }

    /**
     * Return the selected country to the caller and close this activity.
     */
    private fun returnSelectedCountry(selectedCountry: Country) {
        Intent().let {
            it.putExtra(SELECTED_COUNTRY_EXTRA, selectedCountry)
            // The result has to be set before finish() so the caller receives it.
            setResult(RESULT_OK, it)
            finish()
        }
    }

    private class CountryNameComparator : Comparator<Country> {
        override fun compare(o1: Country, o2: Country): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    companion object {
        /**
         * The key to save the selected country in the Intent extra.
         */
        const val SELECTED_COUNTRY_EXTRA = "EXTRA_SELECTED_COUNTRY"
    }
}
