/*
 * Hosts the home screen: it shows the landing fragment and a favourites panel that slides down
 * from the top over a dimming overlay. onCreate sets the tab state, swaps in the landing fragment,
 * wires the panel, acts on intent extras, and may start two network requests: re-registering the
 * push token and fetching a full-screen ad. The panel's state is held entirely in viewFavourite's
 * visibility and translationY and in ivOverlay's visibility. A translationY of 0 means fully open,
 * and -height means tucked above the screen. The drag handler and the hide, show and slide-down
 * methods hand off to one another through that shared translationY.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.api.ApiRequestObject
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.fragment.LandingFragment
import com.oblalio.android.fragment.favourite.FavouriteOfferFragment
import com.oblalio.android.fragment.favourite.FavouriteShopFragment

/**
 * onClick dispatches on the clicked view's id, and most branches take the view's tag as the item
 * to open.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Raw screen Y where the current drag began; the panel's offset is measured from it.
     */
    var startY: Float = 0f
    /**
     * Cleared once the finger passes above the title bar, so later moves stop making the panel
     * follow.
     */
    var startDragging: Boolean = false

    var btnFavouriteShop: TextView? = null
    var btnFavouriteOffer: TextView? = null
    var ivOverlay: ImageView? = null


    var viewFavourite: View? = null
    var ivDragButton: ImageView? = null
    /**
     * lastYPos and isDragDown record only the latest move step, so the release direction is
     * decided by the final movement alone.
     */
    var lastYPos: Float = 0f
    var isDragDown: Boolean = false
    var flFavourite: FrameLayout? = null
    /**
     * Base duration in milliseconds, scaled by how far the panel still has to travel.
     */
    val ANIMATE_TIME_FOR_FAVOURITE: Long = 400

    override fun getLayoutID(): Int {
        return R.layout.activity_main

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks Home as the selected tab so the shared tab bar from the base activity matches this
        // screen.
        BaseActivity.tabSelected = BaseActivity.TABSELECTED.HOME
        btnTabNavi?.isSelected = false
        btnTabDine?.isSelected = false
        btnTabShop?.isSelected = false
        btnTabHome?.isSelected = true
        ivBack?.visibility = View.GONE
        ivLogo?.visibility = View.VISIBLE
        ivFavourite?.visibility = View.VISIBLE
        title = ""
        // Order matters: handleIntent may animate viewFavourite, which is only looked up in
        // initFavourite.
        startLandingFragment()
        initFavourite()
        handleIntent(intent)

        // This flag is cleared only when registration succeeds, so a failed attempt is retried on
        // the next onCreate.
        if (PreferenceUtils.getNeedUpdatePushToken(this))
            updatePushToken()

        // crazyAdShown lives in the companion object, so a recreated activity does not fetch the
        // ad again once it has been shown.
        if (!crazyAdShown)
            checkCrazyAd()

        checkNotificationPermission()
    }

    override fun onNewIntent(intent: Intent?) {
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        if (intent != null && intent.getBooleanExtra("bundle_show_favourite", false)) {
            // The 200 ms delay runs this after initFavourite's 100 ms hide on the same looper, so
            // the hide does not undo the slide-down.
            Handler().postDelayed({
                doAnimateFavouriteDown()
            }, 200)
        }
        if (intent != null && intent.getBooleanExtra("parking_hour_reminder", false)) {

            startParkingWithPush()
        }
    }


    //------------------- Start Crazy Ad-----------------------------------------
    fun checkCrazyAd() {
        // The request is keyed by the current API language and the device's UDID.
        val api = Configure.getCrazyAdApi(AppConstants.currAPILanguage, PreferenceUtils.getUDID(this))
        val type = ApiResponseObject.CrazyAdResponse::class.java

        val done = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.CrazyAdResponse>() {

            override fun onSuccess(result: ApiResponseObject.CrazyAdResponse?) {
                try {
                    // Checked again here because another response may already have shown the ad
                    // while this request was running.
                    if (!crazyAdShown) {
                        // A null result, null data or empty list counts as zero, so nothing is
                        // shown.
                        if ((result?.data?.crazyAdList?.size ?: 0) > 0) {
                            crazyAdShown = true

                            val crazyAdIntent = Intent(this@MainActivity, CrazyAdActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("CrazyAdData", result?.data)
                            crazyAdIntent.putExtras(bundle)
                            startActivity(crazyAdIntent)
                        }
                    }
                } catch (e: Exception) {
                    // Resetting the flag on failure lets a later onCreate try to show the ad
                    // again.
                    crazyAdShown = false
                }
            }
        }

        val task = ConnectionMgr.GeneralAsyncTask(api, null, type, done)
        task.execute()
    }

    //-------------------Start Favourite-----------------------------------------
    fun initFavourite() {
        viewFavourite = findViewById(R.id.view_favourite)
        ivOverlay = findViewById(R.id.iv_overlay)
        ivDragButton = findViewById(R.id.iv_landing_favourite_drag)
        flFavourite = findViewById(R.id.fl_landing_favourite)
        btnFavouriteShop = findViewById(R.id.tv_favourite_shop)
        btnFavouriteOffer = findViewById(R.id.tv_favourite_offers)


        // Tapping the dimmed overlay closes the panel with the animated hide.
        ivOverlay?.setOnClickListener {
            doHideFavourite()
        }


        ivFavourite?.setOnClickListener(this)

        // Returning true consumes the touch, so the handle keeps receiving the MOVE, UP and CANCEL
        // events that handleDragEvent needs.
        ivDragButton?.setOnTouchListener { v, event ->
            handleDragEvent(event)
            return@setOnTouchListener true
        }

        btnFavouriteShop?.setOnClickListener {
            // An already selected tab is ignored, so its fragment is not replaced with a fresh
            // copy.
            if (!it.isSelected) {
                it.isSelected = true
                startFavouriteShop()
                (it as TextView).setTypeface(Typeface.DEFAULT_BOLD)

                btnFavouriteOffer?.isSelected = false
                btnFavouriteOffer?.setTypeface(Typeface.DEFAULT)
            }
        }

        btnFavouriteOffer?.setOnClickListener {
            if (!it.isSelected) {
                it.isSelected = true
                (it as TextView).setTypeface(Typeface.DEFAULT_BOLD)
                startFavouriteOffer()

                btnFavouriteShop?.isSelected = false
                btnFavouriteShop?.setTypeface(Typeface.DEFAULT)
            }
        }

        // The shop tab starts selected, and its fragment is loaded into the panel straight away.
        btnFavouriteShop?.setTypeface(Typeface.DEFAULT_BOLD)
        btnFavouriteShop?.isSelected = true
        startFavouriteShop()

        // The panel stays in the layout briefly before it is hidden; the hide and slide-down
        // animations later read its height.
        Handler().postDelayed({
            viewFavourite?.visibility = View.GONE
        }, 100)
    }

    /**
     * Sends the device registration and, only on success, clears the preference flag that onCreate
     * checks.
     */
    private fun updatePushToken() {

        val api = Configure.getRegisterDeviceApi(AppConstants.currAPILanguage)
        val params = ApiRequestObject.RegisterDeviceParams(this)
        val type = ApiResponseObject.RegDeviceResult::class.java

        val done = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.RegDeviceResult>() {

            override fun onSuccess(result: ApiResponseObject.RegDeviceResult?) {
                PreferenceUtils.setNeedUpdatePushToken(this@MainActivity, false);
            }
        }

        val task = ConnectionMgr.GeneralAsyncTask(api, params, type, done)
        task.execute()
    }

    // Drags the favourite panel; releasing while moving down opens it, otherwise it is hidden
    fun handleDragEvent(event: MotionEvent) {
        when (event.action) {
            // Each new touch resets the origin and direction, so offsets from an earlier drag are
            // not reused.
            MotionEvent.ACTION_DOWN -> {
                startDragging = true
                startY = event.rawY
                lastYPos = event.rawY
                isDragDown = false
                Log.e("Action", "Down posY=" + event.rawY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                // For example, a drag that ends with a small upward step hides the panel, even if
                // most of the drag went down.
                if (!isDragDown)
                    doHideFavourite()
                else {
                    doAnimateFavouriteDown()
                }
                Log.e("Action", "Cancel or Up action=" + event.actionMasked + " pos" + event.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                Log.e("Action", "Move posY=" + event.rawY)
                // rawY is compared with the title bar's height, so the panel hides once the finger
                // reaches the title bar area at the top of the screen.
                if (event.rawY < llTitlebar!!.height) {
                    startDragging = false
                    doHideFavourite()
                } else if (event.rawY > startY) {
                    viewFavourite?.translationY = 0f
                } else if (startDragging) {
                    // The panel follows the finger upward: for a start of 500 and a current Y of
                    // 380, translationY becomes -120.
                    viewFavourite?.translationY = (event.rawY - startY)
                } else {
                    startDragging = false
                    viewFavourite?.translationY = 0f
                }
                isDragDown = lastYPos < event.rawY
                lastYPos = event.rawY
            }
        }
    }

    /**
     * Closes the panel at once with no animation, and restores the resting translationY of 0 for
     * the next show.
     */
    override fun onMenuClicked() {
        if (viewFavourite?.visibility == View.VISIBLE) {
            viewFavourite?.visibility = View.GONE
            ivOverlay?.visibility = View.GONE
            viewFavourite?.translationY = 0f
        }
    }

    /**
     * Slides the panel up until it sits at -height, then hides it and resets translationY to 0.
     */
    fun doHideFavourite() {

        try {
            val posY = viewFavourite?.translationY
            val viewHeight = viewFavourite?.height?.toFloat()

            var animateTime = ANIMATE_TIME_FOR_FAVOURITE
            if (viewHeight != null && viewHeight != 0f && posY != null) {
                // posY is 0 or negative, so a panel that is already partly up gets a shorter run:
                // height 800 and posY -200 give relative -0.25 and 300 ms.
                val relative = posY / viewHeight
                animateTime = (ANIMATE_TIME_FOR_FAVOURITE * (1 + relative)).toLong()
            }

            // It moves by -(height + posY), e.g. -600 for the case above, ending at -800; max(0,
            // …) stops it moving down if the panel is already past -height.
            viewFavourite?.animate()
                    ?.setDuration(animateTime)
                    ?.translationYBy(-Math.max(0f, viewHeight!! + posY!!))
                    ?.setInterpolator(AccelerateInterpolator())
                    ?.withEndAction {
                        viewFavourite?.visibility = View.GONE
                        ivOverlay?.visibility = View.GONE
                        viewFavourite?.translationY = 0f
                    }?.start()
        } catch (e: Exception) {
            viewFavourite?.visibility = View.GONE
            ivOverlay?.visibility = View.GONE
            viewFavourite?.translationY = 0f
        }
    }

    /**
     * Shows the panel instantly at its open position and calls onResume on the fragment in
     * fl_landing_favourite by hand. If there is no fragment or it is not a BaseFragment, the cast
     * fails and is ignored.
     */
    fun doShowFavourite() {
        viewFavourite?.visibility = View.VISIBLE
        ivOverlay?.visibility = View.VISIBLE
        viewFavourite?.translationY = 0f
        try {
            (supportFragmentManager.findFragmentById(R.id.fl_landing_favourite) as BaseFragment).onResume()
        } catch (e: Exception) {
        }
    }

    /**
     * Slides the panel down to translationY 0 and then calls doShowFavourite, which resumes the
     * favourites fragment.
     */
    fun doAnimateFavouriteDown() {
        viewFavourite?.visibility = View.VISIBLE
        ivOverlay?.visibility = View.VISIBLE

        try {
            var posY = viewFavourite?.translationY
            var viewHeight = viewFavourite?.height?.toFloat()
            // A resting offset of 0 means the slide starts from fully above, at -height.
            if (posY == 0f) {
                posY = -viewHeight!!
                viewFavourite?.translationY = posY
            }
            posY = Math.abs(posY!!)
            var animateTime = ANIMATE_TIME_FOR_FAVOURITE

            if (viewHeight != null && viewHeight != 0f && posY != null) {
                val relative = posY / viewHeight
                // The duration is proportional to the distance left: from -800 with height 800 it
                // takes 400 ms, and from -200 it takes 100 ms.
                animateTime = (ANIMATE_TIME_FOR_FAVOURITE * relative).toLong()
            }

            viewFavourite?.animate()
                    ?.setDuration(Math.abs(animateTime))
                    ?.translationYBy(Math.abs(posY))
                    ?.setInterpolator(AccelerateInterpolator())
                    ?.withEndAction {
                        doShowFavourite()
                    }?.start()
        } catch (e: Exception) {
            doShowFavourite()
        }
    }

    /*start*/
    fun startLandingFragment() {
        // The landing content goes into fl_content and is separate from the panel's
        // fl_landing_favourite container.
        val fragment = LandingFragment.newInstance(null)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commit()
    }

    fun startFavouriteShop() {
        // Both favourite tabs replace the fragment in fl_landing_favourite, which is the one
        // doShowFavourite looks up.
        val fragment = FavouriteShopFragment.newInstance(null)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_landing_favourite, fragment)
                .commit()
    }

    fun startFavouriteOffer() {
        val fragment = FavouriteOfferFragment.newInstance(null)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_landing_favourite, fragment)
                .commit()
    }

    override fun onClick(v: View?) {
        // A null view maps to id 0, which matches no branch, so nothing happens.
        var idClicked = v?.id ?: 0
        when (idClicked) {
            R.id.cl_item_container -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_Promotions)
                val bundle = Bundle()
                val tag = v?.tag
                // The tag must be an Int; any other type makes this cast throw. It is sent on as a
                // String under bundle_promo_ID.
                tag as Int
                bundle.putString("bundle_promo_ID", tag.toString())

                val intent = Intent(this, PromotionDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.iv_header_favourite -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_Favourite)
                if (viewFavourite?.visibility == View.VISIBLE) {
                    doHideFavourite()
                } else {
                    // doAnimateFavouriteDown sees translationY 0, moves the panel to -height and
                    // slides it down into view.
                    doShowFavourite()
                    viewFavourite?.translationY = 0f
                    doAnimateFavouriteDown()
                }
            }
            R.id.ll_favourite_shop_item_container -> {
                val intent = Intent(this, ShopDetailActivity::class.java)
                // The tag carries the shop id as a String, and it is sent as
                // AppConstants.BUNDLE_SHOP_ID.
                val tag = v?.tag as String
                intent.putExtra(AppConstants.BUNDLE_SHOP_ID, tag)
                startActivity(intent)
            }

            R.id.iv_landing_beauty_banner -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_Beauty)
                startBeautyFromMenu()
            }

            R.id.iv_oclab -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_STEM_Lab)
                startStemFromMenu()
            }
            R.id.iv_ockids -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_OCKids)
                startOCKidsFromMenu()
            }

            R.id.ll_landing_parking -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_Car_Vacancy)
                val intent = Intent(this, ParkingActivity::class.java)
                // The "parking" extra is set to true for ParkingActivity.
                intent.putExtra("parking", true)
                startActivity(intent)
            }

            R.id.rl_item_container -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_WhatsHot)
                val intent = Intent(this, ShopDetailActivity::class.java)
                val tag = v?.tag as String
                intent.putExtra(AppConstants.BUNDLE_SHOP_ID, tag)
                startActivity(intent)
            }

            R.id.ll_landing_movie_item_container -> {
                FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_Movies)
                val bundle = Bundle()
                val tag = v?.tag
                // The tag must be a MovieListItem, which is passed whole as a Serializable under
                // "MovieListItem".
                bundle.putSerializable("MovieListItem", tag as ApiResponseObject.MovieListItem)

                val intent = Intent(this, MovieDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * Shared by every MainActivity instance for the life of the process; it is set when the ad
         * activity is launched and reset only on an exception.
         */
        var crazyAdShown = false
    }
}
