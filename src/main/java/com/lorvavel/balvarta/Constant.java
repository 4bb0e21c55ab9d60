/*
 * Holds the web service addresses and a request parameter name; the derived URLs are concatenated
 * once at class load, so later BASE_URL changes don't reach them.
 */
package com.lorvavel.balvarta;

public class Constant {

    public static String BASE_URL = "https://stories-api.example/balvarta/";

    public static String MAIN_URL = BASE_URL + "api/";

    public static String ADS_URL = MAIN_URL + "adsdetail.php"; //Ads

    public static String CATEGORY_URL = BASE_URL + "api/category.php";
    public static String SUB_CATEGORY_URL = BASE_URL + "api/story.php";

    public static String PARAM_CAT_ID = "category_id";

}
