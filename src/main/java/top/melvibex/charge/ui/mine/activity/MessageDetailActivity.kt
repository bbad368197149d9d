/*
 * Shows one received message, passed in the Intent as a Serializable AppMessageView under
 * EXTRA_MESSAGE. Its title, formatted receive time and body fill the header layout's text views. A
 * link button appears only when the message has a non-blank deep link. A missing extra or one of
 * the wrong type shows a toast and closes the screen before any view is filled.
 */
package top.melvibex.charge.ui.mine.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.PageHeaderBinding
import top.melvibex.charge.R
import top.melvibex.charge.model.message.AppMessageView
import java.text.SimpleDateFormat
import java.util.Locale

// The button that opens the message's deep link.
private val PageHeaderBinding.openLinkButton get() = backButton

class MessageDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Callers must put an AppMessageView under this key; any other type is treated like a
         * missing extra.
         */
        const val EXTRA_MESSAGE = "extra_message"
    }

    private lateinit var binding: PageHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PageHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        loadMessage()
    }

    private fun initViews() {
    }

    private fun loadMessage() {
        @Suppress("DEPRECATION")
        val message = intent.getSerializableExtra(EXTRA_MESSAGE) as? AppMessageView

        if (message == null) {
            // 无效的消息，返回上一页
            Toast.makeText(this, getString(R.string.message_invalid), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 设置消息内容
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // 标题
        binding.thirdText.text = message.title

        // 时间
        binding.secondText.text = dateFormat.format(message.receivedAt)

        // 消息内容
        binding.firstText.text = message.content

        // 如果有深度链接，显示按钮
        if (!message.deepLinkUrl.isNullOrBlank()) {
            // The listener is set only in this branch, so the hidden button never has a click
            // action.
            binding.openLinkButton.visibility = View.VISIBLE
            binding.openLinkButton.setOnClickListener {
                openUrl(message.deepLinkUrl)
            }
        } else {
            binding.openLinkButton.visibility = View.GONE
        }
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // ActivityNotFoundException means no installed app handles the link, so the user gets a
        // toast instead of a crash.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.no_app_for_link), Toast.LENGTH_SHORT).show()
        }
    }
}
