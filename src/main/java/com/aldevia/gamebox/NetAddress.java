/*
 * Builds every web API address from one base, so changing BASE_URL moves all of them together.
 * Each constant is BASE_URL plus a path, and because BASE_URL ends with a slash the paths are
 * appended without one, as in BASE_URL + "api/click".
 */
package com.aldevia.gamebox;

/**
 * Addresses of the web API. BASE_URL points at the API server on this machine.
 */
public class NetAddress {
    public static final String BASE_URL = "http://127.0.0.1:18631/";

    public static final String APPDESK_URL = BASE_URL + "api/appdesk";
    public static final String CATALOG_URL = BASE_URL + "api/catalog";
    public static final String GAME_LIST_URL = BASE_URL + "api/gamelist";
    public static final String GAME_DETAIL_URL = BASE_URL + "api/gamedetail";
    public static final String COMMENT_LIST_URL = BASE_URL + "api/commentlist";
    public static final String CLICK_URL = BASE_URL + "api/click";
    public static final String INDEX_URL = BASE_URL + "api/index";
    public static final String INDEX_GAME_CLASSIFY_URL = BASE_URL + "api/indexgameclassify";
    public static final String APPSPECIAL_URL = BASE_URL + "api/appspecial";
    public static final String GET_SPLIST_URL = BASE_URL + "api/splist";
}
