/*
 * Robolectric tests of My_CreationActivity, the screen that lists JPEG files from the BamBamApp
 * folder on external storage as a grid of thumbnails. Each test writes its files before opening
 * the screen. open() drains the main looper so that work posted during setup has run before any
 * assertion.
 */
package com.priratia.bambamapp2018;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    /**
     * The folder the screen reads. It is created by the mkdirs in TestImages.writeJpeg, and the
     * empty-grid test writes nothing into it.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "BamBamApp");

    @Before
    public void inlineTasks() {
        // Runs each AsyncTask on the calling thread instead of a pool, so background loading
        // finishes within the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private My_CreationActivity open() {
        My_CreationActivity screen = Robolectric.buildActivity(My_CreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void listsTheJpegsNewestNameFirstWithThumbnails() throws Exception {
        TestImages.writeJpeg(new File(folder, "IPLSnap_1.jpg"), TestImages.image(30, 30));
        TestImages.writeJpeg(new File(folder, "IPLSnap_2.jpg"), TestImages.image(30, 30));
        new File(folder, "notes.txt").createNewFile();
        My_CreationActivity screen = open();
        GridView grid = screen.findViewById(R.id.lvImageList);
        // Expects only the two .jpg files, with IPLSnap_2 ahead of IPLSnap_1, and notes.txt left
        // out.
        assertEquals(Arrays.asList(new File(folder, "IPLSnap_2.jpg").getPath(), new File(folder, "IPLSnap_1.jpg").getPath()), screen.imagePaths);
        assertEquals(2, grid.getAdapter().getCount());

        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.ivImageThumb);
        // The thumbnail may be set after the first idle. This polls up to 100 times, 50 ms apart
        // (about 5 seconds), draining the looper on each pass until a bitmap drawable appears.
        for (int i = 0; i < 100 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected width of 30 matches the written image, so the thumbnail holds the decoded
        // file.
        assertEquals(30, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // Tapping a thumbnail must open the share screen with the first path under "ImagePath" and
        // finish this screen.
        thumbnail.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareImageFromAdapterActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(screen.imagePaths.get(0), share.getStringExtra("ImagePath"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noFolderGivesAnEmptyGrid() {
        // With nothing written to the folder, the adapter must still exist and report zero items.
        GridView grid = open().findViewById(R.id.lvImageList);
        assertEquals(0, grid.getAdapter().getCount());
    }
}
