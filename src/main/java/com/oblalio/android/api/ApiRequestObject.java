/*
 * Builds the ordered name/value pairs that are sent as request parameters. Each nested subclass
 * fills the list it inherits from BaseParams in its constructor, reading the device identifier
 * (and for registration, the push token) from PreferenceUtils through the given Context. Callers
 * then read the pairs through getParams, and every subclass puts "uuid" first.
 */
package com.oblalio.android.api;

import android.content.Context;

import androidx.core.util.Pair;

import com.oblalio.android.Configure;
import com.oblalio.android.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiRequestObject {

    public static class BasicUUIDParams extends BaseParams implements Serializable {
        public BasicUUIDParams(Context mContext) {
            params = new ArrayList<>();
            params.add(new Pair<>("uuid", PreferenceUtils.Companion.getUDID(mContext)));
        }
    }

    public static class CrazyAdParams extends BaseParams implements Serializable {
        public CrazyAdParams(Context mContext) {
            params = new ArrayList<>();
            params.add(new Pair<>("uuid", PreferenceUtils.Companion.getUDID(mContext)));
        }
    }

    public static class FavouriteShopOrOfferParams extends BaseParams implements Serializable {
        public FavouriteShopOrOfferParams(Context mContext, String id, boolean setUnset, boolean shopOrOffer) {
            params = new ArrayList<>();
            params.add(new Pair<>("uuid", PreferenceUtils.Companion.getUDID(mContext)));
            // shopOrOffer picks the key: true sends the id as "shopId" and false sends it as
            // "shopOfferId". In the same way, setUnset true gives setFavorite=set and false gives
            // unset. For example, (ctx, "42", false, true) yields uuid, shopId=42,
            // setFavorite=unset.
            params.add(shopOrOffer ? new Pair<>("shopId", id) : new Pair<>("shopOfferId", id));
            params.add(new Pair<>("setFavorite", setUnset ? "set" : "unset"));
        }
    }

    public static class RegisterDeviceParams extends BaseParams implements Serializable {
        public RegisterDeviceParams(Context mContext) {
            params = new ArrayList<>();
            params.add(new Pair<>("uuid", PreferenceUtils.Companion.getUDID(mContext)));
            params.add(new Pair<>("deviceModel", Configure.SYSTEM_DEVICE_NAME));
            params.add(new Pair<>("appVersion", Configure.APP_VERSION));
            params.add(new Pair<>("pushNotificationToken", PreferenceUtils.Companion.getPushToken(mContext)));
            params.add(new Pair<>("deviceOS", "Android"));
            params.add(new Pair<>("deviceOSVersion", Configure.SYSTEM_SDK_VERSION));
        }
    }

    public static class BaseParams {

        /**
         * Package-private and null until a subclass constructor assigns it, so a bare BaseParams
         * returns null from getParams.
         */
        ArrayList<Pair<String, String>> params;

        public ArrayList<Pair<String, String>> getParams() {
            // Returns the list itself, so changes made by the caller alter this object's
            // parameters.
            return params;
        }
    }

}
