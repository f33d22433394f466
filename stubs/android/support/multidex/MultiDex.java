package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex: from API 21 the platform loads every dex file
 * itself, so the install has nothing to do.
 */
public class MultiDex {

    /**
     * Does nothing, unlike the library below API 21.
     */
    public static void install(Context context) {
    }
}
