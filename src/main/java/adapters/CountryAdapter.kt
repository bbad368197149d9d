/*
 * Shows a filterable country list: shown holds the subset on screen, getFilter computes a new
 * subset from the full countries list, and publishResults swaps it in and redraws every row.
 */
package adapters

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import top.melvibex.charge.model.Country

/**
 * The country list; the filter keeps the countries whose name or code contains the typed text,
 * and a tap hands the country to onSelect.
 */
class CountryAdapter(private val countries: List<Country>, private val onSelect: (Country) -> Unit) :
    RecyclerView.Adapter<CountryAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as the full list; only publishResults replaces it.
     */
    private var shown: List<Country> = countries

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is given in raw pixels, not dp, so its size on screen changes with screen
            // density.
            setPadding(32, 32, 32, 32)
        }
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = shown[position]
        holder.text.text = country.name
        holder.text.setOnClickListener { onSelect(country) }
    }

    override fun getItemCount(): Int = shown.size

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or all-blank query trims to empty and yields the full list, so clearing the
            // search box brings back every country.
            val query = constraint?.toString()?.trim().orEmpty()
            val matches = if (query.isEmpty()) countries else countries.filter {
                it.name.contains(query, ignoreCase = true) || it.code.contains(query, ignoreCase = true)
            }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // When the results carry no list, the full list is shown instead of an empty one.
            shown = results?.values as? List<Country> ?: countries
            notifyDataSetChanged()
        }
    }
}
