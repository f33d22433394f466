/*
 * Robolectric tests of the two share screens. ShareImageFromAdapterActivity is reached from the
 * creations grid, and ShareImageActivity is reached from the editor. Before each test a 60x40 JPEG
 * is written under BamBamApp and a fake MediaStore provider is registered for it. Both screens are
 * opened with that file's path in the "ImagePath" extra. shared() taps a share button and checks
 * that the chooser wraps a send of the file Uri. assertDeletedThenCreations checks the shared
 * outcome of a confirmed delete on the creations-side screen.
 */
package com.priratia.bambamapp2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    /**
     * The path handed to the screen. One test replaces it with a file that was never written
     * before it opens the screens.
     */
    File file;
    /**
     * Fake provider for the "media" authority. It records the argument of each delete call.
     */
    TestImages.Media media;

    @Before
    public void writeFile() throws Exception {
        file = TestImages.writeJpeg(new File(Environment.getExternalStorageDirectory(), "BamBamApp/IPLSnap_5.jpg"), TestImages.image(60, 40));
        media = TestImages.Media.register(file);
    }

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("ImagePath", file.getPath())).setup().get();
    }

    /**
     * Returns the inner intent so callers can check its MIME type, which differs by button and
     * screen.
     */
    private Intent shared(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        return share;
    }

    private void assertDeletedThenCreations(Activity screen) throws Exception {
        assertFalse(file.exists());
        // The file must be gone from disk and must have been deleted from the media store exactly
        // once, by its canonical path.
        assertEquals(Collections.singletonList(file.getCanonicalPath()), media.deleted);
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
        // After a delete, the screen opens the creations list and finishes itself.
        assertEquals(My_CreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromCreationsShowsAndSharesTheFile() {
        ShareImageFromAdapterActivity screen = open(ShareImageFromAdapterActivity.class);
        // 60 is the width written in writeFile, so the image view holds the decoded file.
        assertEquals(60, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_image)).getDrawable()).getBitmap().getWidth());
        assertEquals("image/jpg", shared(screen, R.id.btnShare).getType());
        assertEquals("image/jpg", shared(screen, R.id.share).getType());
    }

    @Test
    public void fromCreationsDeletesThroughThePanel() throws Exception {
        ShareImageFromAdapterActivity screen = open(ShareImageFromAdapterActivity.class);
        // Delete opens an in-screen confirmation panel. No hides the panel without deleting, and a
        // second Delete followed by Yes deletes.
        screen.findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_delete).getVisibility());
        screen.findViewById(R.id.del_no).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_delete).getVisibility());
        screen.findViewById(R.id.delete).performClick();
        screen.findViewById(R.id.del_yes).performClick();
        assertDeletedThenCreations(screen);
    }

    @Test
    public void fromCreationsDeletesThroughTheDialog() throws Exception {
        ShareImageFromAdapterActivity screen = open(ShareImageFromAdapterActivity.class);
        screen.findViewById(R.id.img_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The looper is drained after each dialog button so the button's effects have run before
        // the file and toast are checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertEquals("You clicked on NO", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertDeletedThenCreations(screen);
    }

    @Test
    public void aFileThatDoesNotDecodeStillOpensBothScreens() {
        // Points file at a name that was never written. The creations screen must still open,
        // showing a BitmapDrawable whose bitmap is null.
        file = new File(file.getParentFile(), "IPLSnap_gone.jpg");
        ShareImageFromAdapterActivity fromCreations = open(ShareImageFromAdapterActivity.class);
        assertNull(((BitmapDrawable) ((ImageView) fromCreations.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
        // ShareImageActivity takes its picture from the static EditorActivity.filteredBitmap
        // rather than from the file, as the assertSame below shows.
        EditorActivity.filteredBitmap = TestImages.image(20, 20);
        ShareImageActivity byIntent = open(ShareImageActivity.class);
        assertSame(EditorActivity.filteredBitmap, ((BitmapDrawable) ((ImageView) byIntent.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
    }

    @Test
    public void fromCreationsBackReturnsToCreations() {
        ShareImageFromAdapterActivity screen = open(ShareImageFromAdapterActivity.class);
        screen.findViewById(R.id.btnBack).performClick();
        assertEquals(My_CreationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void byIntentShowsTheEditorsImageSharesDeletesAndGoesBack() {
        EditorActivity.filteredBitmap = TestImages.image(20, 20);
        ShareImageActivity screen = open(ShareImageActivity.class);
        assertSame(EditorActivity.filteredBitmap, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_image)).getDrawable()).getBitmap());
        assertEquals("image/jpg", shared(screen, R.id.btnShare).getType());
        Intent withText = shared(screen, R.id.share);
        assertEquals("image/*", withText.getType());
        assertTrue(withText.getStringExtra(Intent.EXTRA_TEXT).contains("com.priratia.bambamapp2018"));

        screen.findViewById(R.id.btnBack).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // Tests the flag bit instead of comparing the whole flags value, so other flags may be set
        // alongside FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((editor.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The delete checks here cover the file, the toast and finishing, but not the media store
        // record.
        screen.findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_delete).getVisibility());
        screen.findViewById(R.id.del_yes).performClick();
        assertFalse(file.exists());
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
