package android.support.b;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex under its short name: from API 21 the platform loads
 * every dex file itself, so the install a(Context) has nothing to do.
 */
public class a {

    public static void a(Context context) {
    }
}
