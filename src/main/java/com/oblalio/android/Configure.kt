/*
 * Builds the mall server URLs and launches car park directions. API getters hand a path and query
 * pairs to url, which appends them to MallConfigure's domain with lang first and each value
 * URL-encoded. page does the same on the webview domain, reading AppConstants.currAPILanguage at
 * call time so web links need no language argument. Device and screen figures sit here as mutable
 * @JvmField statics that Java code reads directly, next to layout switches and car park sites
 * copied from MallConfigure. The direction helpers open Google Maps or Baidu Map toward one of
 * three car park coordinate arrays.
 */
package com.oblalio.android

import android.content.Context
import android.content.Intent
import android.net.Uri

import java.net.URLEncoder

object Configure {

    enum class Mall { OC, TMTP, CW }

    // Device and screen figures, filled by Utility.initialConfiguration
    @JvmField var SCREEN_WIDTH = 0
    @JvmField var SCREEN_HEIGHT = 0
    @JvmField var SCREEN_DPI = 0
    @JvmField var SCREEN_DENSITY = 1f
    @JvmField var SYSTEM_API_LEVEL = 0
    @JvmField var SYSTEM_SDK_VERSION = ""
    @JvmField var SYSTEM_DEVICE_NAME = ""
    @JvmField var SYSTEM_PACKAGE_NAME = ""
    @JvmField var APP_NAME = ""
    /**
     * The only nullable figure here: it stays null, not empty, until set, so readers must handle
     * null.
     */
    @JvmField var APP_VERSION: String? = null
    @JvmField var glMaxSize = 0

    /**
     * These vals copy MallConfigure's settings once, when Configure is first initialized; later
     * reads return that captured value.
     */
    val showOCKids = MallConfigure.Layout_show_OCKids
    val showStemLab = MallConfigure.Layout_show_OCStemLab
    val showMenuBeauty = MallConfigure.Layout_show_beauty
    val showMovie = MallConfigure.Layout_show_movie
    val showLandingOCPlus = MallConfigure.Layout_Landing_showOCPlus

    val carParkSite1 = MallConfigure.carParkSite1
    val carParkSite2 = MallConfigure.carParkSite2
    val carParkSite3 = MallConfigure.carParkSite3

    /**
     * Joins lang and the extra pairs into one query string: "?" before the first, "&" between,
     * each value URL-encoded as UTF-8 and a null value sent as empty. Base and path are
     * concatenated with nothing added between them. Example: url("api/shopSearch", "en", "uuid" to
     * "u1", "keyword" to "tea set") gives the domain followed by
     * api/shopSearch?lang=en&uuid=u1&keyword=tea+set.
     */
    private fun url(path: String, lang: String?, vararg params: Pair<String, String?>, base: String = MallConfigure.getDomain()): String =
        base + path + (arrayOf("lang" to lang) + params).joinToString("&", "?") { "${it.first}=${URLEncoder.encode(it.second ?: "", "UTF-8")}" }

    // Mall API
    fun getRegisterDeviceApi(lang: String?) = url("api/registerDevice", lang)
    /**
     * The udid argument travels as the uuid parameter; a null one still appears, as uuid= with an
     * empty value.
     */
    fun getLandingInfoApi(lang: String?, udid: String?) = url("api/landingInfo", lang, "uuid" to udid)
    fun getCrazyAdApi(lang: String?, udid: String?) = url("api/crazyAd", lang, "uuid" to udid)
    fun getFavouriteShop(lang: String?, udid: String?) = url("api/favouriteShops", lang, "uuid" to udid)
    fun getFavouriteOffer(lang: String?, udid: String?) = url("api/favouriteOffers", lang, "uuid" to udid)
    /**
     * Picks the path from isShop and sends only lang, e.g. isShop false with "en" gives
     * api/setFavouriteOffer?lang=en.
     */
    fun setFavourite(lang: String?, isShop: Boolean) = url(if (isShop) "api/setFavouriteShop" else "api/setFavouriteOffer", lang)
    fun getShopSearchApi(lang: String?, udid: String?, text: String?) = url("api/shopSearch", lang, "uuid" to udid, "keyword" to text)
    fun getShopCats(lang: String?, udid: String?, type: String?) = url("api/shopCategories", lang, "uuid" to udid, "type" to type)
    fun getShopListApi(lang: String?, udid: String?, type: String?, value: String?) = url("api/shopList", lang, "uuid" to udid, "type" to type, "value" to value)
    fun getShopDetailApi(lang: String?, udid: String?, id: String?) = url("api/shopDetail", lang, "uuid" to udid, "shopId" to id)
    fun getPromotionListApi(lang: String?, udid: String?) = url("api/promotions", lang, "uuid" to udid)
    fun getPromoDetailApi(lang: String?, udid: String?, id: String?) = url("api/promotionDetail", lang, "uuid" to udid, "promotionId" to id)
    fun getOffersListApi(lang: String?, udid: String?) = url("api/shopOffers", lang, "uuid" to udid)
    fun getBeautyHotPickApi(lang: String?, udid: String?) = url("api/beautyHotPicks", lang, "uuid" to udid)
    fun getBeautyOffersListApi(lang: String?, udid: String?) = url("api/beautyOffers", lang, "uuid" to udid)
    fun getMovieListApi(lang: String?, udid: String?) = url("api/movies", lang, "uuid" to udid)
    fun getParkingVacancyApi(lang: String?, udid: String?) = url("api/parkingVacancy", lang, "uuid" to udid)
    fun getCarParkHourlyRate(lang: String?, udid: String?) = url("api/carParkHourlyRate", lang, "uuid" to udid)
    fun getParkingOfferApi(lang: String?, udid: String?) = url("api/parkingOffers", lang, "uuid" to udid)
    fun getParkingOfferDetailApi(lang: String?, udid: String?, id: String?) = url("api/parkingOfferDetail", lang, "uuid" to udid, "parkingOfferId" to id)
    /**
     * The scanned code text is URL-encoded like any other value, so characters such as & or = in
     * it cannot split the query.
     */
    fun getParkingQRCodeApi(lang: String?, udid: String?, qrCode: String?) = url("api/parkingQRCode", lang, "uuid" to udid, "qrCode" to qrCode)
    fun getParkingMyCarTransaction(lang: String?, udid: String?, octopusCardNo: String?) = url("api/parkingMyCar", lang, "uuid" to udid, "octopusCardNo" to octopusCardNo)
    fun getMTRMap(lang: String?, udid: String?) = url("api/mtrMap", lang, "uuid" to udid)
    fun getTaxiCameraApi(lang: String?, udid: String?) = url("api/taxiCameras", lang, "uuid" to udid)
    fun getCCBusApi(lang: String?, udid: String?) = url("api/crossBorderBus", lang, "uuid" to udid)
    fun getOCKidsApi(lang: String?, udid: String?) = url("api/kidsClub", lang, "uuid" to udid)
    fun getOCKidsGift(lang: String?, udid: String?) = url("api/kidsClubGifts", lang, "uuid" to udid)
    fun getStemLabApi(lang: String?, udid: String?) = url("api/stemLab", lang, "uuid" to udid)
    fun getStemLabDetailApi(lang: String?, udid: String?, id: String?) = url("api/stemLabDetail", lang, "uuid" to udid, "stemLabActivityId" to id)

