/*
 * Robolectric tests of CropActivity and its CropImageView. Before each test a 320x240 two-colour
 * JPEG is written as temp.jpg, mApp.tempFile is pointed at it, and the activity is set up and
 * idled until the crop view has a size. The ratio buttons, free mode, dragging, Done and Back are
 * driven through the activity. One test instead builds a bare CropImageView laid out at the image
 * size. toView maps image points to view pixels so drags and reads land on known image points.
 * isRed and isBlue test colours with margins because the JPEG round trip shifts colours slightly.
 */
package com.priratia.bambamapp2018.crop_custom_demo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.priratia.bambamapp2018.EditorActivity;
import com.priratia.bambamapp2018.R;
import com.priratia.bambamapp2018.TestImages;
import com.priratia.bambamapp2018.crop_custom_demo.my_crop.CropImageView;
import com.priratia.bambamapp2018.mApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    private CropActivity activity;
    private CropImageView cropView;

    /** A 320x240 image: fitBitmapToScreen leaves it as it is on the default 320x470 screen. */
    @Before
    public void startCrop() throws IOException {
        // Marks external storage as mounted so temp.jpg can be written and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mApp.tempFile = TestImages.writeJpeg(new File(Environment.getExternalStorageDirectory(), "temp.jpg"),
                TestImages.image(320, 240));
        activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropView = activity.findViewById(R.id.cropimage);
        // toView and drag divide by the view's size, so the view must already be laid out.
        assertTrue(cropView.getWidth() > 0 && cropView.getHeight() > 0);
    }

    @Test
    public void showsTheImageInTheWindowWithTheOutsideDimmed() {
        // The square window on the 320x240 image is 240x240 and centred, at x 40 to 280. Image x
        // 100 is inside and red, x 240 is inside and blue, and x 20 is outside.
        activity.findViewById(R.id.square).performClick();
        Bitmap shown = Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888);
        cropView.draw(new Canvas(shown));
        float[] inside = toView(cropView, 100, 120), right = toView(cropView, 240, 120), outside = toView(cropView, 20, 120);
        assertTrue(isRed(shown.getPixel((int) inside[0], (int) inside[1])));
        assertTrue(isBlue(shown.getPixel((int) right[0], (int) right[1])));
        int dimmed = shown.getPixel((int) outside[0], (int) outside[1]);
        // The outside pixel is red that has been darkened: its red channel is between 40 and 160
        // and its blue channel is low.
        assertTrue(Color.red(dimmed) > 40 && Color.red(dimmed) < 160 && Color.blue(dimmed) < 40);
    }

    @Test
    public void ratioButtonsFitTheirRatioInTheImage() {
        int[][] buttons = {{R.id.square, 1, 1}, {R.id.ratio1, 1, 2}, {R.id.ratio2, 2, 1}, {R.id.ratio3, 2, 3},
                {R.id.ratio4, 3, 2}, {R.id.ratio5, 3, 4}, {R.id.ratio6, 3, 5}, {R.id.ratio7, 4, 3}, {R.id.ratio8, 4, 5},
                {R.id.ratio9, 4, 7}, {R.id.ratio10, 5, 3}, {R.id.ratio11, 5, 4}, {R.id.ratio12, 5, 6},
                {R.id.ratio13, 5, 7}, {R.id.ratio14, 9, 16}, {R.id.ratio15, 16, 9}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
            Bitmap crop = cropView.getCroppedImage();
            // Finds the largest w:h box that fits 320x240, with scale = min(320/w, 240/h). For
            // example, 9:16 gives min(35.6, 15) = 15, so 135x240, and 16:9 gives min(20, 26.7) =
            // 20, so 320x180. One pixel of tolerance allows for rounding.
            float scale = Math.min(320f / button[1], 240f / button[2]);
            assertEquals(button[1] * scale, crop.getWidth(), 1);
            assertEquals(button[2] * scale, crop.getHeight(), 1);
        }
    }

    @Test
    public void freeKeepsTheWindowAndLetsACornerChangeItsShape() {
        activity.findViewById(R.id.square).performClick();
        // Switching to free keeps the existing 240x240 window at x 40 to 280.
        activity.findViewById(R.id.cutom).performClick();
        assertEquals(240, cropView.getCroppedImage().getWidth());
        // Pulls the bottom-right corner from x 280 to x 200. The window becomes x 40 to 200, so
        // 160 wide and still 240 high, and crop x 20 is image x 60, which is red.
        drag(cropView, 280, 240, 200, 240);
        Bitmap crop = cropView.getCroppedImage();
        assertEquals(160, crop.getWidth(), 1);
        assertEquals(240, crop.getHeight(), 1);
        assertTrue(isRed(crop.getPixel(20, 120)));
    }

    @Test
    public void draggingMovesTheWindowAndACornerResizesItInRatio() {
        activity.findViewById(R.id.square).performClick();
        // A drag from the centre moves the window 30 px left, to x 10 to 250, so crop x 130 is
        // image x 140, which is red.
        drag(cropView, 160, 120, 130, 120);
        assertTrue(isRed(cropView.getCroppedImage().getPixel(130, 120)));
        // Pulling the bottom-right corner toward (150, 200) must give a 200x200 crop, with the 1:1
        // ratio kept through the resize.
        drag(cropView, 250, 240, 150, 200);
        Bitmap crop = cropView.getCroppedImage();
        assertEquals(200, crop.getWidth(), 1);
        assertEquals(200, crop.getHeight(), 1);
    }

    @Test
    public void doneHandsTheWindowToTheEditor() {
        activity.findViewById(R.id.square).performClick();
        // Done must store the 240x240 crop as one object in both mApp.capturedBitmap and
        // CropActivity.croppedBitmap, start the editor and finish.
        activity.findViewById(R.id.done).performClick();
        Bitmap crop = mApp.capturedBitmap;
        assertEquals(240, crop.getWidth());
        assertEquals(240, crop.getHeight());
        // The window starts at image x 40, so crop x 100 is image x 140 (red) and crop x 140 is
        // image x 180 (blue).
        assertTrue(isRed(crop.getPixel(100, 120)));
        assertTrue(isBlue(crop.getPixel(140, 120)));
        assertSame(crop, CropActivity.croppedBitmap);
        assertEquals(EditorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeaves() {
        activity.findViewById(R.id.btn_bck).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Laid out at the image's size, so view points are image points. */
    @Test
    public void windowFitsItsRatioAndStaysInsideTheImage() {
        // Built directly with no attribute set rather than inflated. Laying it out at 320x240
        // makes view points equal image points.
        CropImageView view = new CropImageView(activity, null);
        view.setImageBitmap(TestImages.image(320, 240));
        view.layout(0, 0, 320, 240);
        view.setFixedAspectRatio(true);
        view.setAspectRatio(9, 16);
        Bitmap crop = view.getCroppedImage();
        assertEquals(135, crop.getWidth());
        assertEquals(240, crop.getHeight());
        // The 135x240 window is centred, so image x 160, where red turns blue, falls between crop
        // x 66 and 67.
        assertTrue(isRed(crop.getPixel(66, 0)) && isBlue(crop.getPixel(67, 0)));

        view.setAspectRatio(1, 1);
        // Dragging the square far down and left clamps it to the image. The blue edge then sits at
        // crop x 160, so the window starts at x 0 and spans 0 to 240.
        drag(view, 160, 120, -1000, 1000);
        assertTrue(isRed(view.getCroppedImage().getPixel(159, 0)) && isBlue(view.getCroppedImage().getPixel(160, 0)));
        // The corner is pulled in to 140x140 and then pushed far right. Growth stops at 240x240,
        // the largest square the 240-high image allows.
        drag(view, 240, 240, 140, 140);
        drag(view, 140, 140, 400, 150);
        assertEquals(240, view.getCroppedImage().getWidth());
        assertEquals(240, view.getCroppedImage().getHeight());
        // Dragging the centre far up and right clamps the window to the right edge, at x 80 to
        // 320, so the colour boundary falls at crop x 80.
        drag(view, 120, 120, 1000, -1000);
        assertTrue(isRed(view.getCroppedImage().getPixel(79, 0)) && isBlue(view.getCroppedImage().getPixel(80, 0)));

        view.setFixedAspectRatio(false);
        // In free mode the top-left corner moves from (80, 0) to (-50, 100). x is clamped to 0 and
        // the top becomes 100, giving 320 by 140.
        drag(view, 80, 0, -50, 100);
        assertEquals(320, view.getCroppedImage().getWidth());
        assertEquals(140, view.getCroppedImage().getHeight());
        // Dragging the bottom-right corner onto the top-left must stop at 40x40 instead of
        // collapsing.
        drag(view, 320, 240, 0, 0);
        assertEquals(40, view.getCroppedImage().getWidth());
        assertEquals(40, view.getCroppedImage().getHeight());
    }

    /** A point of the 320x240 image in the view's pixels, through the centred fit. */
    private static float[] toView(View view, float x, float y) {
        // Fits 320x240 inside the view and centres it. On a view of exactly 320x240 the scale is 1
        // and both offsets are 0, so points pass through unchanged.
        float scale = Math.min(view.getWidth() / 320f, view.getHeight() / 240f);
        return new float[]{(view.getWidth() - 320 * scale) / 2 + x * scale, (view.getHeight() - 240 * scale) / 2 + y * scale};
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        float[] from = toView(view, fromX, fromY), to = toView(view, toX, toY);
        // Sends down, move and up with event times 0, 10 and 20. The single move carries the whole
        // displacement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    private static boolean isRed(int pixel) {
        // The margins allow for the small colour shifts of the JPEG round trip.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }
}
