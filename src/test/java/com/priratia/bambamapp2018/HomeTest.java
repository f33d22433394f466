/*
 * Drives MainActivity, the home screen: its startup state, the camera and gallery choices from its
 * popup through CropActivity into EditorActivity, the My Creations button, the settings menu links
 * and the exit dialog. The @Before method marks external storage mounted, registers
 * TestImages.Media with no file path and builds a fresh home screen. Tests then set media.file to
 * choose the file the image Uri resolves to, and read outcomes from Robolectric's queues of
 * started activities, popup windows, popup menus, toasts and dialogs.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.priratia.bambamapp2018.crop_custom_demo.CropActivity;
import com.priratia.bambamapp2018.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity home;
    TestImages.Media media;

    @Before
    public void open() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media = TestImages.Media.register(null);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View popupButton(int id) {
        // The camera button opens a popup holding both choices; the chosen button is returned
        // unclicked.
        home.findViewById(R.id.imgCameraBtn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void homeScreenOpens() {
        assertNotNull(home.titleTypeface);
        assertNotNull(home.subtitleTypeface);
        // One second of main-looper time must have turned the settings icon past 0 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.findViewById(R.id.ivSetting).getRotation() > 0f);
        assertTrue(home.getActionBar().isShowing());
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill, so the settings item
        // can be found by id and selected.
        Menu menu = new PopupMenu(home, home.findViewById(R.id.ivSetting)).getMenu();
        home.onCreateOptionsMenu(menu);
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        // By default mApp.tempFile is temp.jpg in external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), mApp.tempFile);
    }

    @Test
    public void cameraThenCrop() throws Exception {
        // A gallery pick left with Back first: the camera must not write over the picked file.
        File picked = TestImages.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/pick.jpg"), TestImages.image(300, 200));
        media.file = picked;
        popupButton(R.id.btnGallery).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(TestImages.Media.IMAGE));
        // The crop screen the gallery result started is taken off the queue and never built, as if
        // Back left it.
        shadowOf(home).getNextStartedActivity();

        popupButton(R.id.btnCamera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the 200 by 100 photo through the content resolver to the Uri the camera intent
        // asked for, as a camera app would.
        TestImages.image(200, 100).compress(Bitmap.CompressFormat.JPEG, 100,
                home.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // The camera choice points the image Uri at temp.jpg, and mApp.tempFile follows it.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), media.file);
        assertEquals(mApp.tempFile, media.file);
        // The 300 px wide picked file was not written over.
        assertEquals(300, BitmapFactory.decodeFile(picked.getPath()).getWidth());

        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop screen starts as a plain activity with isFromMain, and its setup loads the 200
        // by 100 shot as a 2.0 source.
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("isFromMain", false));
        Robolectric.buildActivity(CropActivity.class, crop).setup();
        assertEquals(2.0, (double) CropActivity.sourceBitmap.getWidth() / CropActivity.sourceBitmap.getHeight(), 0.01);
    }

    @Test
    public void galleryThenCropThenEditor() throws Exception {
        File picked = TestImages.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/pick.jpg"), TestImages.image(300, 200));
        popupButton(R.id.btnGallery).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // The provider has no file path for this image: nothing to crop.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(TestImages.Media.IMAGE));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());

        media.file = picked;
        popupButton(R.id.btnGallery).performClick();
        gallery = shadowOf(home).getNextStartedActivityForResult().intent;

        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(TestImages.Media.IMAGE));
        // With a path, the picked file becomes mApp.tempFile and the Uri is kept in
        // AppState.selectedImageUri.
        assertEquals(picked.getPath(), mApp.tempFile.getPath());
        assertEquals(TestImages.Media.IMAGE, AppState.selectedImageUri);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With no calling activity set, Done starts EditorActivity, whose intent builds the editor
        // below.
        crop.findViewById(R.id.done).performClick();

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        // 600 ms of main-looper time lets the editor's posted work run before its photo is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhotoImage)).getDrawable()).getBitmap();
        assertSame(mApp.capturedBitmap, shown);
    }

    @Test
    public void myCreationsButton() {
        home.findViewById(R.id.imgMyCreationBtn).performClick();
        assertEquals(My_CreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsMenuAndPrivacyLink() {
        home.findViewById(R.id.ivSetting).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // Items are fired through the popup's listener directly, and each check reads the next
        // started activity.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.findItem(R.id.rate_us));
        // Rate us opens the market details page for this package.
        assertEquals(Uri.parse("market://details?id=com.priratia.bambamapp2018"), shadowOf(home).getNextStartedActivity().getData());
        listener.onMenuItemClick(menu.findItem(R.id.share_app));
        // Share wraps a text/plain send intent in a chooser, and its text contains the package
        // name.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.priratia.bambamapp2018"));
        listener.onMenuItemClick(menu.findItem(R.id.more_app));
        // More apps and privacy policy open the Uris held in string resources.
        assertEquals(Uri.parse(home.getString(R.string.more_app)), shadowOf(home).getNextStartedActivity().getData());
        listener.onMenuItemClick(menu.findItem(R.id.privacy_policy));
        assertEquals(Uri.parse(home.getString(R.string.privacy_policy)), shadowOf(home).getNextStartedActivity().getData());

        home.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(home.getString(R.string.privacy_policy)), browser.getData());
    }

    @Test
    public void backAsksBeforeExit() {
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Exit?", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and leaves the home screen running; idling lets
        // the dismissal finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The positive button finishes the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
