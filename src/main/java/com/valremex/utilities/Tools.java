/*
 * Static helpers shared by the screens: Gson parsing into a model class, a connectivity check, a
 * long toast, and a dp-to-pixel conversion.
 */
package com.valremex.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.gson.Gson;

public class Tools {

    /**
     * Parses the JSON text into the given model; an empty text gives null.
     */
    public static <T> T getObject(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void ToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static int convertDpToPixel(float dp) {
        // Uses the system display density, not a context's. For example, 8 dp at density 2.0 gives
        // 16 px, and 3 dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
