/*
 * Collects feedback input and hands it to FeedbackViewModel, which owns the state. Text watchers
 * push the message and contact into it, the picker adds picture uris, and the submit button asks
 * it to send. The screen then redraws from the view model's LiveData: the text, whether the add
 * button is enabled, the list of attached pictures and the result of sending, which closes the
 * screen on success.
 */
package top.melvibex.charge.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.ui.base.BaseActivity
import app.util.ToastHelper
import forgotpwd.FeedbackViewModel
import forgotpwd.ResultState
import top.melvibex.charge.R

/** Sends feedback: a text, an optional contact and up to five pictures (FeedbackViewModel). */
class FeedbackActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    private val viewModel: FeedbackViewModel by viewModels()

    /** A picked picture is attached once; the view model refuses more than its limit. */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && !viewModel.containsFile(uri)) {
            // When the resolver reports no type, the generic image type is used.
            viewModel.addFile(uri, contentResolver.getType(uri) ?: "image/*")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback)
        val content = findViewById<EditText>(R.id.feedback_content)
        val contact = findViewById<EditText>(R.id.feedback_contact)
        val files = findViewById<LinearLayout>(R.id.feedback_files)
        val submit = findViewById<Button>(R.id.feedback_submit)
        content.doAfterTextChanged { viewModel.setText(it?.toString().orEmpty()) }
        contact.doAfterTextChanged { viewModel.setContactInfo(it?.toString().orEmpty()) }
        val addFile = findViewById<Button>(R.id.feedback_add_file)
        addFile.setOnClickListener { pickPicture.launch("image/*") }
        submit.setOnClickListener { viewModel.submitFeedback() }

        // setText would fire doAfterTextChanged and push the same text back, so equal text is
        // skipped; this stops the round trip and keeps the cursor where the user left it.
        viewModel.textLive.observe(this) { if (it != content.text.toString()) content.setText(it) }
        // The flag turns false once the list holds its five pictures: it is the add button's.
        viewModel.submitEnabledLive.observe(this) { addFile.isEnabled = it }
        // One row per attached picture; tapping a row removes it.
        viewModel.filesLive.observe(this) { items ->
            files.removeAllViews()
            // The rows were cleared just above, so the list is rebuilt from the whole set on every
            // change.
            items.forEach { item ->
                files.addView(TextView(this).apply {
                    // A uri with no path gives a null segment, which shows as an empty row.
                    text = item.getMediaUri().lastPathSegment
                    setPadding(0, 16, 0, 16)
                    setOnClickListener { viewModel.removeFile(item) }
                })
            }
        }
        // When getContentIfNotHandled gives null, nothing happens; Idle is treated as sending in
        // progress.
        viewModel.resultStateLive.observe(this) { event ->
            when (val state = event.getContentIfNotHandled()) {
                is ResultState.Idle -> showLoading()
                is ResultState.Success -> {
                    hideLoading()
                    ToastHelper.show(state.message)
                    // Only success closes the screen; an error leaves the input in place for
                    // another try.
                    finish()
                }
                is ResultState.Error -> {
                    hideLoading()
                    ToastHelper.show(state.message)
                }
                null -> {}
            }
        }
    }
}
