/*
 * Loads the app's font through FontFactory and writes it by reflection into Typeface's static
 * DEFAULT and SANS_SERIF fields, so text that names no typeface of its own uses it. loadFonts must
 * run before those views are created.
 */
package com.valremex.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Makes the app's font asset the default typeface of every text that sets none of its own.
 */
public class FontsOverride {

    public static final String DEFAULT_FONT = "fonts/DejaVuSans.ttf";

    private final Context context;

    public FontsOverride(Context context) {
        this.context = context;
    }

    public void loadFonts() {
        Typeface typeface = FontFactory.getInstance(context).getFont(DEFAULT_FONT);
        // If the asset could not be loaded, the system fonts are left as they are.
        if (typeface != null) {
            replaceFont("DEFAULT", typeface);
            replaceFont("SANS_SERIF", typeface);
        }
    }

    private static void replaceFont(String name, Typeface typeface) {
        try {
            // Looks up the platform's static field by name; if it is not found the error is logged
            // and that one font stays unchanged.
            Field field = Typeface.class.getDeclaredField(name);
            field.setAccessible(true);
            // The null target is used because the field is static.
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAGS.LOG, "Typeface." + name + " could not be replaced", e);
        }
    }
}
