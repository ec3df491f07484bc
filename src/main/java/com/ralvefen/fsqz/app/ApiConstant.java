/*
 * Picks the server and web page base URLs for the build flavor in a static block keyed on
 * BuildConfig.APP_TYPE. It then builds H5 page URLs from that base as format strings whose %s
 * slots take a token, or a channel and version for the home page.
 */
package com.ralvefen.fsqz.app;

import com.ralvefen.fsqz.BuildConfig;

public class ApiConstant {

    public static final String BASE_DEBUG_SERVER_URL_MM = "https://api-test.lender-m.example/v2/";

    public static final String BASE_SERVER_URL_MM = "https://api.lender-m.example/v2/";

    public static final String BASE_DEBUG_SERVER_URL_BB = "http://api-test.lender-b.example/v2/";

    public static final String BASE_SERVER_URL_BB = "https://api.lender-b.example/v2/";

    public static final String BASE_INTEGRATE_URL = "http://api.lender-main.example/api/";

    public final static int TYPE_FS = 0;
    public final static int TYPE_HX = 1;
    public final static int TYPE_BB = 2;
    public final static int TYPE_MM = 3;

    /**
     * Stays null unless APP_TYPE is TYPE_BB or falls to the final branch, because the TYPE_FS and
     * TYPE_HX branches set only H5_BASE_URL.
     */
    public static String BASE_SERVER_URL;
    public static String H5_BASE_URL = "";

    static {
        // Any APP_TYPE other than 0, 1 or 2 takes the else branch; APP_TYPE 3 therefore selects
        // BASE_SERVER_URL_MM and the h5_app_mm page base.
        if (BuildConfig.APP_TYPE.intValue() == TYPE_FS) {
            H5_BASE_URL = "https://www.lender-f.example/h5/";
        } else if (BuildConfig.APP_TYPE.intValue() == TYPE_HX) {
            H5_BASE_URL = "https://www.lender-h.example/h5/";
        } else if (BuildConfig.APP_TYPE.intValue() == TYPE_BB) {
            BASE_SERVER_URL = BASE_SERVER_URL_BB;
            H5_BASE_URL = "https://www.lender-b.example/h5_app/";
        } else {
            BASE_SERVER_URL = BASE_SERVER_URL_MM;
            H5_BASE_URL = "https://www.lender-m.example/h5_app_mm/";
        }
    }

    /**
     * These concatenations run after the static block because static initializers execute in
     * source order and H5_BASE_URL is not a compile-time constant; moved above the block, they
     * would be built on the empty string. Fill this one with String.format(H5_HOME, channel,
     * version).
     */
    public static final String H5_HOME = H5_BASE_URL + "#/home?type=qz_android&channel=%1$s&version=%2$s";

    public static final String H5_VAL = H5_BASE_URL + "#/val?token=%s";

    public static final String H5_ORDER_PROGRESS = H5_BASE_URL + "#/hoprogress?token=%s";

    public static final String H5_WANT_CANCEL = H5_BASE_URL + "#/my-loan?status=1&token=%s";

    public static final String H5_WANT_XZ = H5_BASE_URL + "#/my-loan?status=2&token=%s";

    public static final String H5_WANT_MAIL = H5_BASE_URL + "#/my-deliver?token=%s";

    public static final String H5_GOODS = H5_BASE_URL + "#/my-goods?token=%s";

    public static final String H5_MY_ORDER = H5_BASE_URL + "#/my-order?token=%s";

    public static final String H5_MY_BANK = H5_BASE_URL + "#/my-bank?token=%s";

    public static final String H5_MY_ATTRACT_INVESTMENT = H5_BASE_URL + "#/attract_investment?token=%s";

    public static final String H5_MY_HELP = H5_BASE_URL + "#/my-help";

    public static final String H5_MY_SETTING = H5_BASE_URL + "#/my-sz?token=%s";

    public static final String H5_REGISTER_AGREEMENT = H5_BASE_URL + "#/reg-ments";
}
