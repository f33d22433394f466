/*
 * Checks EditorActivity as TestImages.startEditor opens it: photo and frame sizing, the filter
 * strip, changing the photo by camera or gallery and back through CropActivity, saving with OK,
 * going home, and the static autoCrop helper. Photo changes go through the popup that btnGallery
 * opens. TestImages.Media answers the image Uri, and its file field is the file path that Uri maps
 * to, null meaning none. Each test gets a fresh editor from the @Before method, and
 * cropDoneShowsTheNewCrop finishes a crop request and checks that the new photo, its frame and an
 * earlier sticker all come through.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.priratia.bambamapp2018.crop_custom_demo.CropActivity;
import com.priratia.bambamapp2018.util.AppState;
import com.priratia.bambamapp2018.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    EditorActivity editor;

    @Before
    public void open() throws Exception {
        editor = TestImages.startEditor();
    }

    /**
     * The bitmap now on the photo ImageView; the cast expects a BitmapDrawable to be set.
     */
    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhotoImage)).getDrawable()).getBitmap();
    }

    /**
     * The id is looked up inside the popup's content view, so R.id.btnGallery there means the
     * popup's own choice, not the editor button. Returns the request together with its code.
     */
    private ShadowActivity.IntentForResult popupChoice(int id) {
        editor.findViewById(R.id.btnGallery).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void showsTheCropInFramesSizedToIt() {
        // The editor shows the very object in mApp.capturedBitmap.
        assertSame(mApp.capturedBitmap, photo());
        LinearLayout.LayoutParams frame = (LinearLayout.LayoutParams) editor.findViewById(R.id.flEditor).getLayoutParams();
        assertEquals(editor.scaledBitmap.getWidth(), frame.width);
        assertEquals(editor.scaledBitmap.getHeight(), frame.height);
        // The frame keeps 4:3 with one pixel of height rounding allowed: 400 * h and 300 * w may
        // differ by up to 400; for 400 by 300 both are 120000.
        assertEquals(400 * frame.height, 300 * frame.width, 400);
    }

    @Test
    public void filterThumbnailsApplyTheirFilter() {
        ViewGroup thumbnails = editor.findViewById(R.id.filter_layout);
        // Thirteen thumbnails, each a group whose first child takes the click.
        assertEquals(13, thumbnails.getChildCount());
        ((ViewGroup) thumbnails.getChildAt(1)).getChildAt(0).performClick();
        int gray = photo().getPixel(10, 10);
        // Equal red and blue at (10, 10), and not pure red, shows thumbnail 1 turned the pixel
        // grey.
        assertEquals(Color.red(gray), Color.blue(gray));
        assertNotEquals(Color.RED, gray);

        ((ViewGroup) thumbnails.getChildAt(0)).getChildAt(0).performClick();
        // Thumbnail 0 puts back CropActivity.croppedBitmap itself.
        assertSame(CropActivity.croppedBitmap, photo());
    }

    @Test
    public void changePhotoThroughCameraOrGallery() throws Exception {
        TestImages.Media media = TestImages.Media.register(null);
        // Added before the change so cropDoneShowsTheNewCrop can check it survives.
        StickerView sticker = EditorStickersTest.addSticker(editor, TestImages.image(80, 60));
        ShadowActivity.IntentForResult camera = popupChoice(R.id.btnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(TestImages.Media.IMAGE, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Choosing the camera points the image Uri at temp2.jpg in external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp2.jpg"), media.file);
        // Writes the 200 by 100 photo a camera app would have saved; the result has no data, so
        // the editor reads the file.
        TestImages.writeJpeg(media.file, TestImages.image(200, 100));
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The crop is started for a result with code 98 and the isFromMain2 flag; the 200 by 100
        // shot must come back at aspect 2.0.
        assertEquals(98, crop.requestCode);
        assertTrue(crop.intent.getBooleanExtra("isFromMain2", false));
        cropDoneShowsTheNewCrop(crop, 2.0, sticker);

        File picked = TestImages.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/new.jpg"), TestImages.image(100, 200));
        media.file = picked;
        ShadowActivity.IntentForResult gallery = popupChoice(R.id.btnGallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(TestImages.Media.IMAGE));
        // The gallery result records the resolved file in mApp.tempFile and the Uri in
        // AppState.selectedImageUri; 100 by 200 gives aspect 0.5.
        assertEquals(picked, mApp.tempFile);
        assertEquals(TestImages.Media.IMAGE, AppState.selectedImageUri);
        cropDoneShowsTheNewCrop(shadowOf(editor).getNextStartedActivityForResult(), 0.5, sticker);

        // The camera after a gallery change writes temp2.jpg, not the picked file.
        popupChoice(R.id.btnCamera);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp2.jpg"), media.file);
        // A picked image with no file path starts no crop.
        media.file = null;
        shadowOf(editor).receiveResult(popupChoice(R.id.btnGallery).intent, Activity.RESULT_OK, new Intent().setData(TestImages.Media.IMAGE));
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Plays the crop screen for the given request: it must return RESULT_OK and finish without
     * starting anything, and the editor must then show a photo of the given aspect within 0.03,
     * resize the sticker frame to it and still hold the sticker.
     */
    private void cropDoneShowsTheNewCrop(ShadowActivity.IntentForResult crop, double aspect, StickerView sticker) {
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // The editor is set as caller before Done; here Done must set a result rather than start
        // the editor as it does in HomeTest.
        shadowOf(cropActivity).setCallingActivity(editor.getComponentName());
        // Drops anything started during setup, so the null check below sees only what Done does.
        shadowOf(cropActivity).clearNextStartedActivities();
        cropActivity.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        assertNull(shadowOf(cropActivity).getNextStartedActivity());
        assertTrue(cropActivity.isFinishing());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(aspect, (double) photo().getWidth() / photo().getHeight(), 0.03);
        // Runs queued main-thread work so the sticker frame is laid out at the new photo size.
        shadowOf(Looper.getMainLooper()).idle();
        View stickerFrame = editor.findViewById(R.id.sticker_frame);
        assertEquals(photo().getWidth(), stickerFrame.getWidth());
        assertEquals(photo().getHeight(), stickerFrame.getHeight());
        assertTrue(((ViewGroup) editor.findViewById(R.id.sticker_frame)).indexOfChild(sticker) >= 0);
    }

    @Test
    public void okSavesTheFrameAndOpensIt() {
        editor.findViewById(R.id.btnOk).performClick();
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
        File saved = new File(view.getStringExtra("imgPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BamBamApp"), saved.getParentFile());
        assertTrue(saved.getName().matches("IPLSnap_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG keeps 4:3 within a few pixels: 4 * h and 3 * w may differ by 8.
        assertEquals(4 * jpeg.getHeight(), 3 * jpeg.getWidth(), 8);
        // JPEG is lossy, so each corner is tested by one channel above 200, 2 px in from the
        // edges: red top left and blue top right, as in the test image's halves.
        assertTrue(Color.red(jpeg.getPixel(2, 2)) > 200 && Color.blue(jpeg.getPixel(jpeg.getWidth() - 3, 2)) > 200);
        assertTrue(editor.isFinishing());
        assertEquals("Image Saved in BamBamApp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesHome() {
        editor.findViewById(R.id.imageViewBack).performClick();
        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void autoCropTrimsOnlyTheTransparentBorder() {
        Bitmap frame = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        frame.setPixel(2, 3, Color.BLACK);
        frame.setPixel(5, 7, Color.WHITE);
        // Opaque pixels at (2, 3) and (5, 7) bound the result: columns 2 to 5 give width 4, rows 3
        // to 7 give height 5, and (5, 7) lands at (3, 4).
        Bitmap trimmed = EditorActivity.autoCrop(frame);
        assertEquals(4, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.BLACK, trimmed.getPixel(0, 0));
        assertEquals(Color.WHITE, trimmed.getPixel(3, 4));
    }
}
