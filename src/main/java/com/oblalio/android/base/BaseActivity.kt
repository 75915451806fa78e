/*
 * A shared base screen: every subclass inflates a layout (by default one with a title bar, a
 * right-hand drawer menu and a bottom tab bar), and onCreate binds those views and their click
 * handlers through connectViews. Drawer entries and bottom tabs lead to a family of start*FromMenu
 * helpers that log an analytics section, start the target activity with no transition and, for
 * most targets, close every other activity in the task with finishAffinity. The companion field
 * tabSelected is the state shared between screens: a helper writes it before starting the next
 * activity, and that activity's onCreate reads it to highlight the matching bottom tab. The class
 * also handles back navigation, wraps the base context with LocaleHelper, and runs the
 * notification permission request whose result comes back under request code 103.
 */
package com.oblalio.android.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.LocaleHelper
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.dp
import com.oblalio.android.activity.AboutUsActivity
import com.oblalio.android.activity.BeautyActivity
import com.oblalio.android.activity.MainActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.MovieListActivity
import com.oblalio.android.activity.OCKidsActivity
import com.oblalio.android.activity.ParkingActivity
import com.oblalio.android.activity.PromotionActivity
import com.oblalio.android.activity.SPlusActivity
import com.oblalio.android.activity.SearchActivity
import com.oblalio.android.activity.ServiceAndFacilityActivity
import com.oblalio.android.activity.SettingActivity
import com.oblalio.android.activity.ShopDirectoryActivity
import com.oblalio.android.activity.StemLabActivity
import com.oblalio.android.activity.TransportationActivity

