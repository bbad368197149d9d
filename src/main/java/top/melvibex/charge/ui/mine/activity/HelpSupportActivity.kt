/*
 * Shows support contact details on a screen that reuses the personal-page layout. Fixed values are
 * written into three of its rows through the renamed extension properties below. onCreate sets
 * them only when accountService reports a current user.
 */
package top.melvibex.charge.ui.mine.activity

import app.ui.binding.PersonalBinding
import app.ui.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle

// The page's three contact rows.
private val PersonalBinding.emailRow get() = personalAccount
private val PersonalBinding.openingHoursRow get() = personalSettings
private val PersonalBinding.phoneRow get() = personalOrders

class HelpSupportActivity : BaseActivity() {
    private lateinit var binding: PersonalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        populateContactInfo()
        setupExtra()
    }

    private fun populateContactInfo() {
        // With no signed-in user, the rows keep whatever the layout shows.
        if (accountService.currentUser() != null) {
            binding.emailRow.setValue("support@company.example")
            binding.openingHoursRow.setValue("09:00-18:00")
            binding.phoneRow.setValue("0000-00000000")
        }
    }

    private fun setupExtra() {
    }

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, HelpSupportActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
