/*
 * Settings screen that switches the app language among three choices and opens three web pages in
 * an in-app browser. connectViews stores the three language buttons and three text links in
 * nullable fields and attaches their click handlers. onActivityCreated reads the persisted
 * language and passes the matching button to updateButtonLayout, which bolds it. A language click
 * persists the new choice, updates resources, the API language and the notification channel, then
 * recreates the activity. On recreation the highlight is rebuilt from the stored value.
 */
package com.oblalio.android.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.LocaleHelper
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.fragment.parking.ParkingMyCarFragment
import java.util.Locale

class SettingFragment : BaseFragment() {

    var btnLangEN: Button? = null
    var btnLangTC: Button? = null
    var btnLangSC: Button? = null
    var tvPIC: TextView? = null
    var tvTNC: TextView? = null
    var tvDisclaimer: TextView? = null

    companion object {
        /**
         * Always leaves the fragment with a non-null arguments Bundle, using an empty one when
         * null is passed.
         */
        fun newInstance(bundle: Bundle?): SettingFragment {
            val f = SettingFragment()
            if (bundle != null) {
                f.arguments = bundle
            } else {
                f.arguments = Bundle()
            }
            return f
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Comparisons ignore case. Any stored value matching neither of the first two codes
        // highlights the third button, including a null result.
        if (LocaleHelper.LANG_EN.equals(LocaleHelper.getPersistedLanguage(context!!, null), true)) {
            updateButtonLayout(btnLangEN)
        }else if (LocaleHelper.LANG_TC.equals(LocaleHelper.getPersistedLanguage(context!!, null), true)) {
            updateButtonLayout(btnLangTC)
        }else{
            updateButtonLayout(btnLangSC)
        }
    }

    override fun connectViews() {
        // Each field stays nullable, and later code reaches it only through safe calls, so a
        // missing view just skips its styling or listener.
        btnLangEN = view(R.id.btn_setting_eng)
        btnLangTC = view(R.id.btn_setting_tc)
        btnLangSC  = view(R.id.btn_setting_sc)
        tvPIC = view(R.id.tv_setting_pic)
        tvDisclaimer = view(R.id.tv_setting_disclaimer)
        tvTNC = view(R.id.tv_setting_tnc)
        btnLangEN?.setOnClickListener {
            btnENClicked()
        }
        btnLangTC?.setOnClickListener {
            btnTCClicked()
        }
        btnLangSC?.setOnClickListener {
            btnSCClicked()
        }
        tvPIC?.setOnClickListener {
            showPIC()
        }
        tvDisclaimer?.setOnClickListener {
            showDisclaimer()
        }
        tvTNC?.setOnClickListener {
            showTNC()
        }

    }

    private fun btnENClicked() {
        // Returning early when the tapped language is already stored avoids a needless activity
        // recreation.
        if (LocaleHelper.LANG_EN.equals(LocaleHelper.getPersistedLanguage(context!!, null), true))
            return
        // The language is persisted before recreate. The new activity's onActivityCreated then
        // reads it back and highlights this button.
        LocaleHelper.persistLanguage(context!!, LocaleHelper.LANG_EN)
        val c = LocaleHelper.updateResourcesLegacy(context!!, Locale("en"))
        AppConstants.updateCurrentApiLanguage(LocaleHelper.LANG_EN)
        // Gets the context returned by updateResourcesLegacy, not the fragment's own context.
        Utility.updateNotificationChannel(c)
        activity?.recreate()
    }

    /**
     * Same sequence as btnENClicked, using the traditional Chinese locale object instead of a
     * plain language tag.
     */
    private fun btnTCClicked() {
        if (LocaleHelper.LANG_TC.equals(LocaleHelper.getPersistedLanguage(context!!, null), true))
            return
        LocaleHelper.persistLanguage(context!!, LocaleHelper.LANG_TC)
        val c = LocaleHelper.updateResourcesLegacy(context!!, LocaleHelper.chineseTCLocale)
        AppConstants.updateCurrentApiLanguage(LocaleHelper.LANG_TC)
        Utility.updateNotificationChannel(c)
        activity?.recreate()
    }

    /**
     * Same sequence again, with the simplified Chinese locale object.
     */
    private fun btnSCClicked() {
        if (LocaleHelper.LANG_SC.equals(LocaleHelper.getPersistedLanguage(context!!, null), true))
            return
        LocaleHelper.persistLanguage(context!!, LocaleHelper.LANG_SC)
        val c = LocaleHelper.updateResourcesLegacy(context!!, LocaleHelper.chineseSCLocale)
        AppConstants.updateCurrentApiLanguage(LocaleHelper.LANG_SC)
        Utility.updateNotificationChannel(c)
        activity?.recreate()
    }

    private fun updateButtonLayout(btnSelected: Button?){
        // Clears a shared static on ParkingMyCarFragment whenever the highlight is refreshed,
        // which includes after every language change.
        ParkingMyCarFragment.carQRCodeLoc = null
        btnLangEN?.setTypeface(null, Typeface.NORMAL)
        btnLangTC?.setTypeface(null, Typeface.NORMAL)
        btnLangSC?.setTypeface(null, Typeface.NORMAL)

        // All three buttons are reset to grey and normal weight before the chosen one is set to
        // black and bold. If null is passed, all three stay grey.
        btnLangEN?.setTextColor(resources.getColor(R.color.color_grey))
        btnLangTC?.setTextColor(resources.getColor(R.color.color_grey))
        btnLangSC?.setTextColor(resources.getColor(R.color.color_grey))

        btnSelected?.setTextColor(resources.getColor(R.color.black))
        btnSelected?.setTypeface(null, Typeface.BOLD)
    }

    private fun showTNC() {
        // The three link handlers differ only in which Configure URL goes under the
        // "bundle_web_url" extra.
        var intent = Intent(context!!, InAppBrowserActivity::class.java)
        intent.putExtra("bundle_web_url", Configure.tnCURL)
        startActivity(intent)
    }

    private fun showPIC() {
        var intent = Intent(context!!, InAppBrowserActivity::class.java)
        intent.putExtra("bundle_web_url", Configure.privacyURL)
        startActivity(intent)
    }

    private fun showDisclaimer() {
        var intent = Intent(context!!, InAppBrowserActivity::class.java)
        intent.putExtra("bundle_web_url", Configure.disclaimerURL)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Layout resource for this screen; the ids looked up in connectViews are expected to be in it.
     */
    override fun getLayoutID(): Int {
        return R.layout.fragment_settings
    }
}
