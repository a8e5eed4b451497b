/*
 * Holds preference keys, server endpoints and the WeChat id as constants, next to mutable static
 * fields that screens read and write to share login, brand and device state. The endpoints are
 * built once, when the class loads, by appending paths to BASE_URL. Every displayImage call in
 * these adapters passes the image options. Mutable fields that are not initialised here start at
 * Java defaults: false, 0 or null.
 */
package com.dramedex.baoking.utility;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.BrandVO;
import com.dramedex.baoking.model.UserVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * App-wide settings, SharedPreferences keys and the in-memory state the screens share.
 */
public class Constants {

    // SharedPreferences keys
    public static final String Has_Login = "has_login";
    /**
     * These strings are the keys under which values are stored. Changing one leaves the data saved
     * under the old key unread.
     */
    public static final String PREF_LOGIN_USERNAME = "pref_login_username";
    public static final String PREF_LOGIN_PASSWORD = "pref_login_password";
    public static final String User_Mobile = "user_mobile";
    public static final String User_Name = "user_name";
    public static final String User_Address = "user_address";
    public static final String User_Email = "user_email";
    public static final String User_LOGIN_ID = "user_login_id";
    public static final String TokenID = "token_id";

    // The server; a setting, so a run can point it elsewhere. Ends in "/".
    public static final String BASE_URL = System.getProperty("baoking.base_url", "http://localhost:8087/");
    public static final String URL_GetCustomInfo = BASE_URL + "ConfigApi/GetCustomInfo";
    public static final String URL_LOGIN = BASE_URL + "UserApi/Login";
    public static final String URL_RegistUserByPhone = BASE_URL + "UserApi/RegistUserByPhone";
    public static final String URL_ChangePwd_Phone = BASE_URL + "UserApi/ChangePwdByPhone";
    public static final String URL_VALIDATE_CODE = BASE_URL + "UserApi/GetValidateCode";
    public static final String URL_ApplyToSaler = BASE_URL + "UserApi/ApplyToSaler";
    public static final String URL_ADD_FAV = BASE_URL + "FavApi/AddFav";
    public static final String URL_REMOVE_FAV = BASE_URL + "FavApi/RemoveFav";
    public static final String URL_GET_FAV = BASE_URL + "FavApi/GetFavList";
    public static final String URL_GET_COUNTRY_BRAND = BASE_URL + "ProductApi/GetCountryBrand";
    public static final String URL_GET_PART_DETAIL = BASE_URL + "ProductApi/GetProductDetail";
    public static final String URL_GET_PRODUCT = BASE_URL + "ProductApi/GetListProduct";
    public static final String URL_GET_SHARE_DETAIL = BASE_URL + "ProductApi/GetShareInfo";
    public static final String URL_GET_SEARCH_SERNO = BASE_URL + "ProductApi/GetProductInfoByKeyword";
    public static final String URL_GET_New_PRODUCT = BASE_URL + "ProductApi/GetListNewProductInfo";
    public static final String URL_GET_TrashProductInfo = BASE_URL + "ProductApi/GetListTrashProductInfo";

    // Placeholder: the project has no real WeChat app id, so sharing uses this setting's value.
    public static final String WX_APP_ID = System.getProperty("baoking.wx_app_id", "wx_placeholder_app_id");

    /**
     * The launcher icon is shown while an image loads, for an empty URI and on failure. Results
     * are cached in memory and on disk. The field is not final, so reassigning it affects only
     * later loads.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_launcher)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    // Seconds between banner pages
    public static int carouselRotateSec = 3;
    // true writes crash logs to external storage
    public static boolean localtest = false;
    public static int LOG_LEVEL = 1;

    // AttrVO.Id of each product filter: 厂家, 车型, 排量, 年款
    public static final int ATTR_FAC = 1;
    public static final int ATTR_CARTYPE = 2;
    public static final int ATTR_VO = 3;
    public static final int ATTR_YEAR = 4;
    public static final int MAX_MY_BRAND = 8;

    /**
     * This is null until some code assigns it, so readers must check for null.
     */
    public static List<BrandVO> MY_BRAND_LIST;
    public static UserVO userVO;
    /**
     * This flag lives only in memory, so it is false again after a process restart. A value stored
     * under the Has_Login key persists.
     */
    public static boolean IS_LOGIN = false;
    public static String LOGIN_USERNAME;
    public static String LOGIN_PASSWORD;

    /**
     * These are false, 0 or null until assigned. Nothing in this class fills them.
     */
    public static boolean IS_RUNNING = false;
    public static boolean IS_TABLET = false;
    public static int DEVICE_WIDTH;
    public static int DEVICE_HEIGHT;
    public static int DEVICE_STATUS_BAR_HEIGHT;
    public static String DEVICE_MODEL;
    public static int ANDROID_VERSION;
    public static String APP_VERSION_NAME;
    public static int APP_VERSION_CODE;
    public static int DEVICE_TYPE;

    /**
     * MOB.getValue() returns 1, an int of the same type as the DEVICE_TYPE field.
     */
    public enum DeviceType {
        MOB(1);

        private final int value;

        DeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
