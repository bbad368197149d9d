package top.melvibex.charge.ui.mine.activity

import app.ui.binding.PersonalBinding
import app.ui.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle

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
        // Contact values are filled only for a signed-in user; otherwise the rows keep their
        // layout defaults.
        if (accountService.currentUser() != null) {
            binding.personalAccount.setValue("support@company.example")
            binding.personalSettings.setValue("09:00-18:00")
            binding.personalOrders.setValue("0000-00000000")
        }
    }

    private fun setupExtra() {
    }

    companion object {
        fun start(context: Context?) {
            // A null context does nothing.
            if (context != null) {
                val intent = Intent(context, HelpSupportActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