    /** The rewards gateway; the setting "mall.splus.api" points it elsewhere. */
    fun getSPlusMemberInfoApi(): String = System.getProperty("mall.splus.api", MallConfigure.getSPlusMemberInfoApi())

    // Web pages, in the current API language
    private fun page(path: String, vararg params: Pair<String, String?>) =
        url(path, AppConstants.currAPILanguage, *params, base = MallConfigure.getWebviewDomain())

    /**
     * page URLs carry the language current at the call, e.g. with "tc" active getAboutUsURL()
     * yields the webview domain followed by aboutUs?lang=tc.
     */
    fun getAboutUsURL() = page("aboutUs")
    fun getServiceAndFacilityURL() = page("serviceAndFacility")
    /**
     * Custom getters rebuild the URL on each read, so a language switched later through
     * AppConstants.updateCurrentApiLanguage shows up in the next link.
     */
    val tnCURL get() = page("termsAndConditions")
    /**
     * Returned as MallConfigure gives it, without a lang parameter.
     */
    val privacyURL get() = MallConfigure.getPrivacyURL()
    val disclaimerURL get() = page("disclaimer")
    val parkingInfoURL get() = page("parkingInfo")
    val transportBus get() = page("bus")
    val transportMiniBus get() = page("minibus")
    val crossBorderBus get() = page("crossBorderBus")

    /**
     * Missing ids are sent as empty values: filmId "F1" with the other two null gives
     * movieTicket?lang=en&filmId=F1&cinemaId=&showId= on the webview domain.
     */
    fun getMovieBuyTicketLink(filmId: String?, cinemaID: String?, showID: String?): String? =
        page("movieTicket", "filmId" to filmId, "cinemaId" to cinemaID, "showId" to showID)

    // Directions to a car park: Google Maps to its coordinates, or Baidu Map from (lat, lng)
    private fun startGoogleDirection(context: Context, carPark: Array<String>) =
        context.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${carPark[0]},${carPark[1]}")))

    /**
     * The origin is the (lat, lng) passed in and the destination the car park's first two entries;
     * coord_type=wgs84 states both are plain GPS coordinates, and src carries SYSTEM_PACKAGE_NAME.
     */
    private fun startBaiduMapDirection(context: Context, lat: String?, lng: String?, carPark: Array<String>) =
        context.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://api.map.baidu.com/direction?origin=latlng:$lat,$lng|name:&destination=latlng:${carPark[0]},${carPark[1]}|name:" +
                "&mode=driving&region=HK&coord_type=wgs84&output=html&src=$SYSTEM_PACKAGE_NAME")))

    /**
     * Each site wrapper picks its fixed MallConfigure array; that array needs at least two
     * entries, read as latitude then longitude by both map URLs, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    fun startGoogleDirectionForParkingOC1(context: Context) = startGoogleDirection(context, MallConfigure.carpark1)
    fun startGoogleDirectionForParkingOC2(context: Context) = startGoogleDirection(context, MallConfigure.carpark2)
    fun startGoogleDirectionForParkingOC3(context: Context) = startGoogleDirection(context, MallConfigure.carpark3)
    fun startBaiduMapDirectionForParkingOC1(context: Context, lat: String?, lng: String?) = startBaiduMapDirection(context, lat, lng, MallConfigure.carpark1)
    fun startBaiduMapDirectionForParkingOC2(context: Context, lat: String?, lng: String?) = startBaiduMapDirection(context, lat, lng, MallConfigure.carpark2)
    fun startBaiduMapDirectionForParkingOC3(context: Context, lat: String?, lng: String?) = startBaiduMapDirection(context, lat, lng, MallConfigure.carpark3)
}
