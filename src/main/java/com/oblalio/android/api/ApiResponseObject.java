/*
 * Gives each mall API reply a typed shape: most section response classes extend DataResponse with
 * their own payload type, so status, errorMsg and the payload are read the same way, while
 * PromotionResponse takes its payload from promotionData and SPlusMemberInfo stands alone. Most
 * types are plain public fields; a few add display helpers over raw strings. Those helpers route
 * through parseDate and formatDate, which turn server text into Date objects or display strings
 * and fall back to the original text on failure. ParkingDuration is also mutable state, advanced
 * one second at a time by increaseBy1S.
 */
package com.oblalio.android.api;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.android.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The mall API's JSON replies, parsed by Gson into these nested types by field name. Each reply
 * carries "status" ("OK" on success) and "errorMsg"; most put their content under "data".
 */
public class ApiResponseObject {

    /**
     * The server's date-time pattern: four-digit year, month, day, then 24-hour time with seconds;
     * Locale.ENGLISH below keeps parsing independent of the device locale.
     */
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new formatter per call; any exception, including a null string or text not matching the
     * pattern, yields null. SimpleDateFormat is lenient by default and ignores text after a match,
     * so "25:70" with "H:m" still parses, rolled over into the next day.
     */
    static Date parseDate(String s, String format) {
        try {
            return new SimpleDateFormat(format, Locale.ENGLISH).parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reformats a date string, or hands back the input untouched when it cannot be parsed: "9:5"
     * from "H:m" to "HH:mm" gives "09:05", "n/a" stays "n/a" and null stays null.
     */
    static String formatDate(String s, String from, String to) {
        Date d = parseDate(s, from);
        return d == null ? s : new SimpleDateFormat(to, Locale.ENGLISH).format(d);
    }

    public static class BaseResponseObj {
        public String status;
        public String errorMsg;

        /**
         * Case-insensitive, so "ok" and "Ok" also pass; a null or missing status gives false.
         */
        public boolean isStatusOK() {
            return "OK".equalsIgnoreCase(status);
        }
    }

    /**
     * Each subclass fixes T, and Gson reads that type argument from the subclass's generic
     * superclass, so parsing into a subclass such as ShopListResponse fills data with a
     * ShopListData.
     */
    public static class DataResponse<T> extends BaseResponseObj {
        public T data;
    }

    public static class BaseObj {}

    public static class Place {
        public String placeStr;
        public String mallNavId;

        public String getPlace(String lang, Context c) {
            return placeStr;
        }

        public String getMallNaviUUID() {
            return mallNavId;
        }
    }

    // Start
    public static class RegDeviceResult extends DataResponse<RegDeviceData> {}
    public static class RegDeviceData {
        /**
         * The registration reply's alert: title, content and a list of buttons, each pairing a
         * label with an action string.
         */
        public AlertDialogResult alert;
    }
    public static class AlertDialogResult {
        public String title;
        public String content;
        public ArrayList<AlertDialogButton> buttons;
    }
    public static class AlertDialogButton {
        public String label;
        public String action;
    }

    public static class CrazyAdResponse extends DataResponse<CrazyAdData> {}
    /**
     * CrazyAdData and crazyAdItem implement Serializable, so a parsed list can be stored with Java
     * serialization, for example in a Bundle or Intent extra.
     */
    public static class CrazyAdData implements Serializable {
        public ArrayList<crazyAdItem> crazyAdList;
    }
    public static class crazyAdItem implements Serializable {
        public String imageUrl;
        public String actionUrl;
    }

    // Home
    public static class LandingInfoData extends DataResponse<LandingInfo> {}
    public static class LandingInfo {
        public ArrayList<LandingHighlightPromotion> alPromotions;
        public ArrayList<LandingWhatsHotShop> alWhatsHotShops;
        /**
         * A primitive boolean, so a reply without this key leaves it false.
         */
        public boolean hideWhatsHotShop;
        public String stemLabThumbnail;
        public String olympianKidsThumbnail;
        /**
         * Campaign banners reuse the ad item shape: an image URL and an action URL.
         */
        public ArrayList<crazyAdItem> campaignBanner;
    }
    public static class LandingHighlightPromotion {
        /**
         * promotionId is an int, unlike most ids in these replies, which are strings.
         */
        public int promotionId;
        public String name;
        public String imageUrl;
        public String trackingName;
    }
    public static class LandingWhatsHotShop {
        public String shopId;
        public String name;
        public String imageUrl;
    }

    // Shops
    public static class ShopCategoryResponse extends DataResponse<ShopCategoryData> {}
    public static class ShopCategoryData {
        public ArrayList<ShopCategoryListItem> categoryList;
    }
    public static class ShopCategoryListItem {
        public String shopCategoryId;
        public String name;
        public String iconUrl;
    }

    public static class ShopListResponse extends DataResponse<ShopListData> {}
    public static class ShopListData {
        public ArrayList<ShopListItem> shopList;
    }
    public static class ShopListItem extends BaseObj {
        public String shopId;
        public String name;
        public String imageUrl;
        public String trackingName;
        public boolean isFavorite;
        public Place place;
        /**
         * Items made by the boolean constructor set this flag; parsed items keep it false unless
         * the JSON sets it.
         */
        public boolean isEmpty;
        public int cat_header_id;
        public String cat_header_title;

        /**
         * Gson uses this no-argument constructor when one exists, so parsed items start with
         * isEmpty false and every other field at its default.
         */
        public ShopListItem() {
        }

        /**
         * Builds an item from code with only isEmpty set; every other field is null, false or 0.
         */
        public ShopListItem(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }
    }

    public static class ShopDetailResponse extends DataResponse<ShopDetail> {}
    public static class ShopDetail {
        public String shopId;
        public String name;
        public String categoryName;
        public ArrayList<String> imageList;
        public boolean isFavorite;
        public String phone;
        public String openingHour;
        public String websiteUrl;
        public String info;
        public String shareUrl;
        public Place place;
        public ArrayList<String> paymentMethod;
        public ArrayList<OfferItem> offerList;
        public ArrayList<TagObj> tag;
        public ArrayList<ShopListItem> recommendShop;
    }
    public static class TagObj {
        public String shopTagId;
        public String name;
    }

    // Favourites and offers
    public static class FavouriteShopResponse extends DataResponse<FavouriteShopData> {}
    public static class FavouriteShopData {
        public ArrayList<FavouriteShopCatItem> categoryList;
    }
    public static class FavouriteShopCatItem {
        public String name;
        public ArrayList<ShopListItem> shopList;
    }

    public static class OffersResponse extends DataResponse<OffersData> {}
    public static class OffersData {
        public ArrayList<OfferCategoryItem> categoryList;
    }
    public static class OfferCategoryItem {
        public String name;
        public ArrayList<OfferItem> offerList;
    }
    public static class OfferItem {
        public int shopOfferId;
        public String name;
        public String description;
        public String imageUrl;
        public String validTillDisplay;
        public String termsNConditions;
        public String shareUrl;
        public String trackingName;
        public boolean isFavorite;
        public int cat_header_id;
        public String cat_header_title;
    }

    public static class BeautyOffersResponse extends DataResponse<BeautyOffersData> {}
    public static class BeautyOffersData {
        public ArrayList<OfferItem> offerList;
    }

    public static class BeautyHotPickResponse extends DataResponse<BeautyHotPickData> {}
    public static class BeautyHotPickData {
        public ArrayList<BeautyHotPickItem> pickList;
    }
    public static class BeautyHotPickItem {
        public String shopId;
        public String shopName;
        public String name;
        public String imageUrl;
        public String shareUrl;
    }

    // Promotions
    public static class PromotionResponse extends BaseResponseObj {
        /**
         * This reply carries its payload under promotionData, not data, which is why the class
         * extends BaseResponseObj directly.
         */
        public PromotionData promotionData;
    }
    public static class PromotionData {
        public LandingHighlightPromotion whatsHotPromotionDetail;
        public ArrayList<LandingHighlightPromotion> promotionList;
        public ArrayList<PromotionEventItem> eventList;
    }
    public static class PromotionEventItem {
        public String name;
        public String eventDate;
        public String eventTime;
        public String organizer;
        public Place place;
    }

    public static class PromotionDetailResponse extends DataResponse<PromotionDetail> {}
    public static class PromotionDetail {
        public String name;
        public String description;
        public String remark;
        public String termsNConditions;
        public String shareUrl;
        public String shareContent;
        public ArrayList<String> imageList;
        public Place place;
        public ArrayList<PromotionEventDateTime> eventDatetime;
        public ArrayList<SubPromotion> subPromotionList;
    }
    public static class SubPromotion {
        public String name;
        public String description;
        public Place place;
        public ArrayList<PromotionEventDateTime> eventDatetime;
    }
    public static class PromotionEventDateTime {
        public ArrayList<String> date;
        public String dateDisplay;
        public String startTime;
        public String endTime;

        /**
         * True when either time is null or empty: startTime "10:00" with endTime "" counts as
         * start only.
         */
        public boolean isDateStartOnly() {
            return TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime);
        }

        /**
         * Pads hour and minute to two digits, e.g. "9:5" becomes "09:05"; unparseable text is
         * returned unchanged.
         */
        public String getFormattedStartTime() {
            return formatDate(startTime, "H:m", "HH:mm");
        }

        public String getFormattedEndTime() {
            return formatDate(endTime, "H:m", "HH:mm");
        }
    }

    // Movies
    public static class GetMovieResponse extends DataResponse<MovieData> {}
    public static class MovieData {
        public ArrayList<MovieListItem> movieList;
    }
    public static class MovieListItem implements Serializable {
        public FilmDetail film_detail;
    }
    public static class FilmDetail implements Serializable {
        public String id;
        public String title;
        public String introduction;
        public String image;
        public String image_mini;
        public String trackingName;
        public String trailer;
        public String duration;
        public String level;
        public ArrayList<Cinema> cinema_list;
    }
    public static class Cinema implements Serializable {
        public String cinema_id;
        public ArrayList<FilmShow> film_show;
    }
    public static class FilmShow implements Serializable {
        public String id;
        public String show_date;
        public String ticket_link;

        /**
         * Converts show_date from DATE_TIME into the display date format and time format from
         * string resources, joined by one space; a show_date that does not parse is returned as
         * sent.
         */
        public String getFormattedDate(Context c) {
            return formatDate(show_date, DATE_TIME, c.getString(R.string.display_date_format) + " " + c.getString(R.string.time_format));
        }
    }

    // Parking
    public static class CarparkVacancyResponse extends DataResponse<CarparkVacancyData> {}
    public static class CarparkVacancyData {
        public ArrayList<CarparkVacancySlot> vacancyList;
    }
    public static class CarparkVacancySlot {
        public String siteId;
        /**
         * The count stays a string as sent; nothing here converts it to a number.
         */
        public String numberOfHourlyVehicles;
    }

    public static class CarVacancyResponse extends DataResponse<CarVacancyData> {}
    public static class CarVacancyData {
        public String mapImage;
        /**
         * Boxed Float, so an axis absent from the JSON stays null instead of reading as 0.
         */
        public Float oc1CarParkXAxis;
        public Float oc1CarParkYAxis;
        public Float oc2CarParkXAxis;
        public Float oc2CarParkYAxis;
        public String oc2CarParkPopup;
        /**
         * Hourly rates are plain strings, read through getHourlyRate1 to getHourlyRate3 unchanged.
         */
        public String oc1HourlyRate;
        public String oc2HourlyRate;
        public String oc3HourlyRate;

        public String getHourlyRate1() {
            return oc1HourlyRate;
        }

        public String getHourlyRate2() {
            return oc2HourlyRate;
        }

        public String getHourlyRate3() {
            return oc3HourlyRate;
        }
    }

    public static class ParkingOfferResponse extends DataResponse<ParkingOfferData> {}
    public static class ParkingOfferData {
        public ArrayList<ParkingOfferItem> parkingOfferList;
    }
    public static class ParkingOfferItem {
        public String parkingOfferId;
        public String name;
        public String imageUrl;
        public String trackingName;
    }

    public static class ParkingOfferDetailResponse extends DataResponse<ParkingOfferDetail> {}
    public static class ParkingOfferDetail {
        public String name;
        public String imageUrl;
        public String offerDetail;
        public String termsNConditions;
    }

    public static class ParkingMyCarResponse extends DataResponse<ParkingMyCarData> {}
    public static class ParkingMyCarData {
        public ArrayList<ParkingMyCarDataItem> transactionList;
    }
    public static class ParkingMyCarDataItem {
        public String inDatetime;
        public ParkingDuration duration;
    }
    public static class ParkingDuration {
        /**
         * Absent fields stay 0, since Gson leaves primitives at their default.
         */
        public int hour;
        public int minute;
        public int second;

        /**
         * Each part is zero-padded to at least two digits; hours past 99 just widen, e.g.
         * 100:00:05.
         */
        public String getDurationDisplay() {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second);
        }

        /**
         * Adds one second with carry: 0:59:59 becomes 1:00:00. Hours are not capped, and the
         * carries assume minute and second start below 60.
         */
        public void increaseBy1S() {
            if (++second < 60) return;
            second = 0;
            if (++minute < 60) return;
            minute = 0;
            hour++;
        }
    }

