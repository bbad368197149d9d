/*
 * Collects ID tags to add from three sources: text typed into the form field, the ID of an NFC-A
 * tag tapped while the screen is in the foreground, or the non-blank lines of a chosen plain-text
 * file. Typed and NFC values are sent when the left button is pressed, and file contents are first
 * shown in a confirmation dialog. Every path ends in viewModel.addIdTags, whose result LiveData is
 * observed from onCreate. A successful save shows a dialog whose OK action returns RESULT_OK and
 * closes the screen. NFC reader mode is switched on in onResume and off in onPause, so tags are
 * read only while the screen is visible.
 */
package top.melvibex.charge.ui.idtag.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import device.protocol.CryptoUtil
import app.ui.binding.TitleBarFormBinding
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import java.util.Objects
import top.melvibex.charge.R as AppR
import app.util.showToast
import idtag.AddIdTagViewModel

class AddIdTagActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * A null context does nothing. The caller receives the outcome in its own onActivityResult
         * under the given requestCode.
         */
        fun launch(context: Activity?, requestCode: Int) {
            if (context != null) {
                val intent = Intent(context, AddIdTagActivity::class.java)
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    private val viewModel: AddIdTagViewModel by viewModels()
    private lateinit var binding: TitleBarFormBinding

    override fun onClick(v: View?) {
        if (v === binding.rightButton) {
            openFilePicker()
            return
        }
        if (v === binding.leftButton) {
            // Only the trimmed field text is sent, as a one-element list. Blank input is ignored
            // without any message.
            val idTagText = binding.editText.text.toString().trim()
            if (idTagText.isNotEmpty()) {
                val idTags = listOf(idTagText)
                viewModel.addIdTags(idTags)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TitleBarFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeResult()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        enableNfcReader()
    }

    private fun enableNfcReader() {
        val adapter = NfcAdapter.getDefaultAdapter(this)
        // Without NFC hardware, or with NFC switched off, reader mode is never requested, so the
        // form still works by typing or by file.
        if (adapter == null || !adapter.isEnabled) return
        // The reader callback runs off the main thread, which is why showTagId posts its view
        // update through runOnUiThread. Skipping the NDEF check means only the tag's ID is used,
        // not its contents.
        adapter.enableReaderMode(this, { tag -> showTagId(tag) }, NfcAdapter.FLAG_READER_NFC_A
                or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    private fun showTagId(tag: Tag) {
        val tagId = tag.id
        if (tagId.isEmpty()) return
        // requireNonNull throws if toHex returns null. The hex text is uppercased, and each tap
        // overwrites whatever is in the field.
        val idTag = Objects.requireNonNull(CryptoUtil.toHex(tagId)).uppercase(Locale.getDefault())
        runOnUiThread { setTagIdText(idTag) }
    }

    private fun setTagIdText(idTag: String) = binding.editText.setText(idTag)

    override fun onPause() {
        super.onPause()
        disableNfcReader()
    }

    private fun disableNfcReader() {
        val adapter = NfcAdapter.getDefaultAdapter(this)
        if (adapter == null || !adapter.isEnabled) return
        adapter.disableReaderMode(this)
    }

    private fun observeResult() {
        viewModel.result.observe(this) { handleSaveResult(it) }
    }

    private fun handleSaveResult(result: Pair<Boolean, String>) {
        // The message in result.second is shown for both success and failure. Only the success
        // dialog carries a callback, so a failed save leaves the user on this screen to retry.
        hideLoading()
        if (result.first) {
            val okCallback: (() -> Unit)? = {
                setResult(RESULT_OK)
                finish()
            }
            showResultDialog(result.second, null, okCallback)
        } else {
            showResultDialog(result.second, null, null)
        }
    }

    private fun setListeners() {
        binding.leftButton.setOnClickListener(this)
        binding.rightButton.setOnClickListener(this)
    }

    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A cancelled picker or a missing URI reads nothing.
            val uri = data?.data ?: return
            readIdTagsFromFile(uri)
        }
    }

    private fun readIdTagsFromFile(uri: Uri) {
        try {
            contentResolver.openInputStream(uri).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    val idTagList = ArrayList<String>()
                    var line: String?
                    // one ID tag per line, blank lines are skipped
                    while (reader.readLine().also { line = it } != null) {
                        // Trimming every character up to a space also strips tabs and carriage
                        // returns, so "  AB12\r" becomes "AB12". Duplicate lines are kept.
                        val idTag = line!!.trim { it <= ' ' }
                        if (idTag.isNotEmpty()) {
                            idTagList.add(idTag)
                        }
                    }
                    if (idTagList.isEmpty()) {
                        showToast(getString(AppR.string.func_opt_no_idtag_in_file))
                        // Because use is inline, this return leaves readIdTagsFromFile while still
                        // closing the reader and the stream.
                        return
                    }
                    showIdTagsDialog(idTagList)
                }
            }
        } catch (ex: Exception) {
            // Any failure while opening or reading the file ends here, including a null stream
            // from openInputStream, which makes the InputStreamReader constructor throw.
            showToast(getString(AppR.string.func_opt_read_file_fail))
        }
    }

    private fun showIdTagsDialog(idTagList: List<String>) {
        val rootView = View.inflate(this, AppR.layout.dialog_confirm_idtags, null)
        val dialog = AlertDialog.Builder(this).setView(rootView).show()
        // Touching outside the dialog no longer closes it, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false)
        val idTagsTextView = rootView.findViewById<TextView>(AppR.id.idTagListTextView)
        val confirmTextView = rootView.findViewById<TextView>(AppR.id.confirmTextView)
        val cancelTextView = rootView.findViewById<TextView>(AppR.id.cancelTextView)
        idTagsTextView.text = TextUtils.join("\n", idTagList)
        confirmTextView.setOnClickListener { onConfirmClicked(dialog, idTagList, it) }
        cancelTextView.setOnClickListener { onCancelClicked(dialog, it) }
    }

    private fun onConfirmClicked(dialog: AlertDialog, idTagList: List<String>, v: View?) {
        // The dialog is closed before the save starts, so its result appears in a separate dialog.
        dialog.dismiss()
        viewModel.addIdTags(idTagList)
    }

    private fun onCancelClicked(dialog: AlertDialog, v: View?) {
        dialog.cancel()
    }
}
