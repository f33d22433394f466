/*
 * Launches the app's launcher activity in Robolectric and saves a PNG of its first screen. The
 * activity is found by asking the package manager for MAIN/LAUNCHER activities in this package.
 * The first match is built through setup(), and its decor view is drawn into an ARGB bitmap. The
 * output folder is the screens.dir system property, or target/screens when that property is unset.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn test -Dtest=StartApp` opens the app as a launcher does, in Robolectric, and renders
 * its first screen to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no activity in the package declares a launcher filter. If several do,
        // the first one returned is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launch intent explicit, naming the same activity that is being
        // built.
        Activity activity = Robolectric.buildActivity(activityClass, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs setup() to have laid out
        // the window.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File(System.getProperty("screens.dir", "target/screens"), "home.png");
        // Creates target/screens or the configured folder when it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen rendered to " + file.getAbsolutePath());
    }
}
