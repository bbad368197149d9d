/*
 * Shows one web page in an in-app WebView, with the URL and title passed as intent extras by the
 * companion start helper. onCreate inflates the binding, reads the extras, then sets up the title
 * bar; only when a URL is present does it enable JavaScript and storage, install the clients and
 * load the page, so the binding must exist before readIntentExtras and initViews run. The
 * WebViewClient shows the loading bar when a page starts, hides it when the page finishes, and
 * sends "market" links and listed hosts to an external app. The chrome client feeds load progress
 * into the same bar. Back presses walk the WebView history first, and the WebView is cleared and
 * destroyed with the activity.
 */
package top.melvibex.charge.ui.common.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.base.BaseActivity
import app.ui.binding.WebViewBinding
import app.util.ViewUtils
import app.util.getResourceInt
import top.melvibex.charge.R
import top.melvibex.charge.application.MainApplication

class WebActivity : BaseActivity() {

    /**
     * Set from the intent in readIntentExtras; a null or empty value leaves the WebView unloaded.
     */
    var webUrl: String? = null
    var webTitle: String? = null
    private lateinit var binding: WebViewBinding
    /**
     * Matching is by exact host string, so a subdomain of a listed host does not match and loads
     * inside the WebView.
     */
    private val allowedHosts = hashSetOf(
        "apps.charger.example",
        "www.pgyer.com",
        "play.google.com",
        "apps.apple.com"
    )

    private fun readIntentExtras() {
        webUrl = intent.getStringExtra(KEY_WEB_URL)
        webTitle = intent.getStringExtra(KEY_WEB_TITLE)
    }

    private fun initViews() {
        binding.titleBar.setRightImageTint(resources.getResourceInt(R.color.rightImageTint))
        binding.titleBar.setOnRightImageClickListener { finish() }
        // A missing title shows as empty text instead of "null".
        binding.titleBar.setTitleText(webTitle ?: "")
        if (!TextUtils.isEmpty(webUrl)) {
            binding.webView.settings.apply {
                javaScriptEnabled = true
                databaseEnabled = true
                domStorageEnabled = true
            }
            // Clients are installed before loadUrl so the first page's start and progress events
            // reach the loading bar.
            setupWebClients()
            // The isEmpty check above rejects null, so the assertion cannot fail here.
            binding.webView.loadUrl(webUrl!!)
        }
    }

    private fun setupWebClients() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                ViewUtils.hide(binding.loadingBar)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                ViewUtils.show(binding.loadingBar)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // Returning false lets the WebView load the URL itself.
                val uri = request.url ?: return false
                val scheme = uri.scheme
                val host = uri.host
                // Market links and allowed hosts are handed to an external app
                return if ("market" == scheme || (host != null && allowedHosts.contains(host))) {
                    // If no app can handle the intent, the exception is only logged and true is
                    // still returned, so the link is neither opened nor loaded in place.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    true
                } else {
                    false
                }
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.loadingBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentExtras()
        initViews()
        MainApplication.instance.updateLocale(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.run {
            // This runs after super.onDestroy, and destroy comes last because the WebView must not
            // be used after it.
            clearCache(true)
            clearHistory()
            clearFormData()
            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    companion object {
        const val KEY_WEB_URL = "key_web_url"
        const val KEY_WEB_TITLE = "key_web_title"
        fun start(context: Context?, webUrl: String?, webTitle: String? = null) {
            // A null context makes the call a no-op.
            context ?: return
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(KEY_WEB_URL, webUrl)
            intent.putExtra(KEY_WEB_TITLE, webTitle)
            context.startActivity(intent)
        }
    }
}
