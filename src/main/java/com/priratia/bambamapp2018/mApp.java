/*
 * Application subclass that installs MultiDex in attachBaseContext and holds two process-wide
 * static slots, a captured bitmap and a temp file, both starting null.
 */
package com.priratia.bambamapp2018;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import java.io.File;

public class mApp extends Application {
    static public Bitmap capturedBitmap=null;
    public static File tempFile = null;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