/**
 * Subclasses override getLayoutID, isFullScreen, onMenuClicked and
 * handleNotificationPermissionGranted to adjust the shared behaviour, and call setTitle,
 * setShowSearchButton and the hide* methods after onCreate to shape the header.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Each value except NONE maps to one bottom tab button in onCreate; MALL highlights
     * btnTabNavi, and NONE leaves every tab unselected.
     */
    enum class TABSELECTED {
        HOME,
        MALL,
        DINE,
        SHOP,
        NONE
    }

    /**
     * Because this lives in the companion object it is one in-memory value shared by all screens,
     * so it carries the choice from the activity that navigates to the one being created, and it
     * returns to NONE whenever the process restarts.
     */
    companion object {
        var tabSelected: TABSELECTED =
                TABSELECTED.NONE
    }

    /**
     * These view fields stay null until connectViews runs in onCreate, and any of them stays null
     * if the inflated layout has no view with the matching id.
     */
    var drawer: DrawerLayout? = null
    var drawerContent: RelativeLayout? = null

    var ivMenu: ImageView? = null
    var ivBack: ImageView? = null
    var ivFavourite: ImageView? = null
    var ivSearch: ImageView? = null
    var ivLogo: ImageView? = null
    var tvTitle: TextView? = null
    var rlTitle: RelativeLayout? = null
    var llTitlebar: LinearLayout? = null
    var llFrameContents: LinearLayout? = null

    var btnTabHome: Button? = null
    var btnTabDine: Button? = null
    var btnTabShop: Button? = null
    var btnTabNavi: Button? = null
    var btnTabSPlus: ImageView? = null

    /**
     * An overriding layout must still contain tv_header_title, because connectViews dereferences
     * tvTitle with !!, and rl_title inside a LinearLayout, because setTitle casts its layout
     * params to that type.
     */
    open fun getLayoutID(): Int {
        return R.layout.activity_base
    }

    var flContent: FrameLayout? = null
    var flSubHeader: FrameLayout? = null

    open fun isFullScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags and status bar colour are applied before super.onCreate and
        // setContentView, so the content is laid out under a translucent status bar from the first
        // layout pass.
        if (isFullScreen()) {
            window.decorView.systemUiVisibility = 0
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_bg)
        }
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        connectViews()
        // The bottom tab is highlighted from the value the previous screen recorded, e.g.
        // startShopDirectoryFromMenu sets SHOP, so the new ShopDirectoryActivity selects
        // btnTabShop here.
        when (tabSelected) {
            TABSELECTED.HOME ->
                btnTabHome?.isSelected = true
            TABSELECTED.MALL ->
                btnTabNavi?.isSelected = true
            TABSELECTED.DINE ->
                btnTabDine?.isSelected = true
            TABSELECTED.SHOP ->
                btnTabShop?.isSelected = true
            else -> {}
        }
        // isFullScreen is asked again here because the views only exist after connectViews; both
        // the title bar and the drawer menu container are pushed down by 24dp.
        if (isFullScreen()) {
            // leave room for the translucent status bar
            llTitlebar?.setPadding(0, 24.dp(), 0, 0)
            findViewById<RelativeLayout>(R.id.rl_drawer_menu_container)?.setPadding(0, 24.dp(), 0, 0)
        }
    }

    /**
     * Looks up every shared view by id and attaches the click handlers; views missing from a
     * subclass layout are skipped through the safe calls, except tvTitle.
     */
    private fun connectViews() {
        drawer = findViewById<DrawerLayout>(R.id.drawer)
        drawerContent =
            findViewById<RelativeLayout>(R.id.rl_drawer_content_container)
        llTitlebar = findViewById<LinearLayout>(R.id.ll_titlebar)
        rlTitle = findViewById<RelativeLayout>(R.id.rl_title)
        llFrameContents = findViewById<LinearLayout>(R.id.ll_fl_contents)
        ivFavourite = findViewById<ImageView>(R.id.iv_header_favourite)
        ivBack = findViewById<ImageView>(R.id.iv_header_back)
        ivLogo = findViewById<ImageView>(R.id.iv_header_logo)
        ivSearch = findViewById<ImageView>(R.id.iv_header_search)
        ivSearch?.setOnClickListener(View.OnClickListener {
            FirebaseAnalyticsHelper.getInstance()
                .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Search)
            showSearchActivity()
        })
        ivMenu = findViewById<ImageView>(R.id.iv_header_menu)
        tvTitle = findViewById<TextView>(R.id.tv_header_title)
        flContent = findViewById<FrameLayout>(R.id.fl_content)
        flSubHeader = findViewById<FrameLayout>(R.id.fl_sub_header)
        btnTabHome = findViewById<Button>(R.id.btn_bottom_tab_home)
        btnTabNavi = findViewById<Button>(R.id.btn_bottom_tab_navigation)
        btnTabDine = findViewById<Button>(R.id.btn_bottom_tab_dine)
        btnTabShop = findViewById<Button>(R.id.btn_bottom_tab_shop)
        btnTabSPlus = findViewById<ImageView>(R.id.iv_btm_splus)

        // Lets the title shrink from 21 to 13 in steps of 1, in the unit given by the last
        // argument, so long titles fit; this throws if the layout has no tv_header_title.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvTitle!!,
                13,
                21, 1, 2)

        // Bottom tab clicks call the same navigation helpers as the drawer entries, and those
        // helpers set tabSelected themselves, but unlike the drawer handler these clicks log no
        // analytics section.
        btnTabHome?.setOnClickListener {
                startHomeFromMenu()
        }

        btnTabShop?.setOnClickListener {
            startShopDirectoryFromMenu()
        }

        btnTabDine?.setOnClickListener {
            startShopDirectoryDiningFromMenu()
        }

        btnTabNavi?.setOnClickListener {
            startMallNaviFromMenu()
        }

        btnTabSPlus?.setOnClickListener {
            startSPlusFromMenu()
        }

        // The sub header starts hidden; a subclass that needs it has to make it visible again
        // after onCreate.
        flSubHeader?.visibility = View.GONE
        // One shared listener serves every drawer entry and tells them apart by view id; ids that
        // are absent from the current layout are skipped.
        for (id in menuLayoutIDs) {
            val view = findViewById<View>(id)
            view?.setOnClickListener(menuClickListener)
        }
        // The onMenuClicked hook runs before the drawer opens, giving a subclass a chance to
        // refresh its state first.
        ivMenu?.setOnClickListener(View.OnClickListener {
            onMenuClicked()
            drawer?.openDrawer(Gravity.RIGHT)
            FirebaseAnalyticsHelper.getInstance()
                .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Menu)
        })
        ivBack?.setOnClickListener(View.OnClickListener { onBackPressed() })

        // Feature flags in Configure hide drawer entries; a hidden entry keeps its listener but
        // cannot be tapped while GONE.
        val tvKids = findViewById<TextView>(R.id.tv_menu_kids)
        tvKids?.visibility = if(Configure.showOCKids) View.VISIBLE else View.GONE

        val tvStem = findViewById<TextView>(R.id.tv_menu_stem_lab)
        tvStem?.visibility = if(Configure.showStemLab) View.VISIBLE else View.GONE

        val tvBeauty = findViewById<TextView>(R.id.tv_menu_beauty)
        tvBeauty?.visibility = if(Configure.showMenuBeauty) View.VISIBLE else View.GONE

        val tvMovie = findViewById<TextView>(R.id.tv_menu_movie)
        tvMovie?.visibility = if(Configure.showMovie) View.VISIBLE else View.GONE
    }

    /**
     * These ids must stay in step with the when branches in menuClickListener: an id listed here
     * without a branch only closes the drawer and resets tabSelected to NONE.
     */
    var menuLayoutIDs = intArrayOf(
        R.id.tv_menu_home,
        R.id.tv_menu_reward,
        R.id.tv_menu_promotion,
        R.id.tv_menu_kids,
        R.id.tv_menu_stem_lab,
        R.id.tv_menu_shop,
        R.id.tv_menu_dine,
        R.id.tv_menu_movie,
        R.id.tv_menu_mall_navigation,
        R.id.tv_menu_parking,
        R.id.tv_menu_transportation,
        R.id.tv_menu_service,
        R.id.tv_menu_about_us,
        R.id.tv_menu_favourite,
        R.id.tv_menu_settings,
            R.id.tv_menu_beauty
    )

    /**
     * The drawer is closed and tabSelected reset to NONE before dispatching, so entries whose
     * helper does not set a tab open a screen with no tab highlighted, while the home, shop, dine
     * and mall navigation helpers overwrite NONE with their own value; any exception thrown while
     * closing the drawer is swallowed.
     */
    var menuClickListener: View.OnClickListener = View.OnClickListener { v ->
        try {
            drawer?.closeDrawer(Gravity.RIGHT)
        } catch (e: Exception) {
        }
        tabSelected = TABSELECTED.NONE
        when (v.id) {
            R.id.tv_menu_home -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Home)
                startHomeFromMenu()
            }
            R.id.tv_menu_beauty -> {
                startBeautyFromMenu()
            }
            R.id.tv_menu_reward -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Rewards)
                startRewardFromMenu()
            }
            R.id.tv_menu_promotion -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Promotions)
                startPromotionFromMenu()
            }
            R.id.tv_menu_kids -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_OCKids)
                startOCKidsFromMenu()
            }
            R.id.tv_menu_stem_lab -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_STEM_Lab)
                startStemFromMenu()
            }
            R.id.tv_menu_shop -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Shop)
                startShopDirectoryFromMenu()
            }
            R.id.tv_menu_dine -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Dining)
                startShopDirectoryDiningFromMenu()
            }
            R.id.tv_menu_movie -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Movies)
                startMovieListFromMenu()
            }
            R.id.tv_menu_mall_navigation -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Mall_Navi)
                startMallNaviFromMenu()
            }
            R.id.tv_menu_parking -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Parking)
                startParkingFromMenu()
            }
            R.id.tv_menu_transportation -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Transportation)
                startTransportationFromMenu()
            }
            R.id.tv_menu_service -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Service)
                startServiceAndFacilityFromMenu()
            }
            R.id.tv_menu_about_us -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_About)
                startAboutUsFromMenu()
            }
            R.id.tv_menu_favourite -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Favourite)
                startFavouriteFromMenu()
            }
            R.id.tv_menu_settings -> {
                FirebaseAnalyticsHelper.getInstance()
                    .logSectionSelected(FirebaseAnalyticsHelper.SECTION_Settings)
                startSettingsFromMenu()
            }
        }
    }

    /**
     * Empty by default; called from the menu icon click just before the drawer opens.
     */
    open fun onMenuClicked() {}
    /**
     * Three cases: a screen other than MainActivity that is alone in its task goes to MainActivity
     * and clears the task; MainActivity finishes every activity and ends the process, which also
     * resets tabSelected; any other screen uses the default back behaviour.
     */
    override fun onBackPressed() {
        Utility.hideSoftKeyboard(this)
        if (this !is MainActivity && isTaskRoot) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }else if (this is MainActivity) {
            finishAffinity()
            System.exit(0)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Also moves the title 30dp to the right while the search icon is visible; rlTitle must exist
     * and sit in a LinearLayout, otherwise the cast throws.
     */
    fun setTitle(title: String?) {
        tvTitle?.text = title
        var lp = rlTitle?.layoutParams as LinearLayout.LayoutParams
        if(ivSearch != null && ivSearch!!.visibility == View.VISIBLE)
            lp.setMargins(30.dp(), 0, 0, 0)
        else
            lp.setMargins(0, 0, 0, 0)
    }

    /**
     * Activity.setTitle with a string resource id routes through this CharSequence overload, so
     * every form of setTitle also updates the custom header text and margin.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        setTitle(title?.toString())
    }

    /**
     * The current title is reapplied only to recompute the margin, which depends on whether the
     * search icon is visible.
     */
    fun setShowSearchButton(show: Boolean) {
        ivSearch?.visibility = if (show) View.VISIBLE else View.GONE
        setTitle(tvTitle?.text?.toString())
    }

    /**
     * HOME is recorded even when this is already MainActivity, where the method returns before
     * starting anything.
     */
    private fun startHomeFromMenu() {
        tabSelected = TABSELECTED.HOME
        if (this is MainActivity) return
        val i = Intent(this, MainActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        overridePendingTransition(0, 0)
        finishAffinity()
    }

    /**
     * Opens SPlusActivity on top of the current screen without clearing the task, so back returns
     * here.
     */
    private fun startRewardFromMenu() {
        val i = Intent(this, SPlusActivity::class.java)
        startActivity(i)
    }

    /**
     * The common pattern: do nothing if already on the target, otherwise start it with CLEAR_TOP,
     * finish every activity below it in the task with finishAffinity, and suppress the transition
     * animation.
     */
    private fun startPromotionFromMenu() {
        if (this is PromotionActivity) return
        val i = Intent(this, PromotionActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * Same pattern as the promotion helper, but public, so subclasses can call it directly.
     */
    fun startOCKidsFromMenu() {
        if (this is OCKidsActivity) return
        val i = Intent(this, OCKidsActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }
    /**
     * Same pattern as the promotion helper, also public.
     */
    fun startStemFromMenu() {
        if (this is StemLabActivity) return
        val i = Intent(this, StemLabActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * There is no early return here, so from ShopDirectoryActivity this starts a fresh instance
     * under CLEAR_TOP and skips finishAffinity, letting the tab switch reload the directory.
     */
    private fun startShopDirectoryFromMenu() {
        tabSelected = TABSELECTED.SHOP
        val i = Intent(this, ShopDirectoryActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        if (this !is ShopDirectoryActivity) finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * Same as the shop helper, but the extra bundle_shop_dir_show_dine tells ShopDirectoryActivity
     * to open on the dining view and the DINE tab is highlighted instead.
     */
    private fun startShopDirectoryDiningFromMenu() {
        tabSelected = TABSELECTED.DINE
        val i = Intent(this, ShopDirectoryActivity::class.java)
        i.putExtra("bundle_shop_dir_show_dine", true)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        if (this !is ShopDirectoryActivity) finishAffinity()
        overridePendingTransition(0, 0)
    }

    private fun startMovieListFromMenu() {
        if (this is MovieListActivity) return
        val i = Intent(this, MovieListActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * MALL is recorded before the early return, so the value is set even when the user is already
     * on the map screen.
     */
    private fun startMallNaviFromMenu() {
        tabSelected = TABSELECTED.MALL
        if (this is MallNaviLandingMapActivity) return
        val i = Intent(this, MallNaviLandingMapActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    private fun startParkingFromMenu() {
        if (this is ParkingActivity) return
        val i = Intent(this, ParkingActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    private fun startTransportationFromMenu() {
        if (this is TransportationActivity) return
        val i = Intent(this, TransportationActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    private fun startServiceAndFacilityFromMenu() {
        if (this is ServiceAndFacilityActivity) return
        val i = Intent(this, ServiceAndFacilityActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    private fun startAboutUsFromMenu() {
        if (this is AboutUsActivity) return
        val i = Intent(this, AboutUsActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * Inside MainActivity the favourite panel is animated in place; from any other screen
     * MainActivity is restarted with bundle_show_favourite so it can show the panel itself.
     */
    private fun startFavouriteFromMenu() {
        if (this is MainActivity) {
            doAnimateFavouriteDown()
        } else {
            val i = Intent(this, MainActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra("bundle_show_favourite", true)
            startActivity(i)
            finishAffinity()
            overridePendingTransition(0, 0)
        }
    }

    fun showFavourite() {}

    /**
     * Search opens on top of the current screen and leaves the task intact, so back returns to the
     * screen that opened it.
     */
    private fun showSearchActivity() {
        val i = Intent(this, SearchActivity::class.java)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    /**
     * Removing the top margin lets the content run under the title bar, which switches to a mask
     * background; llFrameContents must sit in a RelativeLayout for this cast to succeed.
     */
    fun hideTopTitleBar() {
        (llFrameContents?.layoutParams as RelativeLayout.LayoutParams).topMargin =
            0
        llTitlebar?.setBackgroundResource(R.drawable.title_bar_bg_mask)
    }

    fun hideTopBarItems() {
        ivMenu?.visibility = View.GONE
        ivSearch?.visibility = View.GONE
    }

    private fun startSettingsFromMenu() {
        if (this is SettingActivity) return
        val i = Intent(this, SettingActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * Same pattern as the promotion helper, also public.
     */
    fun startBeautyFromMenu() {
        if (this is BeautyActivity) return
        val i = Intent(this, BeautyActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * The S+ tab opens SPlusActivity on top without clearing the task and leaves tabSelected as it
     * was.
     */
    private fun startSPlusFromMenu() {
        val i = Intent(this, SPlusActivity::class.java)
        startActivity(i)
    }

    //notification
    fun startParkingWithPush() {
        // Called for a parking notification: opens ParkingActivity with the parking_hour_reminder
        // extra, clears the rest of the task, and does nothing if already on that screen.
        if (this is ParkingActivity) return
        tabSelected = TABSELECTED.NONE
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Parking)
        val i = Intent(this, ParkingActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        i.putExtra("parking_hour_reminder", true)
        startActivity(i)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    /**
     * Each screen's base context is wrapped by LocaleHelper before the framework uses it, so
     * resources resolve in the locale LocaleHelper chooses.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(base))
        Log.e("Base", "attachBaseContext")
    }

    override fun onResume() {
        super.onResume()
        Log.e("Base", "onResume")
    }

    /**
     * The soft keyboard is hidden on every finish, so a screen closing with its input focused does
     * not leave the keyboard showing.
     */
    override fun finish() {
        Utility.hideSoftKeyboard(this)
        super.finish()
    }

    /**
     * On API 33 and above POST_NOTIFICATIONS is a runtime permission: if already granted the hook
     * runs at once, otherwise the system prompt opens and its answer returns through
     * onRequestPermissionsResult under code 103. On earlier versions no runtime request is needed,
     * so the hook runs directly.
     */
    fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) ==
                        PackageManager.PERMISSION_GRANTED -> {
                    handleNotificationPermissionGranted()
                }
                else -> {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                        103)
                }
            }
        } else {
            handleNotificationPermissionGranted()
        }
    }

    /**
     * Runs only when notification permission is granted; a denial calls nothing.
     */
    open fun handleNotificationPermissionGranted() {}

    /**
     * Only the first result is checked because request 103 asks for a single permission; an empty
     * result array, as after a cancelled prompt, is treated as not granted.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        when (requestCode) {
                103 -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    handleNotificationPermissionGranted()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
