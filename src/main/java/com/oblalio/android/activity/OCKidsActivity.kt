/*
 * Kids section landing screen with three tab buttons in a sub-header for intro, events and gift
 * redemption, each of which swaps its own fragment into fl_content. The only tab state is the
 * buttons' selected flags. A click on a tab that is already selected is ignored, and each show
 * method selects exactly one button, logs the section and replaces the fragment. onClick
 * dispatches on view tag and id: a tagged gift object opens OCKidsDetailActivity, the tagged
 * location text opens the mall map, and the download button launches the kids app or its web and
 * store pages.
 */
package com.oblalio.android.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.ockids.KidsEventFragment
import com.oblalio.android.fragment.ockids.KidsGiftFragment
import com.oblalio.android.fragment.ockids.WhatIsOCKidsFragment

class OCKidsActivity: BaseActivity(),View.OnClickListener {
    /**
     * The tab buttons come from the inflated sub-header and stay null until onCreate looks them
     * up.
     */
    var btnIntro:Button?=null
    var btnEvents:Button?=null
    var btnRedemption:Button?=null


    override fun onClick(v: View?) {
        val tag=v?.tag
        // The tag type is tested before any id, so every view tagged with a SinoIDGiftDetailObject
        // opens the detail screen whatever its id is. The click is logged as an activity when the
        // category is the event group and as a gift redemption otherwise.
        if(tag is ApiResponseObject.SinoIDGiftDetailObject){
            val newIntent = Intent(this, OCKidsDetailActivity::class.java)
            val args = Bundle()
            args.putSerializable("SinoIDGiftDetailObject",tag);
            newIntent.putExtras(args)
            startActivity(newIntent)
            if(tag.category== ApiResponseObject.SinoIDGiftGroupObject.Group_Category_Event){
                FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_OCKIDS_Activities,tag.nameEn)
            }else{
                FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_OCKIDS_Gift_Redemption,tag.nameEn)
            }
        }else if(v?.id==R.id.tv_kids_location&&v?.tag!=null){
            FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_OCKIDS_Landing,FirebaseAnalyticsHelper.BUTTON_Location)
            val intent = Intent(this, MallNaviLandingMapActivity::class.java)
            intent.putExtra("bundle_navi_from_promo", v?.tag as String)
            startActivity(intent)
        }
        // This check is separate from the if/else-if chain above, so it is evaluated even when an
        // earlier branch has already run.
        if(v?.id==R.id.btn_kids_download){
            FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_OCKIDS_Landing,FirebaseAnalyticsHelper.BUTTON_Download)
            downloadOCKidsAppNow(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header is inflated without a parent and then added to flSubHeader, which is made
        // visible only for this screen.
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_activity_ockids_subheader, null)
        flSubHeader?.addView(headerView)
        flSubHeader?.visibility = View.VISIBLE
        title=resources.getString(R.string.menu_kids)
        btnIntro=headerView.findViewById(R.id.btn_ockids_tab1)
        btnEvents=headerView.findViewById(R.id.btn_ockids_tab2)
        btnRedemption=headerView.findViewById(R.id.btn_ockids_tab3)

        handleIntent(intent)
        // Intro is marked as the initial tab, which matches the startWhatIsOCKids call at the end
        // of onCreate.
        btnIntro?.isSelected=true
        // Clicking the tab that is already selected does nothing, so its fragment is not rebuilt.
        btnIntro?.setOnClickListener { if (!it.isSelected) showIntro() }
        btnEvents?.setOnClickListener { if (!it.isSelected) showEvents() }
        btnRedemption?.setOnClickListener { if (!it.isSelected) showGift() }

        startWhatIsOCKids()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent!!)
    }

    fun handleIntent(intent: Intent){

    }

    /**
     * Each show method clears the other two buttons so that exactly one tab looks selected.
     */
    private fun showIntro() {
        btnIntro?.isSelected=true
        btnEvents?.isSelected=false
        btnRedemption?.isSelected=false
        FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_OCKids_Info)
        startWhatIsOCKids()
    }

    private fun showEvents() {
        btnIntro?.isSelected=false
        btnEvents?.isSelected=true
        btnRedemption?.isSelected=false
        FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_OCKids_Activity)
        startEventFragment()
    }

    private fun showGift() {
        btnIntro?.isSelected=false
        btnEvents?.isSelected=false
        btnRedemption?.isSelected=true
        FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_OCKids_Gift)
        startGiftFragment()
    }

    /**
     * Every start method uses replace with null arguments, so fl_content only ever holds the
     * current tab's fragment.
     */
    private fun startWhatIsOCKids(){
        val whatIsKids=WhatIsOCKidsFragment.newInstance(null)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, whatIsKids).commit()
    }

    private fun startGiftFragment(){
        val giftFragment=KidsGiftFragment.newInstance(null)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, giftFragment).commit()
    }

    private fun startEventFragment(){
        val eventFragment=KidsEventFragment.newInstance(null)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, eventFragment).commit()
    }


    companion object {
        /**
         * Tries three targets in order. It first launches the installed kids app through its
         * package launch intent. If starting that throws, it opens a web link. If that also
         * throws, it opens the store web page for the app.
         */
        fun downloadOCKidsAppNow(context: Context){
            try {
                context?.startActivity(context.packageManager.getLaunchIntentForPackage("oc.olympiankidsclub"))
            } catch (e: Exception) {
                try {
                    context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/GNTd1y")))
                } catch (e1: Exception) {
                    context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=oc.olympiankidsclub")))
                }
            }
        }

    }
}
