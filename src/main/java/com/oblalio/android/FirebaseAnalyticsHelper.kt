/*
 * Sends analytics events through Firebase Analytics from one shared instance, and holds the string
 * constants that callers pass as event names and parameter values. The instance is created lazily
 * from a private holder object the first time getInstance or instance is read. init must run with
 * a Context before logging. Until then mFirebaseAnalytics is null, and both log methods build
 * their Bundle but send nothing. Section selections always go out under one fixed event name with
 * a "Section" parameter, while clicks use an event name chosen by the caller with a "Click"
 * parameter.
 */
package com.oblalio.android

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsHelper {

    companion object {
        // Static member
        private val instanceLazy: Lazy<FirebaseAnalyticsHelper> = lazy { Holder.INSTANCE }
        fun getInstance() = instanceLazy.value
        /**
         * The JvmName rename keeps this property's getter from clashing on the JVM with the
         * getInstance() function above, since both would otherwise compile to getInstance.
         */
        @get:JvmName("instanceProp") val instance: FirebaseAnalyticsHelper get() = instanceLazy.value

        // Event Static Name
        val EVENT_Section_Selected = "Sections_Selected"
        val EVENT_Promotion_View = "Promotion_View_Promotion"
        val EVENT_Promotion_Detail_Page =  "Promotion_Details_Page"
        val EVENT_Promotion_Shop_Offers = "Promotion_View_Shop_Offers"
        val EVENT_OCKIDS_Landing = "OC_Kids_Landing"
        val EVENT_OCKIDS_Activities = "OC_Kids_View_Activities"
        val EVENT_OCKIDS_Activity_Detail_Page = "OC_Kids_Activities_Details_Page"
        val EVENT_OCKIDS_Gift_Redemption = "OC_Kids_View_Gift_Redemption"
        val EVENT_OCKIDS_Gift_Detail_Page = "OC_Kids_Gift_Details_Page"
        val EVENT_OCSTEM_Location = "OC_STEM_LAB_Location_Button"
        val EVENT_OCSTEM_Events = "OC_STEM_LAB_View_Events"
        val EVENT_OCSTEM_Details = "OC_STEM_LAB_Details"
        val EVENT_Shopping_Shops = "Shopping_View_Shop"
        val EVENT_Movie = "Movie_View_Movie"
        val EVENT_Movie_Details = "Movie_Movie_Details"
        val EVENT_Mall_Nav_Get_Direction = "Mall_Nav_Get_Direction_And_Search"
        val EVENT_Parking_Offers = "Parking_Offers"
        val EVENT_Parking_My_Car = "Parking_My_Car"
        val EVENT_Services_And_Faci = "Services_And_Facilities"

        /**
         * Nothing in this class reads the SECTION_ or BUTTON_ values; callers pass them as
         * paramValue.
         */
        val SECTION_Promotions = "Promotions"
        val SECTION_WhatsHot = "What's hot"
        val SECTION_STEM_Lab = "STEM Lab"
        val SECTION_OCKids = "OC Kids"
        val SECTION_OCKids_Info = "What's OC Kids"
        val SECTION_OCKids_Activity = "OC Kids Activity"
        val SECTION_OCKids_Gift = "OC Kids Gift Redemption"
        val SECTION_Car_Vacancy = "Car Park Vacancy"
        val SECTION_Movies = "Movies"

        val SECTION_Search = "Search"
        val SECTION_Favourite = "My favourite"
        val SECTION_Menu = "Menu"
        val SECTION_Home = "Home"
        val SECTION_Shop = "Shop"
        val SECTION_Dining = "Dining"
        val SECTION_Mall_Navi = "Mall Navigation"
        val SECTION_Parking = "Parking"
        val SECTION_Transportation = "Transportation"
        val SECTION_Service = "Service & Facilities"
        val SECTION_About = "About OC"
        val SECTION_Settings = "Settings"

        val SECTION_Happenings = "Happenings"
        val SECTION_Shop_Offers = "Shop offers"
        val SECTION_MTR = "MTR"
        val SECTION_Bus = "Bus"
        val SECTION_Minibus = "Minibus"
        val SECTION_Taxi = "Taxi"
        val SECTION_CrossBorderBus = "Cross Border Bus"
        val SECTION_Rewards = "Rewards"
        val SECTION_Beauty = "Beauty"
        val SECTION_Parking_Info = "Parking Info"
        val SECTION_Parking_Offers = "Parking Offers"
        val SECTION_MyCar = "My Car"

        // Button Name
        val BUTTON_Share = "Share button"
        val BUTTON_Download = "Download button"
        val BUTTON_Calendar = "Calendar button"
        val BUTTON_Favourite = "Add to Favourite button"
        val BUTTON_More_Detail = "More Detail button"
        val BUTTON_Location = "Location button"
        val BUTTON_BuyTicket = "Buy Ticket button"
        val BUTTON_Play = "Play button"
        val BUTTON_GetDirection = "Get Direction button"

        val BUTTON_MallNavi_SearchBar = "Search bar"
        val BUTTON_Confirm = "Confirm button"

        val BUTTON_Car_ScanLocation = "Scan Your Location button"
    }
    /**
     * Holder is first touched, and INSTANCE built, only inside the lazy block above.
     */
    private object Holder { val INSTANCE = FirebaseAnalyticsHelper()}

    /**
     * This is the only state the two log methods share, and it stays null until init is called.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Calling init again replaces the stored reference with whatever getInstance returns for the
     * new context.
     */
    fun init(context: Context) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    // Log when user select a section
    fun logSectionSelected(paramValue: String) {
        val bundle = Bundle()
        bundle.putString("Section", paramValue)
        // While mFirebaseAnalytics is null this safe call does nothing, so events logged before
        // init are dropped, not queued.
        mFirebaseAnalytics?.logEvent(EVENT_Section_Selected,bundle)
    }

    // Log when user click some button on pages
    fun logClickEvent(eventName: String, paramValue: String) {
        val bundle = Bundle()
        bundle.putString("Click", paramValue)
        // eventName is not checked here; any string, including one outside the EVENT_ constants,
        // goes straight to logEvent.
        mFirebaseAnalytics?.logEvent(eventName,bundle)
    }

}
