/*
 * Holds string keys shared across the app: the preference file and key names, the language codes
 * checkLanguage compares, and the HTTP header names with the JSON accept value.
 */
package com.valremex.utilities;

public class TAGS {

    public static final String MY_PREFS_NAME = "my_prefs_name";
    public static final String FIRST_TIME = "first_time";
    public static final String STATUS = "status";
    public static final String LOG = "LAMSA_TAG";
    /**
     * Compared with Locale.getLanguage() and the stored lang value, so these must stay ISO
     * language codes.
     */
    public static final String ARABIC = "ar";
    public static final String ENGLISH = "en";
    public static final String LANG = "lang";
    public static final String LANGUAGE = "Accept-Language";
    public static final String AUTH_ROLE = "Auth-Role";
    public static final String AUTHORIZATION = "Authorization";
    public static final String ACCEPT = "Accept";
    public static final String TOKEN = "token";
    public static final String USER = "user";
    public static final String PASSWORD_PREF = "password";
    public static final String ACCEPT_VALUE = "application/json";
}
