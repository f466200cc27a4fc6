/*
 * Runs as the app process starts: it sets up Volley, Realm and the shared preference manager. It
 * then applies the stored or system language to the app's resources and finally loads fonts. The
 * order matters, since checkLanguage needs preferenceManager to exist first.
 */
package com.valremex.utilities;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import io.realm.Realm;

import java.util.Locale;

public class MainApplication extends Application {

    /**
     * Static so any class can reach it without a Context; it stays null until onCreate has run
     * init.
     */
    public static SharedPreferenceManager preferenceManager;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public void init() {
        MyVolley.init(this);
        Realm.init(this);
        preferenceManager = new SharedPreferenceManager(getApplicationContext());
        String lang = preferenceManager.checkLanguage();

        Configuration config = getResources().getConfiguration();

        // For "ar" this flips the layout to right-to-left, and the locale set below picks the
        // matching resources.
        config.setLayoutDirection(new Locale(lang));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(lang);
        res.updateConfiguration(conf, dm);
        (new FontsOverride(this)).loadFonts();
    }


}
