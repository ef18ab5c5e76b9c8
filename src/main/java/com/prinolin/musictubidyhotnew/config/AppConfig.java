package com.prinolin.musictubidyhotnew.config;

import java.util.HashMap;

public class AppConfig {
    public static String appKey;
    // base of the new and hot lists: serverUrl + "new" or serverUrl + "hot"
    public static String serverUrl;
    public static String serverKey;
    // search address, KEY_SEARCH stands for the query
    public static String searchUrl;
    // appended to a reply's next_href to ask for the next page
    public static String nextPageParams;
    public static String streamUrl;
    public static String streamKey;
    public static String trackUrl;
    public static String clientKey;
    public static HashMap<String, String> requestHeaders;
}
