/*
 * Robolectric tests of the TextAdd screen. The screen styles text held in the static
 * TextAdd.snapText and mirrors the choices into AppState. start() resets two AppState fields
 * before building the activity. The tests cover the font list built from the "font" assets folder,
 * picking a colour by touching the colour-map image, the alignment and style buttons, and a back
 * button that closes an open menu before it leaves.
 */
package com.priratia.bambamapp2018;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.bambamapp2018.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextAddTest {

    private static TextAdd start() {
        // AppState fields are static, so they are cleared here rather than relying on values left
        // by an earlier test.
        AppState.editingText = "";
        AppState.textTypeface = null;
        return Robolectric.buildActivity(TextAdd.class).setup().get();
    }

    @Test
    public void fontMenuListsTheAssetFontsAndATapAppliesThatFont() throws Exception {
        // Runs any AsyncTask inline. The looper is idled after the tap so posted work has run
        // before the list is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TextAdd textAdd = start();
        textAdd.findViewById(R.id.font).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, textAdd.findViewById(R.id.rl_font).getVisibility());
        ViewGroup fonts = textAdd.findViewById(R.id.font_layout);
        // Expects one list entry for each file in assets/font.
        assertEquals(textAdd.getAssets().list("font").length, fonts.getChildCount());
        Paint shown = new Paint();
        Paint tile = new Paint();
        Set<Float> widths = new HashSet<>();
        for (int i = 0; i < fonts.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) fonts.getChildAt(i);
            // Each entry has a tappable first child and a TextView second. A tap must apply a font
            // to snapText and store that same Typeface object in AppState.
            item.getChildAt(0).performClick();
            assertSame(TextAdd.snapText.getTypeface(), AppState.textTypeface);
            shown.setTypeface(TextAdd.snapText.getTypeface());
            tile.setTypeface(((TextView) item.getChildAt(1)).getTypeface());
            // Compares the shown font with the tile's font by the width each gives a fixed string,
            // within 0.01 px.
            assertEquals(tile.measureText("Wide text"), shown.measureText("Wide text"), 0.01f);
            widths.add(shown.measureText("Wide text"));
        }
        // All widths must differ, so each entry must apply a different font. Two asset fonts with
        // equal widths for this string would fail this check.
        assertEquals(fonts.getChildCount(), widths.size());
    }

    @Test
    public void colourMapColoursTheTextWithThePixelUnderTheFinger() {
        TextAdd textAdd = start();
        textAdd.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, textAdd.findViewById(R.id.rl_color).getVisibility());

        Bitmap map = BitmapFactory.decodeResource(textAdd.getResources(), R.drawable.nko_colormap);
        // The move below lands at view point (200, 40), and the expected colour is the map
        // bitmap's pixel at those same coordinates.
        int pixel = map.getPixel(200, 40);
        View colorImage = textAdd.findViewById(R.id.color_image);
        long now = SystemClock.uptimeMillis();
        // A down followed by a move: the move's position is the one expected to set the colour.
        colorImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        colorImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 40, 0));

        // Rebuilds the colour from red, green and blue alone, so the expected value is the pixel
        // made fully opaque.
        int expected = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        assertEquals(expected, TextAdd.snapText.getCurrentTextColor());
        assertEquals(expected, AppState.textColor);
        // A drag past the map's edge picks nothing.
        colorImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, map.getWidth() + 10, 40, 0));
        assertEquals(expected, TextAdd.snapText.getCurrentTextColor());
    }

    @Test
    public void alignAndStyleButtonsChangeTheText() {
        TextAdd textAdd = start();
        int[] aligns = {R.id.align_left, R.id.align_center, R.id.align_right};
        // Left and right alignment also centre the text vertically, while centre alignment uses
        // Gravity.CENTER on both axes.
        int[] gravities = {Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.RIGHT};
        for (int i = 0; i < aligns.length; i++) {
            textAdd.findViewById(aligns[i]).performClick();
            assertEquals(gravities[i], TextAdd.snapText.getGravity());
        }

        int[] styles = {R.id.bold, R.id.italic, R.id.underline, R.id.italic_underline, R.id.normal};
        // Underline is a paint flag separate from the Typeface style, so the underline button
        // expects NORMAL style with the flag set, and italic_underline expects ITALIC with the
        // flag set.
        int[] typefaceStyles = {Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL};
        boolean[] underlines = {false, false, true, true, false};
        for (int i = 0; i < styles.length; i++) {
            textAdd.findViewById(styles[i]).performClick();
            Typeface typeface = TextAdd.snapText.getTypeface();
            // A null typeface counts as NORMAL.
            assertEquals(typefaceStyles[i], typeface == null ? Typeface.NORMAL : typeface.getStyle());
            assertEquals(underlines[i], (TextAdd.snapText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        }
        // After normal, the last style button tapped, styleMode must be 1.
        assertEquals(1, TextAdd.styleMode);
    }

    @Test
    public void backClosesTheColourMenuFirstThenLeaves() {
        TextAdd textAdd = start();
        // Set after start() so the test can see the first back clear it.
        AppState.editingText = "Old";
        View back = textAdd.findViewById(R.id.btnBack);
        textAdd.findViewById(R.id.color).performClick();

        // The first back hides the colour panel and empties editingText but keeps the screen open.
        // The second back finishes the screen.
        back.performClick();
        assertEquals(View.GONE, textAdd.findViewById(R.id.rl_color).getVisibility());
        assertFalse(textAdd.isFinishing());
        assertEquals("", AppState.editingText);
        back.performClick();
        assertTrue(textAdd.isFinishing());
    }
}
