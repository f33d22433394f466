/*
 * Fixtures shared by the tests. image() draws a two-colour bitmap whose halves let a test tell
 * which part of an image ended up where, and writeJpeg() saves a bitmap to a file. startEditor()
 * seeds the static state the editor reads before building it. Media is a fake MediaStore provider:
 * it answers queries with one row built from the file it holds, serves that file's bytes, records
 * deletes, and on call() switches to a new file and returns its single content Uri. The file a
 * test writes and the file Media serves are set separately, so tests register the provider with
 * the same file they wrote.
 */
package com.priratia.bambamapp2018;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.priratia.bambamapp2018.crop_custom_demo.CropActivity;
import com.priratia.bambamapp2018.util.AppState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Images and editor set-up that the tests share. */
public final class TestImages {

    /** Left half red, right half blue. */
    public static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // width / 2 rounds down. For example, width 30 gives red at x 0 to 14 and blue at 15 to
        // 29, and an odd width leaves the blue half one pixel wider.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        return bitmap;
    }

    /**
     * Creates the parent folders, writes the bitmap as a quality-100 JPEG and returns the same
     * file, so callers can write and keep it in one expression. JPEG is lossy, so pixels read back
     * are close to the source colours but not equal to them.
     */
    public static File writeJpeg(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** The editor as CropActivity's Done leaves it, after its delayed layout step; tasks run inline. */
    public static EditorActivity startEditor() throws IOException {
        // Runs tasks inline so the editor's background work completes during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Seeds the state the editor reads: a 400x300 temp.jpg on mounted storage, the same-sized
        // bitmap in both mApp.capturedBitmap and CropActivity.croppedBitmap, and no selected Uri.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), image(400, 300));
        mApp.capturedBitmap = image(400, 300);
        CropActivity.croppedBitmap = mApp.capturedBitmap;
        AppState.selectedImageUri = null;
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Advances the main looper clock by 600 ms so the delayed layout step runs before the
        // editor is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return editor;
    }

    /**
     * The device's MediaStore with one image, content://media/external/images/media/1: the file it was
     * given, or the last file scanned (the platform scans a camera's file Uri into a content Uri).
     */
    public static class Media extends ContentProvider {
        /**
         * The only Uri that call() hands out.
         */
        public static final Uri IMAGE = Uri.parse("content://media/external/images/media/1");
        /**
         * Backs query() and openFile(). When it is null, queries return null in the DATA column.
         */
        public File file;
        /**
         * The value returned in every column other than DATA.
         */
        public int orientation;
        /**
         * The last cursor returned by query(), kept so a test can inspect it.
         */
        public MatrixCursor cursor;
        /**
         * The first selection argument of each delete() call, in call order.
         */
        public final List<String> deleted = new ArrayList<>();

        public static Media register(File file) {
            Media media = Robolectric.setupContentProvider(Media.class, "media");
            media.file = file;
            return media;
        }

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds one row per query, whatever the Uri or selection, with columns in the
            // caller's projection order. For example, projection {DATA, ORIENTATION} with
            // orientation 90 gives the row {file path, 90}.
            cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? (file == null ? null : file.getPath()) : orientation;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the held file in the requested mode string, such as "r".
            // ParcelFileDescriptor.open throws FileNotFoundException when it cannot open the file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            // Reads the path from args[0] and reports one row deleted, whatever the Uri.
            deleted.add(args[0]);
            return 1;
        }

        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Takes arg as the path of the newly scanned file and makes it the served file, so
            // later queries and reads return it. The method name is not checked.
            file = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, IMAGE);
            return out;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