    public static class ParkingQRCodeResponse extends DataResponse<ParkingQRCodeData> {}
    public static class ParkingQRCodeData {
        /**
         * Gson maps the JSON key shopList onto a single ParkingQRCodeItem, so the reply must put
         * an object there, not an array.
         */
        public ParkingQRCodeItem shopList;
    }
    public static class ParkingQRCodeItem implements Serializable {
        public String exitId;
        public String name;
        public String imageUrl;
    }

    // Transport
    public static class TransportMTRResponse extends DataResponse<TransportMTRData> {}
    public static class TransportMTRData {
        public String mapImage;
    }

    public static class TransportCrossBorderResponse extends DataResponse<TransportCrossBorderData> {}
    public static class TransportCrossBorderData {
        public ArrayList<String> mapImage;
    }

    public static class TransportTaxiResponse extends DataResponse<TransportTaxiData> {}
    public static class TransportTaxiData {
        public ArrayList<TransportTaxiObj> cameraList;
    }
    public static class TransportTaxiObj {
        public String name;
        public String description;
        public String imageData;
    }

    // Kids club
    public static class GetOCKidsResponse extends DataResponse<OCKidsData> {}
    public static class OCKidsData {
        public String banner;
        public String whatIsOlympianKids;
        public String howToJoin;
        public Place place;
    }

