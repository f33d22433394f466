/*
 * Static helpers for decoding images at reduced size and turning them upright. loadScaledBitmap
 * reads the size from a content URI, takes the rotation from the MediaStore orientation column
 * through getOrientation, decodes with a sample size and then rotates. decodeSampledBitmap and
 * applyExifRotation do the same two steps for a file, with the rotation read from EXIF. Each
 * decode opens its source twice, once for bounds only and once for pixels.
 */
package com.priratia.bambamapp2018.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * Returns the orientation column for the uri, or -1 when there is no cursor or not exactly one
     * row. The cursor is closed on every path.
     */
    public static int getOrientation(Context context, Uri imageUri) {
        try (Cursor cursor = context.getContentResolver().query(imageUri,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null)) {

            if (cursor == null || cursor.getCount() != 1) {
                return -1;
            }

            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Decodes the image at imageUri so that its longer upright side is brought down toward max,
     * then rotates it upright.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri imageUri, int max) throws IOException {
        InputStream s = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(s, null, bitmapOptions);
        s.close();

        // getOrientation returns -1 when the orientation is unknown, which leads to no swap and no
        // rotation below.
        int imgHeight = 0, imgWidth = 0, orientation = getOrientation(context, imageUri);

        // For a 90 or 270 degree image the stored width and height are swapped, so max is checked
        // against the upright size.
        if (orientation == 90 || orientation == 270) {
            imgWidth = bitmapOptions.outHeight;
            imgHeight = bitmapOptions.outWidth;
        } else {
            imgWidth = bitmapOptions.outWidth;
            imgHeight = bitmapOptions.outHeight;
        }

        Bitmap unscaledBitmap = null;
        // A fresh stream is needed because the bounds pass consumed the first one.
        s = context.getContentResolver().openInputStream(imageUri);
        if (imgWidth > max || imgHeight > max) {
            // The sample size is the larger ratio truncated to an int, e.g. 4000x3000 with max
            // 1024 gives 3.9, so 3. The decoder rounds that down to a power of two, 2, which
            // yields 2000x1500, so the result can stay above max.
            float divisor = Math.max(((float) imgWidth / max), ((float) imgHeight / max));

            bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = (int) divisor;

            unscaledBitmap = BitmapFactory.decodeStream(s, null, bitmapOptions);

        } else {
            unscaledBitmap = BitmapFactory.decodeStream(s);
        }
        s.close();

        // Rotate according to the stored orientation
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            unscaledBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.getWidth(),
                    unscaledBitmap.getHeight(), matrix, true);
        }

        return unscaledBitmap;
    }
    
    
    
    /**
     * Decodes a file at the largest power-of-two reduction that keeps both sides at or above the
     * request; note that height comes before width in the parameters. Returns null when the file
     * can't be read or decoded.
     */
    public static Bitmap decodeSampledBitmap(File imageFile, int reqHeight, int reqWidth) {
        Bitmap bmp = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            try (FileInputStream boundsStream = new FileInputStream(imageFile)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            // Calculate inSampleSize
            options.inSampleSize = 1;

            // Doubles while halving once more would still meet both sizes. For example, 4000x3000
            // with both requests at 1000 goes from 1 to 2, then 1000x750 fails the height test, so
            // it decodes at 2 to 2000x1500.
            while( (options.outWidth / options.inSampleSize)/2 >= reqWidth
                    && (options.outHeight / options.inSampleSize)/2 >= reqHeight) {
                options.inSampleSize *= 2;
            }

            options.inJustDecodeBounds = false;
            try (FileInputStream stream = new FileInputStream(imageFile)) {
                bmp = BitmapFactory.decodeStream(stream, null, options);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    
        return bmp;
    }

    /*
     * Rotate the bitmap according to the file's EXIF orientation and return
     * a mutable copy
     */
    static int lastWidth, lastHeight;

    public static Bitmap applyExifRotation(File file, Bitmap bitmap) {
        Bitmap outImage = null;
        int exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // ORIENTATION_NORMAL maps to 1 and a missing tag to 0, so neither is rotated. Flip and
            // transpose values also fall to default and are left as they are.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_NORMAL:
                    exifRotation = 1;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
                default:
                    break;
            }

            Matrix matrix = new Matrix();
            // Records the input bitmap's size before any rotation in static fields that every call
            // overwrites.
            lastWidth = bitmap.getWidth();
            lastHeight = bitmap.getHeight();

            if (exifRotation > 1) { // don't rotate if angle
                                    // is 0 or 1

                matrix.preRotate(exifRotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, lastWidth, lastHeight, matrix, false);

            }
            // Rotated or not, the result is a mutable ARGB_8888 copy. An IOException while reading
            // EXIF leaves outImage null, so the caller gets null.
            outImage = bitmap.copy(Bitmap.Config.ARGB_8888, true); // convert to
                                                                   // mutable
                                                                   // bitmap
        } catch (IOException ex) {

        }

        return outImage;
    }

}
