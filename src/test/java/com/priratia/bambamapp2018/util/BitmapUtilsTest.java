/*
 * Tests BitmapUtils under Robolectric on JPEGs that TestImages writes into a temporary folder:
 * sampled decoding, turning by the EXIF orientation tag, and scaled loading through a media entry
 * that TestImages registers.
 */
package com.priratia.bambamapp2018.util;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.robolectric.RuntimeEnvironment;

import com.priratia.bambamapp2018.TestImages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so file names may
     * repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    @Test
    public void sampledDecodeHalvesWhileBothSidesStayAtTheRequest() throws Exception {
        File file = TestImages.writeJpeg(folder.newFile("a.jpg"), TestImages.image(400, 300));
        // A second halving to 100x75 would put the height under 100, so exactly one halving is
        // expected.
        assertSize(200, 150, BitmapUtils.decodeSampledBitmap(file, 100, 100));
        assertSize(400, 300, BitmapUtils.decodeSampledBitmap(file, 200, 100));
        assertNull(BitmapUtils.decodeSampledBitmap(new File(folder.getRoot(), "missing.jpg"), 100, 100));
        // Both reads close their file.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 10; i++) {
            BitmapUtils.decodeSampledBitmap(file, 100, 100);
        }
        // /proc/self/fd lists this process's open descriptors, which exists only on Linux; ten
        // leaking decodes would add at least ten.
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void exifRotationTurnsOnlyRotatedImagesAndGivesAMutableCopy() throws Exception {
        Bitmap image = TestImages.image(40, 20);
        File plain = TestImages.writeJpeg(folder.newFile("plain.jpg"), image);
        Bitmap same = BitmapUtils.applyExifRotation(plain, image);
        assertSize(40, 20, same);
        // The result must be mutable even when no rotation is applied.
        assertTrue(same.isMutable());

        File turned = TestImages.writeJpeg(folder.newFile("turned.jpg"), image);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // saveAttributes rewrites this JPEG's tag in place; the bitmap passed below is still
        // unturned.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap rotated = BitmapUtils.applyExifRotation(turned, image);
        assertSize(20, 40, rotated);
        // A size check alone would pass for any 20x40 bitmap, so one pixel's colour is also
        // checked.
        assertTrue(android.graphics.Color.red(rotated.getPixel(10, 2)) > 200);
    }

    @Test
    public void scaledLoadLimitsTheRotatedSidesAndRotates() throws Exception {
        File file = TestImages.writeJpeg(folder.newFile("g.jpg"), TestImages.image(400, 200));
        TestImages.Media media = TestImages.Media.register(file);
        assertSize(400, 200, BitmapUtils.loadScaledBitmap(RuntimeEnvironment.getApplication(), TestImages.Media.IMAGE, 400));
        assertTrue(media.cursor.isClosed());
        media.orientation = 90;
        // Turned 90 degrees, 400x200 becomes 200x400; fitting the longer side into 100 gives
        // 50x100.
        assertSize(50, 100, BitmapUtils.loadScaledBitmap(RuntimeEnvironment.getApplication(), TestImages.Media.IMAGE, 100));
        assertTrue(media.cursor.isClosed());
    }
}