    public static class OCKidsGiftResponse extends DataResponse<OCKidsGiftData> {}
    public static class OCKidsGiftData {
        /**
         * The gift list arrives wrapped in its own object whose int status is separate from the
         * outer string status checked by isStatusOK.
         */
        public SinoOCKidsResponse giftList;
    }
    public static class SinoOCKidsResponse {
        public int status;
        public ArrayList<SinoIDGiftGroupObject> giftGroup;
    }
    public static class SinoIDGiftGroupObject {
        /**
         * Named values of category; the field itself is a plain int and is not limited to these.
         */
        public static final int Group_Category_Event = 1;
        public static final int Group_Category_Gift = 2;

        public int category;
        public int order;
        public String name;
        public String thumbnail;
        public String publishStartDate;
        public String publishEndDate;
        public ArrayList<SinoIDGiftDetailObject> giftDetail;
        public int point;
        public int total_quantity;
        public boolean isAllOutOfStock;
        public boolean isMiniumPoint;

        /**
         * Both bounds are inclusive, and a bound that is missing or does not parse as DATE_TIME
         * counts as open, so with both unparseable the group is always within its publish time.
         */
        public boolean isWithinPublishTime() {
            Date now = new Date(), start = parseDate(publishStartDate, DATE_TIME), end = parseDate(publishEndDate, DATE_TIME);
            return (start == null || !now.before(start)) && (end == null || !now.after(end));
        }

