/*
 * Fragment counterpart of the in-app browser: newInstance stores the URL in arguments, and
 * connectViews, run by BaseFragment once the view exists, enables JavaScript, hides the progress
 * bar when a page finishes and loads the URL.
 */
package com.oblalio.android.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.oblalio.android.R
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.databinding.FragmentWebviewBinding

/** Shows the web page at "bundle_web_url". */
class WebviewFragment : BaseFragment() {

    companion object {
        fun newInstance(url: String): WebviewFragment {
            val fragment = WebviewFragment()
            // Keeping the URL in arguments lets it survive the fragment being recreated by the
            // system.
            fragment.arguments = Bundle().apply { putString("bundle_web_url", url) }
            return fragment
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_webview

    override fun connectViews() {
        // requireView succeeds here because BaseFragment calls connectViews from onViewCreated.
        val binding = FragmentWebviewBinding.bind(requireView())
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.pb.visibility = View.GONE
            }
        }
        binding.webview.loadUrl(arguments?.getString("bundle_web_url") ?: "")
    }
}
