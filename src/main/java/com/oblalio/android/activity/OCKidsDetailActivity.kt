/*
 * Full-screen detail page for a kids event or gift. The SinoIDGiftDetailObject from the intent
 * extras is passed to KidsDetailFragment, and the title bar is restyled to lie over the content.
 * The more-detail button's tag carries the same object. A click on it tries to open the external
 * kids app through the object's schemaAos link, logs the click under events or gifts by category,
 * and falls back to the app store when opening the link fails.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.ockids.KidsDetailFragment

import java.util.regex.Pattern

class OCKidsDetailActivity: BaseActivity(),View.OnClickListener {
    override fun isFullScreen(): Boolean = true


    override fun onClick(v: View?) {
        if(v?.id==R.id.btn_kids_event_detail_more&&v?.tag!=null){
            val detailObj=v?.tag as ApiResponseObject.SinoIDGiftDetailObject
            showKidsClub(detailObj)
            if(detailObj.category==ApiResponseObject.SinoIDGiftGroupObject.Group_Category_Event){
                FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_OCKIDS_Activity_Detail_Page,FirebaseAnalyticsHelper.BUTTON_More_Detail)
            }else{
                FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_OCKIDS_Gift_Detail_Page,FirebaseAnalyticsHelper.BUTTON_More_Detail)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (llFrameContents?.layoutParams as RelativeLayout.LayoutParams).topMargin = 0
        llTitlebar?.setBackgroundResource(R.drawable.title_bar_bg_mask)
        title=""
        ivMenu?.setImageResource(R.drawable.header_btn_menu_white)
        ivBack?.setImageResource(R.drawable.header_btn_back_white)
        ivSearch?.setImageResource(R.drawable.btn_search_white)
        setShowSearchButton(true)

        // When the intent has no extras, no fragment is added and the content area stays empty.
        intent?.extras?.let { bundle ->
            val detailObject = bundle.getSerializable("SinoIDGiftDetailObject") as ApiResponseObject.SinoIDGiftDetailObject
            val args = Bundle()
            args.putSerializable("SinoIDGiftDetailObject", detailObject)
            startDetailFragment(args)
        }
    }

    private fun startDetailFragment(bundle: Bundle) {
        val fragment = KidsDetailFragment.newInstance(bundle)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    private fun showKidsClub(detailObj: ApiResponseObject.SinoIDGiftDetailObject?) {

        try {
            // Turns an "Intent://path#Intent;schema=scheme;..." link into "scheme://path"
            val pattern = Pattern.compile("^Intent://(.*?)#Intent;schema=(.*?);.*")
            var uriScheme: String? = null
            val matcher = pattern.matcher(detailObj?.schemaAos)
            // A link that does not match the pattern is used unchanged.
            uriScheme = detailObj?.schemaAos
            if (matcher.find()) {
                try {
                    uriScheme = matcher.group(2) + "://" + matcher.group(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriScheme))
            // The link points at another app, so it is started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)


        } catch (e: Exception) {
            // Any exception while matching, parsing or starting the link, such as
            // ActivityNotFoundException when nothing handles the URI, sends the user to the store.
            e.printStackTrace()
            downloadOCKidsAppNow()
        }

    }

    /**
     * Tries the market: scheme first, which an installed store app handles. If nothing handles it
     * and starting it throws, the store web page opens in a browser instead.
     */
    private fun downloadOCKidsAppNow(){
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "oc.olympiankidsclub")))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=oc.olympiankidsclub")))
        }

    }

}
