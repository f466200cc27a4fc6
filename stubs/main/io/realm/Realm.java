// Stand-in for Realm (io.realm:realm-android brings no native library that loads on the JVM):
// only init(Context), which keeps the application context as Realm's own init does.
package io.realm;

import android.content.Context;

public class Realm {

    private static Context applicationContext;

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
    }
}
