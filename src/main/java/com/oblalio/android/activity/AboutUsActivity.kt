/*
 * Shows the about-us page: onCreate sets the title, reads the URL from Configure.getAboutUsURL and
 * hands it to a new WebviewFragment, which replaces whatever is in fl_content.
 */
package com.oblalio.android.activity

import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.WebviewFragment

class AboutUsActivity : BaseActivity() {

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.menu_about_us)

        val strAboutUsURL = Configure.getAboutUsURL()
        startWebViewFragmentWithURL(strAboutUsURL)
    }

    private fun startWebViewFragmentWithURL(url: String) {
        val newFragment: WebviewFragment = WebviewFragment.newInstance(url)
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace, not add, so only one web page fragment sits in the container at a time.
        ft.replace(R.id.fl_content, newFragment).commit()
    }
}
