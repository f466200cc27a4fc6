/*
 * Wraps one private SharedPreferences file named by TAGS.MY_PREFS_NAME, with typed reads and
 * writes by key. It also decides the app language from the device setting and the stored choice.
 * Every write goes through apply(), so a new value can be read at once while the disk write
 * finishes in the background.
 */
package com.valremex.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

public class SharedPreferenceManager {

  private Context context;
    /**
     * Static, so the latest constructor call replaces the editor and preferences that every
     * instance uses; both point at the same file.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences prefs;

    /**
     * Package-private, so only classes in this package can create one; MainApplication makes the
     * shared instance.
     */
    SharedPreferenceManager(Context context) {
        this.context = context;
        editor = context.getSharedPreferences(TAGS.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs = context.getSharedPreferences(TAGS.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Arabic wins if either the device language or the stored choice is "ar", and anything else
     * yields English. Example: device "fr" with stored "ar" gives "ar". Device "de" with nothing
     * stored gives "en", which is then written back as the stored choice.
     */
    String checkLanguage() {
        String lang;
        String systemLang = Locale.getDefault().getLanguage();
        Log.e("lang", systemLang);
        String prefLang = prefs.getString(TAGS.LANG, TAGS.ENGLISH);
        if (systemLang.equals(TAGS.ARABIC) || prefLang.equals(TAGS.ARABIC)) {
            lang = TAGS.ARABIC;
            // The stored choice stays as it was: the system's Arabic is not saved as a choice, so
            // the app is English again once the system is.
            editor.putString(TAGS.LANG, prefLang).apply();
        } else {
            lang = TAGS.ENGLISH;
            editor.putString(TAGS.LANG, TAGS.ENGLISH).apply();
        }
        return lang;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void addString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


}
