/*
 * Lets the user choose a time zone id. onCreate fills an ArrayAdapter with the ids from
 * TimeZone.getAvailableIDs, sorted in string order, and the text field filters that adapter as the
 * user types. Tapping a row returns the id as a RESULT_OK extra under EXTRA_TIME_ZONE and closes
 * the screen.
 */
package top.melvibex.charge.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import app.ui.base.BaseActivity
import top.melvibex.charge.R
import java.util.TimeZone

/** Picks a time zone id from a filterable list and hands it back under "timeZone". */
class TimeZoneActivity : BaseActivity() {

    companion object {
        const val EXTRA_TIME_ZONE = "timeZone"

        fun start(activity: Activity?, requestCode: Int) {
            activity?.startActivityForResult(Intent(activity, TimeZoneActivity::class.java), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.time_zone)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, TimeZone.getAvailableIDs().sorted())
        val list = findViewById<ListView>(R.id.time_zone_list)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_TIME_ZONE, adapter.getItem(position)))
            finish()
        }
        findViewById<EditText>(R.id.time_zone_filter).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The filter runs on each keystroke; clearing the text brings back the full list.
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
