/*
 * Drives the photo editor's image stickers end to end under Robolectric. The crown button opens
 * the sticker grid for a result, and the chosen bitmap travels back through the static
 * StickerGridActivity.selectedBitmap rather than the result intent; the editor then adds a
 * StickerView to the sticker frame. Touches are dispatched straight to views, and each check
 * renders a view into a fresh bitmap and reads single pixels. Coordinates taken from the frame are
 * read from the sticker's own render, so the checks rely on the sticker view covering the frame
 * from its top left corner.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import com.priratia.bambamapp2018.colorPicker.LineColorPicker;
import com.priratia.bambamapp2018.stickers.StickerGridActivity;
import com.priratia.bambamapp2018.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorStickersTest {

    @Test
    public void pickedStickerIsShownOnThePhoto() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        editor.findViewById(R.id.btnCrown).performClick();
        // The crown button starts the picker for a result, so the intent is taken from the
        // started-for-result queue; its extra names the asset subfolder to list.
        Intent pickerIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(StickerGridActivity.class.getName(), pickerIntent.getComponent().getClassName());
        assertEquals("shapes", pickerIntent.getStringExtra("folderName"));

        StickerGridActivity picker = Robolectric.buildActivity(StickerGridActivity.class, pickerIntent).setup().get();
        // Lets the picker's posted main-thread work run before its grid is inspected.
        idle();
        GridView grid = picker.findViewById(R.id.sticker_grid);
        assertEquals(4, grid.getCount());
        // Clicks position 1, the second cell; the picker must both report RESULT_OK and finish.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        Bitmap picked = StickerGridActivity.selectedBitmap;
        // The expected file is the second name from AssetManager.list, so the check holds only
        // while the grid keeps the assets in that listing order.
        String name = picker.getAssets().list("stickers/shapes")[1];
        assertTrue(BitmapFactory.decodeStream(picker.getAssets().open("stickers/shapes/" + name)).sameAs(picked));

        // The result carries no data intent: the editor has to take the bitmap from the static
        // field the picker filled.
        shadowOf(editor).receiveResult(pickerIntent, Activity.RESULT_OK, null);
        idle();
        FrameLayout frame = editor.findViewById(R.id.sticker_frame);
        assertEquals(1, frame.getChildCount());
        StickerView sticker = (StickerView) frame.getChildAt(0);
        // A touch on the photo takes the sticker out of edit mode, so only its bitmap is drawn.
        touch(editor.findViewById(R.id.ivPhotoImage), MotionEvent.ACTION_DOWN, 0, 0);
        // The bitmap is drawn centred and unscaled in the sticker view; for a 400 px wide view and
        // a 100 px wide bitmap, left is (400 - 100) / 2 = 150.
        int left = (sticker.getWidth() - picked.getWidth()) / 2;
        int top = (sticker.getHeight() - picked.getHeight()) / 2;
        // Cutting that rectangle from the render must give the picked bitmap pixel for pixel, so
        // nothing may scale or filter it.
        assertTrue(Bitmap.createBitmap(render(sticker), left, top, picked.getWidth(), picked.getHeight()).sameAs(picked));
    }

    @Test
    public void stickerIsDraggedScaledAndRotatedThenDeleted() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        FrameLayout frame = editor.findViewById(R.id.sticker_frame);
        // An 80 by 60 test image; the asserts below read its left half as red and its right half
        // as blue.
        StickerView sticker = addSticker(editor, TestImages.image(80, 60));
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() / 2f;

        // (x - 20, y + 20) lies inside the left half, which spans x - 40 to x and y - 30 to y +
        // 30.
        assertEquals(Color.RED, render(sticker).getPixel((int) x - 20, (int) y + 20));
        // A touch away from the sticker is not consumed, so false comes back; one on the sticker
        // is consumed.
        assertFalse(touch(frame, MotionEvent.ACTION_DOWN, 5, 5));
        assertTrue(touch(frame, MotionEvent.ACTION_DOWN, x, y));
        touch(frame, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(frame, MotionEvent.ACTION_UP, x + 30, y + 20);
        Bitmap shot = render(sticker);
        // The old sample point is now (-50, 0) from the new centre, beyond the 40 px half width,
        // so the render is transparent there.
        assertEquals(0, shot.getPixel((int) x - 20, (int) y + 20));
        x += 30;
        y += 20;
        assertEquals(Color.RED, shot.getPixel((int) x - 20, (int) y));
        assertEquals(Color.BLUE, shot.getPixel((int) x + 20, (int) y));

        // The handle at the bottom right corner (+40, +30) goes to (-60, +80): twice as far from
        // the centre and a quarter turn clockwise, so the red half now lies above the centre.
        touch(frame, MotionEvent.ACTION_DOWN, x + 40, y + 30);
        touch(frame, MotionEvent.ACTION_MOVE, x - 60, y + 80);
        touch(frame, MotionEvent.ACTION_UP, x - 60, y + 80);
        shot = render(sticker);
        // The red sample at (-20, 0) from the centre turns to (0, -20) and doubles to (0, -40);
        // blue at (+20, 0) goes to (0, +40).
        assertEquals(Color.RED, shot.getPixel((int) x, (int) y - 40));
        assertEquals(Color.BLUE, shot.getPixel((int) x, (int) y + 40));

        // The top left corner (-40, -30) is now at (+60, -80), with the delete icon on it.
        touch(frame, MotionEvent.ACTION_DOWN, x + 60, y - 80);
        // Only ACTION_DOWN on the delete icon is sent, and the sticker view is already gone from
        // the frame.
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void colourLineRecoloursTheCurrentSticker() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        FrameLayout frame = editor.findViewById(R.id.sticker_frame);
        // Left half red and blue, right half transparent.
        Bitmap shape = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // A null Paint draws the 40 by 60 image at full opacity into the left half.
        new Canvas(shape).drawBitmap(TestImages.image(40, 60), 0, 0, null);
        StickerView sticker = addSticker(editor, shape);
        // Top left corner of the 80 by 60 sticker centred in the frame.
        int left = (frame.getWidth() - 80) / 2;
        int top = (frame.getHeight() - 60) / 2;

        // The colour icon (top right) with no colour picked yet leaves the sticker as it is.
        touch(frame, MotionEvent.ACTION_DOWN, left + 80, top);
        assertEquals(Color.RED, render(sticker).getPixel(left + 10, top + 30));

        editor.findViewById(R.id.btnColor).performClick();
        idle();
        LineColorPicker line = editor.findViewById(R.id.picker3);
        // The middle of slot 3 when the colours share the width equally: with 10 colours on 500 px
        // each slot is 50 px and 3.5 slots is 175, inside the slot from 150 to 200.
        float slotX = line.getWidth() * 3.5f / line.getColors().length;
        touch(line, MotionEvent.ACTION_DOWN, slotX, 5);
        touch(line, MotionEvent.ACTION_UP, slotX, 5);
        int colour = Color.parseColor("#4182b6");
        Bitmap shot = render(sticker);
        // Both the red and the blue pixel take the picked colour while the transparent right half
        // stays 0, so only opaque pixels are recoloured.
        assertEquals(colour, shot.getPixel(left + 10, top + 30));
        assertEquals(colour, shot.getPixel(left + 30, top + 30));
        assertEquals(0, shot.getPixel(left + 60, top + 30));

        // Adding a second sticker leaves the first one's colour; a colour picked for the first one
        // again recolours its own shape.
        addSticker(editor, TestImages.image(20, 20));
        // The 20 by 20 sticker at the frame centre covers left + 30 to left + 50 and top + 20 to
        // top + 40, so (left + 3, top + 50) shows only the first sticker.
        assertEquals(colour, render(sticker).getPixel(left + 3, top + 50));
        // Down and up on the first sticker make it the current one again.
        touch(frame, MotionEvent.ACTION_DOWN, left + 3, top + 50);
        touch(frame, MotionEvent.ACTION_UP, left + 3, top + 50);
        slotX = line.getWidth() * 5.5f / line.getColors().length;
        touch(line, MotionEvent.ACTION_DOWN, slotX, 5);
        touch(line, MotionEvent.ACTION_UP, slotX, 5);
        shot = render(sticker);
        assertEquals(Color.parseColor("#7641b6"), shot.getPixel(left + 3, top + 50));
        assertEquals(0, shot.getPixel(left + 60, top + 30));
    }

    @Test
    public void opacityBarSetsTheSelectedStickersAlpha() throws Exception {
        EditorActivity editor = TestImages.startEditor();
        FrameLayout frame = editor.findViewById(R.id.sticker_frame);
        // Added later, the small sticker is the frame's last child and lies on top of the big one.
        StickerView below = addSticker(editor, TestImages.image(200, 160));
        StickerView above = addSticker(editor, TestImages.image(80, 60));
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() / 2f;
        editor.findViewById(R.id.btnOpacity).performClick();
        SeekBar opacity = editor.findViewById(R.id.slider_view_seek_bar);

        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_UP, x, y);
        // The progress value becomes the selected sticker's alpha as it is.
        opacity.setProgress(100);
        assertEquals(100, above.getStickerAlpha());

        // Outside the small sticker on top, the touch reaches the big one below it.
        touch(frame, MotionEvent.ACTION_DOWN, x - 60, y);
        touch(frame, MotionEvent.ACTION_UP, x - 60, y);
        // Selecting the big sticker moves the bar to its alpha, still the full 255.
        assertEquals(255, opacity.getProgress());
        opacity.setProgress(50);
        assertEquals(50, below.getStickerAlpha());
        assertEquals(100, above.getStickerAlpha());
        // A pixel of the big sticker drawn at alpha 50 over a transparent bitmap keeps alpha 50.
        assertEquals(50, Color.alpha(render(below).getPixel((int) x - 60, (int) y)));

        // After the big sticker is deleted (its top left icon), a new sticker gets an id of its own.
        touch(frame, MotionEvent.ACTION_DOWN, x - 100, y - 80);
        // The new sticker lands on top at the centre, so the tap below selects it rather than the
        // small one under it.
        StickerView added = addSticker(editor, TestImages.image(80, 60));
        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_UP, x, y);
        opacity.setProgress(30);
        assertEquals(30, added.getStickerAlpha());
        assertEquals(100, above.getStickerAlpha());
    }

    /**
     * Skips the picker screen: it still takes the pending picker request, puts the bitmap in the
     * static field the editor reads and delivers RESULT_OK. The new sticker is appended, so the
     * frame's last child is returned.
     */
    static StickerView addSticker(EditorActivity editor, Bitmap bitmap) {
        editor.findViewById(R.id.btnCrown).performClick();
        Intent pickerIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        StickerGridActivity.selectedBitmap = bitmap;
        shadowOf(editor).receiveResult(pickerIntent, Activity.RESULT_OK, null);
        idle();
        FrameLayout frame = editor.findViewById(R.id.sticker_frame);
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static boolean touch(View view, int action, float x, float y) {
        // Down time and event time are both 0; the return value says whether the view consumed the
        // event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static Bitmap render(View view) {
        // ARGB_8888 starts fully transparent, so pixels nothing draws on read as 0.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 600 ms and runs every task due by then,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
