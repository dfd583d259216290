/*
 * Opened through startMethod with url and title extras, it loads the url in initForSave and tracks
 * failure in loadFailed. onReceivedError sets the flag and shows the error page. onPageFinished
 * hides the progress bar and shows whichever view the flag calls for. The reload button clears the
 * flag before reloading, and showPage keeps exactly one of the WebView and the error page visible.
 */
package com.quaranor.library.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaranor.library.databinding.ActivityWebviewBinding

/**
 * Shows a web page under a title bar: a progress bar while it loads, and an error page with a
 * reload button when the page cannot be loaded.
 */
class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        @JvmStatic
        fun startMethod(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
            // A non-activity context has no task to start the page in.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Needed because onPageFinished still runs after an error; without the flag it would bring the
     * WebView back over the error page.
     */
    private var loadFailed = false

    override fun getViewBinding(inflater: LayoutInflater) = ActivityWebviewBinding.inflate(inflater)

    override fun initForSave(savedInstanceState: Bundle?) {
        // A missing url extra becomes an empty string rather than null.
        val url = intent.getStringExtra(KEY_URL).orEmpty()
        binding.tvTitle.text = intent.getStringExtra(KEY_TITLE)
        binding.ivBack.setOnClickListener { finish() }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
                showPage(!loadFailed)
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // Called for the main frame only, so the whole page failed.
                loadFailed = true
                showPage(false)
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // Progress 100 hides the bar even before onPageFinished runs.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        binding.tvDefaultPageReloading.setOnClickListener {
            // Cleared before reloading, so the next onPageFinished shows the page unless a new
            // error arrives.
            loadFailed = false
            showPage(true)
            binding.webView.reload()
        }
        // The WebView starts visible and the error page hidden.
        showPage(true)
        binding.webView.loadUrl(url)
    }

    private fun showPage(ok: Boolean) {
        binding.webView.visibility = if (ok) View.VISIBLE else View.GONE
        binding.rlDefaultPage.visibility = if (ok) View.GONE else View.VISIBLE
    }
}
