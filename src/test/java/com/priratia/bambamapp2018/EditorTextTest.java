/*
 * Exercises text stickers in EditorActivity: the text button or a sticker's edit icon starts
 * TextAdd for a result, the test writes into the static TextAdd.snapText and presses Next, and the
 * editor builds or updates a TextSticker while the result carries no data. openTextAdd stores the
 * request intent in the started field and next passes it back, so every next call must follow an
 * openTextAdd. Within a TextSticker the tests use child 0 as the frame holding the TextView and
 * children 1, 2 and 3 as the delete, edit and resize icons. Style options, selection borders,
 * editing, deleting, dragging, resizing and empty text are covered.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.content.Intent;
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

import com.priratia.bambamapp2018.model.TextSticker;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {

    /**
     * Request intent of the latest openTextAdd, reused by next to deliver the result.
     */
    private Intent started;

    /** Clicks the button and starts the TextAdd screen that it asked for. */
    private TextAdd openTextAdd(EditorActivity editor, View button) {
        button.performClick();
        started = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TextAdd.class, started).setup().get();
    }

    /** Types the text, presses Next and hands TextAdd's result to the editor. */
    private void next(EditorActivity editor, TextAdd textAdd, String text) {
        // Sets the static text view directly instead of typing; Next must then finish TextAdd.
        TextAdd.snapText.setText(text);
        textAdd.findViewById(R.id.btnNext).performClick();
        assertTrue(textAdd.isFinishing());
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, null);
    }

    private static TextSticker newest(EditorActivity editor) {
        // New stickers are appended, so the last entry is the newest; an empty list would throw.
        return editor.textStickers.get(editor.textStickers.size() - 1);
    }

    private TextSticker addText(EditorActivity editor, String text) {
        next(editor, openTextAdd(editor, editor.findViewById(R.id.btnText)), text);
        return newest(editor);
    }

    private static TextView textOf(TextSticker sticker) {
        return (TextView) ((ViewGroup) sticker.getChildAt(0)).getChildAt(0);
    }

    /** Border on the inner frame and the delete, edit and resize icons shown. */
    private static boolean showsBorder(TextSticker sticker) {
        boolean icons = sticker.getChildAt(1).getVisibility() == View.VISIBLE;
        // Fails at once if the icons and the frame's border disagree, so one flag stands for both.
        assertEquals(icons, ((ViewGroup) sticker.getChildAt(0)).getBackground() != null);
        return icons;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time both use the current uptime, unlike EditorStickersTest, which
        // sends 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Down, a single move and up; equal start and end points make a tap.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void nextAddsStickerWithTextColourBarColourFontAlignmentAndStyle() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        // Parallel arrays: style button i must give typeface style typefaceStyles[i] and underline
        // flag underlines[i]; underline alone keeps NORMAL and adds the paint flag.
        int[] styles = {R.id.normal, R.id.bold, R.id.italic, R.id.underline, R.id.italic_underline};
        int[] typefaceStyles = {Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC};
        boolean[] underlines = {false, false, false, true, true};
        for (int i = 0; i < styles.length; i++) {
            TextAdd textAdd = openTextAdd(editor, editor.findViewById(R.id.btnText));
            textAdd.findViewById(R.id.font).performClick();
            idle();
            ViewGroup fonts = textAdd.findViewById(R.id.font_layout);
            // The last font cell is picked, and its typeface is read back from snapText before any
            // style is applied.
            ViewGroup lastFont = (ViewGroup) fonts.getChildAt(fonts.getChildCount() - 1);
            lastFont.getChildAt(0).performClick();
            Typeface font = TextAdd.snapText.getTypeface();
            textAdd.findViewById(R.id.color).performClick();
            idle();
            ColorSeekBar colorBar = textAdd.findViewById(R.id.colorSlider);
            // Drags from the bar's left edge to (i + 1) / 7 of its width, so each pass ends at a
            // different spot; for i = 0, one seventh of the way.
            drag(colorBar, 0, 10, colorBar.getWidth() * (i + 1) / 7f, 10);
            int barColor = TextAdd.snapText.getCurrentTextColor();
            assertNotEquals(Color.BLACK, barColor);
            textAdd.findViewById(R.id.align_right).performClick();
            textAdd.findViewById(styles[i]).performClick();
            next(editor, textAdd, "Style " + i);
            TextSticker sticker = newest(editor);

            TextView text = textOf(sticker);
            assertEquals("Style " + i, sticker.getTextString());
            assertEquals(barColor, text.getCurrentTextColor());
            // Right alignment shows as CENTER_VERTICAL | RIGHT on the sticker's TextView.
            assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, text.getGravity());
            assertEquals(typefaceStyles[i], text.getTypeface().getStyle());
            assertEquals(underlines[i], (text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
            // Only the normal style is checked for the very same Typeface object; the other passes
            // are checked by style bits.
            if (i == 0) {
                assertSame(font, text.getTypeface());
            }
            assertTrue(showsBorder(sticker));
        }
    }

    @Test
    public void tapShowsTheBorderOfThatStickerOnly() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        TextSticker first = addText(editor, "First");
        TextSticker second = addText(editor, "Second");
        // Adding the second sticker hid the first one's border, and the new one shows its own.
        assertFalse(showsBorder(first));
        assertTrue(showsBorder(second));

        // A tap on a sticker's text moves the border to it from the other.
        drag(textOf(first), 5, 5, 5, 5);
        assertTrue(showsBorder(first));
        assertFalse(showsBorder(second));
        drag(textOf(second), 5, 5, 5, 5);
        assertFalse(showsBorder(first));
        assertTrue(showsBorder(second));

        // ACTION_DOWN on the photo clears the border of the active sticker.
        touch(editor.findViewById(R.id.ivPhotoImage), MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(showsBorder(second));
    }

    @Test
    public void editIconReopensTextAddWithTheTextAndNextReplacesIt() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        TextSticker first = addText(editor, "First");
        TextSticker second = addText(editor, "Second");

        // Edit icon of the first sticker while the second is active; TextAdd opens with the
        // first's text.
        TextAdd textAdd = openTextAdd(editor, first.getChildAt(2));
        assertEquals("First", TextAdd.snapText.getText().toString());
        next(editor, textAdd, "Changed");
        // Next replaces the text of the sticker whose icon was used, leaving the other one.
        assertEquals("Changed", first.getTextString());
        assertEquals("Second", second.getTextString());
    }

    @Test
    public void deleteIconRemovesTheSticker() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        TextSticker first = addText(editor, "First");
        TextSticker second = addText(editor, "Second");

        first.getChildAt(1).performClick();
        assertNull(first.getParent());
        // Deleting the first sticker clears editor.activeText even though the second was the
        // active one.
        assertNull(editor.activeText);
        second.getChildAt(1).performClick();
        assertNull(second.getParent());
    }

    @Test
    public void draggingTheTextMovesTheSticker() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        TextSticker sticker = addText(editor, "Moving");

        drag(textOf(sticker), 30, 30, 80, 70);
        // Runs queued main-thread work so the new position is laid out.
        idle();
        // A drag of (50, 40) on the text moves the sticker by the same amount from (0, 0).
        assertEquals(50, sticker.getLeft());
        assertEquals(40, sticker.getTop());
    }

    @Test
    public void resizeIconGrowsTheTextUpTo24SpAndShrinksItTo8() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        TextSticker first = addText(editor, "First");
        addText(editor, "Second");
        View resize = first.getChildAt(3);

        // The second sticker is active: the icon must make the first one active to stop at 24.
        touch(resize, MotionEvent.ACTION_DOWN, 100, 100);
        // Five moves of (2, 2) each; the size must stop at 24 sp.
        for (int step = 1; step <= 5; step++) {
            touch(resize, MotionEvent.ACTION_MOVE, 100 + 2 * step, 100 + 2 * step);
        }
        assertEquals(24f, first.getTextSize(), 0.01f);
        touch(resize, MotionEvent.ACTION_MOVE, 100, 100);
        // Moving back to the down point gives 14, and far below it the size stops at 8.
        assertEquals(14f, first.getTextSize(), 0.01f);
        touch(resize, MotionEvent.ACTION_MOVE, 0, 0);
        assertEquals(8f, first.getTextSize(), 0.01f);
    }

    @Test
    public void emptyTextAddsNoStickerAndLeavesAnEditedOneAsItWas() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        TextSticker sticker = addText(editor, "Kept");

        addText(editor, "");
        // Empty text from the text button adds nothing; the list still holds only Kept.
        assertEquals(1, editor.textStickers.size());
        // Empty text from the edit icon leaves the sticker's text as it was.
        next(editor, openTextAdd(editor, sticker.getChildAt(2)), "");
        assertEquals("Kept", sticker.getTextString());
    }
}
