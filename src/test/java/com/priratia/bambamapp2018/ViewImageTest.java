/*
 * Robolectric tests of ViewImage, the screen that shows one saved image named by the "imgPath"
 * extra and offers save, share, delete and back. Before each test a 60x40 JPEG is written to
 * BamBamApp/IPLSnap_1.jpg and the screen is opened on it. Delete asks for confirmation on an
 * in-screen panel, and back hides that panel before it leaves the screen.
 */
package com.priratia.bambamapp2018;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewImageTest {
    File saved;
    ViewImage screen;

    @Before
    public void open() throws Exception {
        saved = TestImages.writeJpeg(new File(Environment.getExternalStorageDirectory(), "BamBamApp/IPLSnap_1.jpg"), TestImages.image(60, 40));
        screen = Robolectric.buildActivity(ViewImage.class, new Intent().putExtra("imgPath", saved.getPath())).setup().get();
    }

    private View panel() {
        return screen.findViewById(R.id.rl_delete);
    }

    @Test
    public void showsTheFileAndSaveToast() {
        // Checks only that a drawable is set, not its size or content.
        assertNotNull(((ImageView) screen.findViewById(R.id.imgDisplay)).getDrawable());
        screen.findViewById(R.id.imgSaveBtn).performClick();
        // Save is checked only through its toast text.
        assertEquals("Image saved in BamBamApp.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensAChooserWithTheFile() {
        screen.findViewById(R.id.imgShareBtn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share must be ACTION_SEND with type "image/jpg" and the file Uri as its stream.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksOnThePanel() {
        screen.findViewById(R.id.delete_img).performClick();
        assertEquals(View.VISIBLE, panel().getVisibility());
        screen.findViewById(R.id.del_no).performClick();
        assertEquals(View.GONE, panel().getVisibility());
        // No must leave the file on disk.
        assertTrue(saved.exists());

        screen.findViewById(R.id.delete_img).performClick();
        screen.findViewById(R.id.del_yes).performClick();
        assertFalse(saved.exists());
        // A confirmed delete goes to MainActivity and finishes this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backHidesThePanelFirst() {
        screen.findViewById(R.id.delete_img).performClick();
        // While the panel is showing, back only hides it, and the screen stays open.
        screen.findViewById(R.id.imgBackBtn).performClick();
        assertEquals(View.GONE, panel().getVisibility());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.imgBackBtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
