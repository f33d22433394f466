package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity: the app uses nothing beyond a plain
 * Activity, so that is all it is.
 */
public class AppCompatActivity extends Activity {
}
