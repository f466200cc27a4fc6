/*
 * Keeps one shared instance with a map from asset path to Typeface, so each font file is read from
 * the assets at most once per process. getFont looks in the map first and loads and stores the
 * font only on a miss.
 */
package com.valremex.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font asset once and hands out the cached Typeface.
 */
public class FontFactory {

    private static FontFactory instance;
    private final Map<String, Typeface> fonts = new HashMap<>();
    private Context context;

    public static synchronized FontFactory getInstance(Context context) {
        if (instance == null) {
            instance = new FontFactory();
        }
        // Stores the application context on every call, so holding the shared instance keeps no
        // activity alive.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public Typeface getFont(String asset) {
        Typeface typeface = fonts.get(asset);
        // A failed load stores nothing, so this call returns null and the next one tries the asset
        // again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), asset);
                fonts.put(asset, typeface);
            } catch (RuntimeException e) {
                Log.e(TAGS.LOG, "Font asset " + asset + " could not be loaded", e);
            }
        }
        return typeface;
    }
}
