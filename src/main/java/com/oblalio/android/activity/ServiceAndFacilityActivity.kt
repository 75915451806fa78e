/*
 * Shows the service-and-facility web page, loaded from Configure's URL, in a WebviewFragment under
 * the service menu title, relying on super.onCreate having set a layout that contains fl_content.
 */
package com.oblalio.android.activity

import android.os.Bundle

import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.WebviewFragment

class ServiceAndFacilityActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.menu_service)
        startWebViewFragmentWithURL(Configure.getServiceAndFacilityURL())
    }

    /**
     * replace runs on every creation, including recreation after a configuration change, so a
     * fresh fragment takes the place of any restored one.
     */
    private fun startWebViewFragmentWithURL(url: String) {
        val fm = WebviewFragment.newInstance(url)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fm)
            .commit()
    }
}