        /**
         * Removes, in place, gifts whose redeemEndDate has passed; gifts with a missing or
         * unparseable end date are kept. giftDetail must be non-null before calling.
         */
        public void removeInvalidDateGifts() {
            Date now = new Date();
            giftDetail.removeIf(g -> {
                Date end = parseDate(g.redeemEndDate, DATE_TIME);
                return end != null && now.after(end);
            });
        }
    }
    public static class SinoIDGiftDetailObject implements Serializable {
        public int category;
        public int order;
        public String name;
        public String nameEn;
        public String description;
        public String images;
        public String thumbnail;
        public int quantity;
        public int point;
        public String submitType;
        public String schemaAos;
        public String redeemStartDate;
        public String redeemEndDate;

        /**
         * Shows only the date part from the display format resource, dropping the time;
         * unparseable text is returned unchanged.
         */
        public String getFormattedRedeemStartDate(Context c) {
            return formatDate(redeemStartDate, DATE_TIME, c.getString(R.string.display_date_format));
        }

        public String getFormattedRedeemEndDate(Context c) {
            return formatDate(redeemEndDate, DATE_TIME, c.getString(R.string.display_date_format));
        }
    }

    // STEM lab
    public static class StemLabResponse extends DataResponse<StemLabData> {}
    public static class StemLabData {
        public String whatIsOCStemLab;
        public String openingHour;
        public String banner;
        public Place place;
        public ArrayList<StemLabActivity> stemLabActivityList;
        /**
         * Two activity lists of the same StemLabActivity shape, under separate keys.
         */
        public ArrayList<StemLabActivity> stemLabActivityGeneralList;
    }
    public static class StemLabActivity {
        public String stemLabActivityId;
        public String name;
        public String imageUrl;
        public String trackingName;
        public String ageMin;
        public String ageMax;
        public String activityTime;
        public ArrayList<String> lastestActivityDate;
    }

    public static class StemLabDetailResponse extends DataResponse<StemLabDetail> {}
    public static class StemLabDetail {
        public String name;
        public String imageUrl;
        public String activityDateDisplay;
        public String activityDurationMin;
        public String activityTime;
        public Place place;
        public String howToJoin;
        public String websiteUrl;
        public String ageMin;
        public String ageMax;
        public String redemptionVenue;
    }

    // Rewards membership (its own reply shape, no status)
    public static class SPlusMemberInfo {
        public String userId;
        public String displayName;
        public String userQRCode;
        public SPlusPointInfo pointInfo;
    }
    public static class SPlusPointInfo {
        /**
         * Stays 0 when the JSON omits it, as a primitive int.
         */
        public int totalValidPoint;
        public ArrayList<SPlusPointBucket> buckets;
    }
    public static class SPlusPointBucket {
        /**
         * Kept as the raw server string; no formatting helper applies to it here.
         */
        public String expirationDate;
    }
}
