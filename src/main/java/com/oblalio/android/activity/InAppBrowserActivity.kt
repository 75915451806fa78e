/*
 * Runs a JavaScript-enabled WebView in its own screen: onCreate wires the toolbar buttons to the
 * WebView's history, reload and share, then loads the URL from the launching intent, while
 * attachBaseContext applies the app's saved language first.
 */
package com.oblalio.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.oblalio.android.LocaleHelper
import com.oblalio.android.databinding.ActivityInappBrowserBinding

/** Shows the page at the "bundle_web_url" extra, with back, forward, reload, share and close. */
class InAppBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInappBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val webview = binding.webview
        webview.settings.javaScriptEnabled = true
        // Setting any WebViewClient keeps followed links inside this WebView; this one also hides
        // the progress bar when a page finishes.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.pb.visibility = View.GONE
            }
        }
        binding.ivBrowserClose.setOnClickListener { finish() }
        // Back and forward check history first, so a tap with nothing to return to does nothing.
        binding.ivBrowserPrev.setOnClickListener { if (webview.canGoBack()) webview.goBack() }
        binding.ivBrowserNext.setOnClickListener { if (webview.canGoForward()) webview.goForward() }
        binding.ivBrowserRefresh.setOnClickListener { webview.reload() }
        binding.ivBrowserShare.setOnClickListener {
            // Shares whatever page is showing now, not the one first opened, as plain text through
            // the system chooser.
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, webview.url)
            startActivity(Intent.createChooser(share, null))
        }
        webview.loadUrl(intent.getStringExtra("bundle_web_url") ?: "")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(base))
    }
}
