/*
 * An Android editing screen that loads one photo, fits it to the editor frame, and lets the user
 * add filters, image stickers and text stickers on top before flattening the frame into a JPEG.
 * onCreate decodes the source into editBitmap, either from AppState.selectedImageUri or from a
 * temp file. initViews then waits half a second so layout can give the frames a size, scales the
 * photo, and starts a background task that builds the filter thumbnails. Toolbar clicks toggle the
 * colour, opacity and filter menus in place or start other activities, whose results return
 * through onActivityResult by request code (1, 2, 98, 122, 211, 212). Static fields and AppState
 * carry bitmaps, text and URIs between this screen and the crop, sticker and text screens, and the
 * OK button captures, trims and writes the result.
 */
package com.priratia.bambamapp2018;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priratia.bambamapp2018.colorPicker.ColorChangedListener;
import com.priratia.bambamapp2018.colorPicker.LineColorPicker;
import com.priratia.bambamapp2018.crop_custom_demo.CropActivity;
import com.priratia.bambamapp2018.customImageView.CustomZoomableImageView;
import com.priratia.bambamapp2018.model.SavedState;
import com.priratia.bambamapp2018.model.TextListener;
import com.priratia.bambamapp2018.model.TextSticker;
import com.priratia.bambamapp2018.stickers.SingleFingerView;
import com.priratia.bambamapp2018.stickers.StickerGridActivity;
import com.priratia.bambamapp2018.util.AppState;
import com.priratia.bambamapp2018.util.BitmapUtils;
import com.priratia.bambamapp2018.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.alhazmy13.imagefilter.ImageFilter;

public class EditorActivity extends Activity implements View.OnClickListener, TextListener {

    /**
     * Holds the last bitmap saveImage captured and trimmed; it is public and static, so it stays
     * reachable after this activity finishes.
     */
    public static Bitmap filteredBitmap;
    public static ArrayList<SingleFingerView> stickerViews = new ArrayList<>();
    public static int gravityValue;
    /**
     * Last colour chosen on the line picker; a sticker's onColor callback reapplies it to that
     * sticker's original bitmap.
     */
    int pickedColor;
    ImageView cameraButton;
    LinearLayout colorMenu;
    Bitmap croppedImage;
    /**
     * The working photo as a mutable ARGB_8888 copy; captureScaledBitmap and scaleToFit shrink it
     * to the frame for display.
     */
    Bitmap editBitmap;
    /**
     * Pixel size of the working photo; both fitting methods take the aspect ratio from these two
     * fields rather than from the bitmap they are given.
     */
    int editImageWidth;
    int editImageHeight;
    File savedFile;
    LinearLayout filterMenu;
    LinearLayout filterThumbs;
    FrameLayout editorFrame;
    FrameLayout textFrame;
    int screenHeight;
    ImageButton seekbarClose;
    ImageView photoImage;
    LinearLayout containerLayout;
    LinearLayout sliderLayout;
    File tempFile;
    File cameraFile;
    File appDirectory;
    int cropWidth;
    int cropHeight;
    FrameLayout.LayoutParams centerParams;
    String savePath;
    PopupWindow popup;
    Uri inputUri;
    Uri galleryUri;
    SingleFingerView selectedSticker;
    FrameLayout stickerFrame;
    /**
     * Id of the sticker last reported by onSelect; the opacity seek bar changes the alpha of the
     * stickerFrame child that has this id. It starts at 0.
     */
    int selectedStickerId;
    /**
     * Counter for sticker ids; it starts at 0 and only increases, so deleted ids are not handed
     * out again.
     */
    int nextStickerId;
    FrameLayout stickerTextFrame;
    /**
     * Text returned from the text screen through AppState.resultText; addTextSticker reads it as
     * the new sticker's content.
     */
    String pendingText;
    Bitmap thumbBitmap;
    Typeface typeface;
    int screenWidth;
    Animation menuAnimation;
    int stickerTextHeight;
    int stickerTextWidth;
    /**
     * Size of editorFrame recorded in the delayed layout runnable before the frame is shrunk;
     * scaleToFit fits later images into this box.
     */
    int frameHeight;
    int frameWidth;
    CustomZoomableImageView zoomImage;
    DisplayMetrics metrics;
    ImageView popupGalleryButton;
    LinearLayout opacityMenu;
    SeekBar opacitySeek;
    String[] stickerAssets;
    AbsoluteLayout absLayout;
    String appName;
    Bitmap scaledBitmap;
    ImageView colorButton;
    ImageView stickerButton;
    ImageView galleryButton;
    ImageView opacityButton;
    ImageView okButton;
    ImageView textButton;
    ImageView backButton;
    ImageView filterButton;
    String tag = EditorActivity.class.getSimpleName();
    /**
     * Each text sticker made by addTextSticker is appended here; removeActiveText takes a view out
     * of textFrame but does not touch this list.
     */
    ArrayList<TextSticker> textStickers = new ArrayList<>();
    boolean enabled = true;
    /**
     * Constructed empty here; redrawTextStickers rebuilds text stickers from its textItems
     * whenever the text layer is first created.
     */
    SavedState savedState = new SavedState();
    /**
     * Each filter thumbnail's tag is its filter index. The filters are applied to
     * CropActivity.croppedBitmap, the full crop, not to the thumbnail, and the result replaces the
     * photo view's image.
     */
    View.OnClickListener filterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag is the Integer that ThumbnailTask set with setTag(index); the cast unboxes
            // it.
            int tag = (int) view.getTag();
            if (tag == 0) {
                // Index 0 skips applyFilter because applyFilter's case 0 decodes a drawable
                // resource instead of returning the photo.
                photoImage.setImageBitmap(CropActivity.croppedBitmap);
            } else {
                photoImage.setImageBitmap(applyFilter(CropActivity.croppedBitmap, tag));
            }
        }
    };
    Matrix matrix = new Matrix();
    /**
     * Seventeen colours; addSticker parses them into the line picker on each call and selects the
     * first one.
     */
    String[] colorHexes = {"#b8c847", "#67bb43", "#41b691", "#4182b6", "#4149b6", "#7641b6", "#b741a7", "#c54657", "#d1694a",
            "#158b93", "#744c40", "#ff51a3", "#7e67a3", "#ae24ee", "#b19dfc", "#8d7d31", "#ffa0df"};
    /**
     * Text sticker currently selected, or null when none is; tapping the photo, pressing OK and
     * receiving a new text all reset it to null.
     */
    TextSticker activeText = null;
    private LineColorPicker colorPicker;
    /**
     * Z-order list of image stickers; onTop moves a sticker to the end and onDelete removes it.
     */
    private ArrayList<View> stickerList;
    /**
     * The image sticker in edit mode; the colour picker listener and the onEdit callback act on
     * this one.
     */
    private StickerView currentSticker;
    private Uri savedUri;

    /**
     * Trims the fully empty border of a bitmap. Columns are scanned from the left and right, and
     * rows from the top and bottom, each stopping at the first pixel whose ARGB value is not 0.
     * Example: a 100x80 bitmap whose non-zero pixels lie in columns 10..89 and rows 5..74 gives a
     * result of 80x70. If every pixel is 0, all bounds stay 0 and the result is the single
     * top-left pixel.
     */
    public static Bitmap autoCrop(Bitmap bmp) {
        int height = bmp.getHeight();
        int width = bmp.getWidth();
        int minx = 0;
        int miny = 0;
        int maxx = 0;
        int maxy = 0;
        // These flags stop each outer loop once its edge is found; the inner break only ends the
        // scan of the current column or row.
        boolean gettingMinx = true;
        boolean gettingMaxx = true;
        boolean gettingMiny = true;
        boolean gettingMaxy = true;

        // left edge
        for (int i = 0; i < width && gettingMinx; i++) {
            // Walks down one column; the first non-zero pixel fixes the left edge and ends the
            // search.
            for (int j = 0; j < height; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    minx = i;
                    gettingMinx = false;
                    break;
                }
            }
        }

        // right edge
        for (int i = (width - 1); i >= 0 && gettingMaxx; i--) {
            for (int j = 0; j < height; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    maxx = i;
                    gettingMaxx = false;
                    break;
                }
            }
        }

        // top edge
        for (int i = 0; i < height && gettingMiny; i++) {
            for (int j = 0; j < width; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    miny = i;
                    gettingMiny = false;
                    break;
                }
            }
        }

        // bottom edge
        for (int i = (height - 1); i >= 0 && gettingMaxy; i--) {
            for (int j = 0; j < width; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    maxy = i;
                    gettingMaxy = false;
                    break;
                }
            }
        }
        // crop to the found bounds
        return Bitmap.createBitmap(bmp, minx, miny, (maxx - minx + 1),
                (maxy - miny + 1));
    }

    /**
     * Maps a thumbnail index (0..12) to one ImageFilter effect. The numbers must match the 13
     * thumbnails built in ThumbnailTask and the tags read by filterClickListener. Any other value
     * returns the input unchanged.
     */
    private Bitmap applyFilter(Bitmap copyBitmap, int type) {
        switch (type) {
            case 0: //none
                // Case 0 does not use the input at all and returns a decoded drawable, so
                // thumbnail 0 shows that picture instead of the photo.
                copyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.none);
                break;
            case 1:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.GRAY);
                break;
            case 2:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.AVERAGE_BLUR, 9);
                break;
            case 3:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.PIXELATE, 9);
                break;
            case 4:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.TV);
                break;

            case 5:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.OLD);
                break;
            case 6:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.SHARPEN);
                break;
            case 7:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.HDR);
                break;
            case 8:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.GAUSSIAN_BLUR, 1.2);
                break;
            case 9:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.SOFT_GLOW, 0.6);
                break;
            case 10:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.SKETCH);
                break;
            case 11:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.MOTION_BLUR, 5, 1);
                break;
            case 12:
                copyBitmap = ImageFilter.applyFilter(copyBitmap, ImageFilter.Filter.GOTHAM);
                break;
        }
        // An index with no case falls through, so the caller gets its own bitmap back.
        return copyBitmap;
    }

    /**
     * Builds the single text layer at the given size and nests it inside stickerTextFrame. It is
     * called from the one-shot pre-draw listener in onCreate, so textFrame stays null until the
     * first draw. addTextSticker, removeActiveText, onTapListener and redrawTextStickers all work
     * on it.
     */
    private void createTextFrame(int width, int height) {
        textFrame = new FrameLayout(this);
        textFrame.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        stickerTextFrame.addView(textFrame);
    }

    /**
     * Takes edit mode off the previous sticker before giving it to the new one, so these calls
     * leave a single sticker in edit mode. The argument must not be null.
     */
    private void setCurrentSticker(StickerView stickerView) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        currentSticker.setInEdit(true);
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media store picks up the
     * saved JPEG; saveImage calls it right after MediaScannerConnection.scanFile.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Each sticker gets the next number as its id, so no two share one even after a delete. The
     * opacity seek bar uses this id to find it. The colour picker listener is replaced each time,
     * so it colours whichever sticker is current, from that sticker's own bitmap.
     */
    private void addSticker(final Bitmap logoBitmap) {
        // Postfix increment: the first sticker gets id 0, the next gets 1, and so on.
        final StickerView stickerView = new StickerView(this, nextStickerId++);
        stickerView.setBitmap(logoBitmap);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                // Removing from both the list and the frame keeps stickerList and stickerFrame in
                // step.
                stickerList.remove(stickerView);
                stickerFrame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView sticker) {
                // currentSticker is not null here, because setCurrentSticker runs at the end of
                // every addSticker before any sticker can report an edit.
                currentSticker.setInEdit(false);
                currentSticker = sticker;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // Moves the sticker to the end of stickerList. Example: [A, B, C] with onTop(A)
                // gives [B, C, A]; a sticker already last is left where it is.
                int stickerIndex = stickerList.indexOf(sticker);
                if (stickerIndex != stickerList.size() - 1) {
                    stickerList.add(stickerList.remove(stickerIndex));
                }
            }

            @Override
            public void onColor(StickerView sticker) {
                // Makes the sticker this listener was built for current and recolours it from
                // logoBitmap, the bitmap first passed to addSticker, with pickedColor.
                currentSticker = stickerView;
                currentSticker.applyColor(logoBitmap, pickedColor);
            }

            @Override
            public void onSelect(StickerView sticker) {
                // Records the id for the opacity seek bar and moves the bar to this sticker's
                // alpha. setProgress fires onProgressChanged, which writes that same alpha back.
                selectedStickerId = sticker.getStickerId();
                opacitySeek.setProgress(sticker.getStickerAlpha());
            }
        });
        // Color.parseColor turns each #RRGGBB string into an opaque ARGB int for the picker.
        int[] result = new int[colorHexes.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Color.parseColor(colorHexes[i]);
        }
        colorPicker.setColors(result);
        // The old listener goes first, so resetting the line does not recolour the previous sticker.
        colorPicker.setOnColorChangedListener(null);
        colorPicker.setSelectedColor(result[0]);
        colorPicker.getColor();
        // Reads currentSticker when the colour changes, not when the listener is made, and
        // recolours from that sticker's getSourceBitmap.
        colorPicker.setOnColorChangedListener(new ColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                pickedColor = i;
                currentSticker.changeColor(currentSticker.getSourceBitmap(), i);
            }
        });
        // Each sticker view fills the whole stickerFrame, so it can draw and take touches anywhere
        // over the photo.
        stickerFrame.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Appended last and made current, so a new sticker is at the top of the list and in edit
        // mode.
        stickerList.add(stickerView);
        setCurrentSticker(stickerView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // stickerList is created here, before any addSticker call can use it.
        stickerList = new ArrayList<>();
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        filterMenu = (LinearLayout) findViewById(R.id.filter_lay);
        editorFrame = (FrameLayout) findViewById(R.id.flEditor);
        stickerFrame = (FrameLayout) findViewById(R.id.sticker_frame);
        stickerTextFrame = (FrameLayout) findViewById(R.id.sticker_text);
        filterThumbs = (LinearLayout) findViewById(R.id.filter_layout);
        colorMenu = (LinearLayout) findViewById(R.id.color_lay);
        colorPicker = (LineColorPicker) findViewById(R.id.picker3);
        photoImage = (ImageView) findViewById(R.id.ivPhotoImage);

        final Handler handler = new Handler();
        // Delayed by 500 ms to give the first layout pass time to run, since captureScaledBitmap
        // divides by editorFrame's width and height. The runnable then sizes editorFrame,
        // stickerFrame, photoImage and stickerTextFrame to the fitted bitmap, so the overlays
        // match the photo's area.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scaledBitmap = captureScaledBitmap();

                // Read before the setLayoutParams calls below shrink editorFrame, so scaleToFit
                // keeps fitting into the original box.
                frameWidth = editorFrame.getWidth();
                frameHeight = editorFrame.getHeight();

                editorFrame.setLayoutParams(new LinearLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
                stickerFrame.setLayoutParams(new FrameLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
                photoImage.setLayoutParams(new FrameLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
                stickerTextFrame.setLayoutParams(new FrameLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight()));

                photoImage.setImageBitmap(mApp.capturedBitmap);
                // On Honeycomb and later, executeOnExecutor runs the task on the shared thread
                // pool; older versions only have execute. extractThumbnail centre-crops the fitted
                // bitmap to 100x100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    new ThumbnailTask(ThumbnailUtils.extractThumbnail(scaledBitmap, 100, 100)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                else
                    new ThumbnailTask(ThumbnailUtils.extractThumbnail(scaledBitmap, 100, 100)).execute(new Void[0]);

            }
        }, 500);

        // These run in onCreate before the first layout pass, so the view still reports a size of
        // 0.
        Log.d(tag, "ivPhotoImages width" + photoImage.getWidth());
        Log.d(tag, "ivPhotoImages height" + photoImage.getHeight());

        okButton = (ImageView) findViewById(R.id.btnOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Sticker edit frames, text borders and single-finger controls are hidden first,
                // so they are not drawn into the captured bitmap.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.hideBorder();
                }
                activeText = null;
                if (selectedSticker != null)
                    SingleFingerView.hideAllControls();
                // On success, ViewImage gets the file's absolute path under "imgPath" and this
                // activity finishes, so going back does not return here.
                if (saveImage()) {
                    Intent mainIntent = new Intent(getApplicationContext(), ViewImage.class);
                    mainIntent.putExtra("imgPath", String.valueOf(savedFile.getAbsolutePath()));
                    startActivity(mainIntent);
                    finish();
                    Toast.makeText(getApplicationContext(), "Image Saved in " + appName, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton = (ImageView) findViewById(R.id.imageViewBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        stickerButton = (ImageView) findViewById(R.id.btnCrown);
        stickerButton.setOnClickListener(this);
        opacityButton = (ImageView) findViewById(R.id.btnOpacity);
        opacityButton.setOnClickListener(this);
        galleryButton = (ImageView) findViewById(R.id.btnGallery);
        galleryButton.setOnClickListener(this);
        filterButton = (ImageView) findViewById(R.id.btnfilter);
        filterButton.setOnClickListener(this);
        colorButton = (ImageView) findViewById(R.id.btnColor);
        colorButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.btnText);
        textButton.setOnClickListener(this);
        zoomImage = (CustomZoomableImageView) findViewById(R.id.ZoomableImageView);
        centerParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        centerParams.leftMargin = 0;
        centerParams.topMargin = 0;
        centerParams.gravity = Gravity.CENTER;
        seekbarClose = (ImageButton) findViewById(R.id.ib_seekbar_Close);
        seekbarClose.setOnClickListener(this);
        opacityMenu = (LinearLayout) findViewById(R.id.Include_opacitySliderview);
        sliderLayout = (LinearLayout) findViewById(R.id.ll_slider_view);
        opacitySeek = (SeekBar) findViewById(R.id.slider_view_seek_bar);
        // A touch on the photo deselects the image sticker and the text sticker. Returning false
        // lets the event go on to other handling.
        photoImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (activeText != null) {
                    activeText.hideBorder();
                }
                activeText = null;
                return false;
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void toggleOpacityMenu() {
        if (opacityMenu.getVisibility() == View.GONE) {
            if (colorMenu.getVisibility() == View.VISIBLE)
                colorMenu.setVisibility(View.GONE);
            if (filterMenu.getVisibility() == View.VISIBLE)
                filterMenu.setVisibility(View.GONE);
            opacityButton.setImageResource(R.drawable.opacity_presed);
            colorButton.setImageResource(R.drawable.color_unpresed);
            filterButton.setImageResource(R.drawable.effect_unpresed);
            opacityMenu.setVisibility(View.VISIBLE);
            menuAnimation = AnimationUtils.loadAnimation(this, R.anim.open_menu);
            menuAnimation.setDuration(200);
            opacityMenu.startAnimation(menuAnimation);
        } else {
            opacityButton.setImageResource(R.drawable.opacity_unpresed);
            filterButton.setImageResource(R.drawable.effect_unpresed);
            opacityMenu.setVisibility(View.GONE);
            menuAnimation = AnimationUtils.loadAnimation(this, R.anim.close_menu);
            menuAnimation.setDuration(200);
            opacityMenu.startAnimation(menuAnimation);
        }
    }

    /**
     * Returns the folder named appName under the external storage root, creating it if needed. If
     * the folder cannot be made, it returns the root itself. onCreate stores the result in
     * appDirectory.
     */
    private File getSaveDirectory() {
        File file;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = Environment.getExternalStorageDirectory();
        }
        if (file == null) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = new File(file, this.appName);
            if (!file.exists() && !file.mkdirs()) {
                file = Environment.getExternalStorageDirectory();
            }
        }
        return file;
    }

    /**
     * Flattens the editor frame to a JPEG and returns whether every step got through without an
     * exception; the OK button chooses its next screen and toast from this value.
     */
    private boolean saveImage() {
        boolean saved = true;
        this.savePath = buildSavePath();
        this.savedFile = new File(this.savePath);
        // The name carries a millisecond timestamp; a file already at that path is deleted before
        // the write.
        if (this.savedFile.exists()) {
            this.savedFile.delete();
        }
        try {
            filteredBitmap = captureEditorBitmap();
            this.savedUri = Uri.parse("file://" + this.savedFile.getPath());
            // autoCrop trims the transparent border of the capture down to the area that was drawn
            // on.
            filteredBitmap = autoCrop(filteredBitmap);
            FileOutputStream saveOutputStream = new FileOutputStream(this.savedFile);
            // JPEG at quality 80; JPEG has no alpha, so the trimmed bitmap's transparent pixels
            // are not kept as transparency.
            filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 80, saveOutputStream);
            saveOutputStream.flush();
            saveOutputStream.close();
            // Both this scan request and the broadcast in scanMediaFile ask the media store to
            // index the new file; no completion callback is given.
            MediaScannerConnection.scanFile(this, new String[]{this.savedFile.getAbsolutePath()}, new String[]{"image/jpg"}, null);
            scanMediaFile(this.savedFile);
        } catch (Exception ex) {
            ex.printStackTrace();
            saved = false;
        }
        return saved;
    }

    /**
     * Clears the text layer and rebuilds one sticker per savedState.textItems entry, with its
     * saved text, colour and x,y position and with its border hidden. It does nothing until
     * textFrame exists, and it leaves activeText null.
     */
    private void redrawTextStickers() {
        if (textFrame != null) {
            textFrame.removeAllViews();
            if (savedState.textItems != null) {
                int size = savedState.textItems.size();
                for (int i = 0; i < size; i++) {
                    activeText = null;
                    TextSticker textSticker = new TextSticker(this, "Some \nText Here...");
                    // The same 24 dp icon padding that addTextSticker uses.
                    int padding = dpToPx(24);
                    textSticker.setIcons(R.drawable.icon_resize, R.drawable.icon_delete, R.drawable.edit, R.drawable.border_textview, padding);
                    textSticker.setText(savedState.textItems.get(i).text);
                    textSticker.setTextColor(savedState.textItems.get(i).color);
                    if (savedState.textItems.get(i).font.equals("")) {
                        textSticker.setPosition(savedState.textItems.get(i).x, savedState.textItems.get(i).y);
                        textFrame.addView(textSticker);
                        activeText = null;
                        textSticker.hideBorder();
                    } else {
                        textSticker.setPosition(savedState.textItems.get(i).x, savedState.textItems.get(i).y);
                        textFrame.addView(textSticker);
                        activeText = null;
                        textSticker.hideBorder();
                    }
                }
            }
        }
    }

    /**
     * Multiplies by the screen density and rounds; at density 2.0, 24 dp gives 48 px, and at 1.5
     * it gives 36 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column, or null when there
     * is no cursor, no row or no DATA column.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = new String[]{MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        Cursor cursor = managedQuery(contentUri, proj, null, null,
                null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        return column_index < 0 ? null : cursor.getString(column_index);
    }

    /**
     * Shows a focusable, full-screen popup centred over editorFrame with a transparent background.
     * Its camera button leads to request 1 and its gallery button to request 2. Both buttons
     * dismiss the popup after starting the activity.
     */
    protected void showImagePickerPopup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_main_popup, null);
        popupView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.downright_corner_animation));
        popup = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setContentView(popupView);

        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(editorFrame, Gravity.CENTER, 0, 0);
        cameraButton = (ImageView) popupView.findViewById(R.id.btnCamera);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A gallery change points mApp.tempFile at the picked image; the camera writes its
                // own file.
                mApp.tempFile = cameraFile;
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to write the full-size photo to this file URI
                // instead of returning a small preview.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mApp.tempFile));
                Log.w("msg", "Camera PATH 111:- " + Uri.fromFile(mApp.tempFile));
                startActivityForResult(intentCamera, 1);
                popup.dismiss();
            }
        });

        popupGalleryButton = (ImageView) popupView.findViewById(R.id.btnGallery);

        popupGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentGallery = new Intent(Intent.ACTION_PICK);
                intentGallery.setType("image/*");
                startActivityForResult(intentGallery, 2);
                popup.dismiss();
            }
        });
    }

    @Override
    public void applyLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (activeText != null) {
            activeText.updateLayoutParams(layoutParams);
        }
    }

    @Override
    public void setActiveText(TextSticker activeText) {
        this.activeText = activeText;
    }

    @Override
    public boolean isTextSizeBelowMax(boolean growing) {
        if (activeText.getTextSize() >= 24.0f) {
            return false;
        }
        return true;
    }

    /**
     * The drawing cache holds editorFrame as drawn, including the photo and the sticker and text
     * layers inside it. createBitmap takes a bitmap from the cache before destroyDrawingCache
     * releases it.
     */
    public Bitmap captureEditorBitmap() {
        editorFrame.postInvalidate();
        editorFrame.setDrawingCacheEnabled(true);
        editorFrame.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(editorFrame.getDrawingCache());
        editorFrame.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Fits the working photo's aspect ratio into frameWidth x frameHeight, first matching the
     * longer side and then shrinking if the other side overflows. Example: a 4000x3000 source in a
     * 1080x1200 frame gives height 3000*1080/4000 = 810, so 1080x810. A 1000x500 source in 300x100
     * first gives height 150, which is over 100, so width becomes 300*100/150 = 200 and the result
     * is 200x100. Integer division truncates, and both source sizes must be non-zero.
     */
    public Bitmap scaleToFit(Bitmap bitmap) {

        int dstWidth = frameWidth;
        int dstHeight = frameHeight;

        int srcWidth = this.editImageWidth;
        int srcHeight = this.editImageHeight;

        if (srcWidth >= srcHeight) {
            dstWidth = frameWidth;
            dstHeight = srcHeight * frameWidth / srcWidth;

            if (dstHeight > frameHeight) {
                dstWidth = frameWidth * frameHeight / dstHeight;
                dstHeight = frameHeight;
            }
        } else {
            dstHeight = frameHeight;
            dstWidth = srcWidth * frameHeight / srcHeight;

            if (dstWidth > frameWidth) {
                dstHeight = frameHeight * frameWidth / dstWidth;
                dstWidth = frameWidth;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
    }

    /**
     * Builds a name under the external root's appName folder, the folder getSaveDirectory creates,
     * with prefix IPLSnap_ and the current time in milliseconds.
     */
    public String buildSavePath() {
        return Environment.getExternalStorageDirectory() + "/" + this.appName + "/IPLSnap_" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void onTextCleared() {
    }

    @Override
    public void openTextEditor() {
        AppState.editingText = activeText.getTextString();
        Intent intent = new Intent(this, TextAdd.class);
        startActivityForResult(intent, 212);
    }

    @Override
    public void removeActiveText() {
        if (activeText != null) {
            textFrame.removeView(activeText);
            activeText = null;
        }
    }

    /**
     * All text stickers share one text layer, so a tap or a delete reaches each of them. The layer
     * takes the size of stickerTextFrame before the new sticker is added on top.
     */
    public void addTextSticker() {
        this.stickerTextWidth = stickerTextFrame.getWidth();
        this.stickerTextHeight = stickerTextFrame.getHeight();
        textFrame.setLayoutParams(new FrameLayout.LayoutParams(this.stickerTextWidth, this.stickerTextHeight));


        // The content comes from pendingText. Colour, typeface and gravity come from AppState and
        // TextAdd.snapText, the values the text screen left behind.
        TextSticker tv = new TextSticker(this, this.pendingText);
        int padding = dpToPx(24);
        tv.setIcons(R.drawable.icon_resize, R.drawable.icon_delete, R.drawable.edit, R.drawable.border_textview, padding);
        tv.setTextColor(AppState.textColor);
        tv.setTypeface(AppState.textTypeface);
        // This local hides the static gravityValue field, which stays unchanged.
        int gravityValue = TextAdd.snapText.getGravity();
        tv.setTextGravity(gravityValue);
        //StyleProperty
        if (TextAdd.styleMode == 1) {
            try {
                tv.setUnderline(false);
                tv.applyTypeface(AppState.textTypeface);
            } catch (Exception e) {
            }
        } else if (TextAdd.styleMode == 2) {
            try {
                tv.setUnderline(false);
                tv.setBoldItalic(true, false);
            } catch (Exception e) {
            }
        } else if (TextAdd.styleMode == 3) {
            try {
                tv.setUnderline(false);
                tv.setBoldItalic(false, true);
            } catch (Exception e) {
            }
        } else if (TextAdd.styleMode == 4) {
            try {
                tv.setBoldItalic(false, false);
                tv.setUnderline(true);
            } catch (Exception e) {
            }
        } else if (TextAdd.styleMode == 5) {
            try {
                tv.setBoldItalic(false, true);
                tv.setUnderline(true);
            } catch (Exception e) {
            }
        }
        // The sticker is added only after styling and goes on top of the earlier text stickers in
        // the layer.
        textFrame.addView(tv);
        textStickers.add(tv);
    }

    /**
     * The same fitting as scaleToFit, but it reads editorFrame's current size on each call, so it
     * must run before the frame is resized. initViews does this. Example: a 3000x4000 source in a
     * 1080x1500 frame first gives width 3000*1500/4000 = 1125, which is over 1080, so height
     * becomes 1500*1080/1125 = 1440 and the result is 1080x1440.
     */
    public Bitmap captureScaledBitmap() {

        int dstWidth = editorFrame.getWidth();
        int dstHeight = editorFrame.getHeight();

        int srcWidth = this.editImageWidth;
        int srcHeight = this.editImageHeight;

        if (srcWidth >= srcHeight) {
            dstWidth = editorFrame.getWidth();
            dstHeight = srcHeight * editorFrame.getWidth() / srcWidth;

            if (dstHeight > editorFrame.getHeight()) {
                dstWidth = editorFrame.getWidth() * editorFrame.getHeight() / dstHeight;
                dstHeight = editorFrame.getHeight();
            }
        } else {
            dstHeight = editorFrame.getHeight();
            dstWidth = srcWidth * editorFrame.getHeight() / srcHeight;

            if (dstWidth > editorFrame.getWidth()) {
                dstHeight = editorFrame.getHeight() * editorFrame.getWidth() / dstWidth;
                dstWidth = editorFrame.getWidth();
            }
        }

        return Bitmap.createScaledBitmap(editBitmap, dstWidth, dstHeight, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Clearing the URI makes the crop result (case 98) take its second branch,
                    // which serves the camera path.
                    AppState.selectedImageUri = null;
                    Intent intentCamera = new Intent(getApplicationContext(), CropActivity.class);
                    intentCamera.putExtra("isFromMain2", true);
                    startActivityForResult(intentCamera, 98);
                    break;
                // Back from the crop screen: both branches read mApp.capturedBitmap, record its
                // size for scaleToFit, make a mutable ARGB_8888 copy, fit it to the saved frame
                // size and resize editorFrame, photoImage and stickerFrame to match.
                case 98:
                    Log.d(tag, "In BACK_FROM_ACTIVITY Yes*****");
                    if (AppState.selectedImageUri != null) {
                        Log.d(tag, "Utils.selectedImageUri2 " + AppState.selectedImageUri);
                        this.galleryUri = AppState.selectedImageUri;
                        Log.d(tag, "selectedImageUri2 " + this.galleryUri);
                        // Any exception in this branch is swallowed and leaves the previous view
                        // state as it is.
                        try {
                            croppedImage = mApp.capturedBitmap;
                            this.editImageWidth = croppedImage.getWidth();
                            this.editImageHeight = croppedImage.getHeight();
                            croppedImage = Bitmap.createScaledBitmap(croppedImage,
                                    this.editImageWidth, this.editImageHeight, false);
                            croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);

                            editBitmap = croppedImage;
                            Log.d(tag, "croppedEditImage " + croppedImage);
                            photoImage.setImageBitmap(null);
                            Bitmap aspectCroppedImage = scaleToFit(editBitmap);
                            editorFrame.setLayoutParams(new LinearLayout.LayoutParams(aspectCroppedImage.getWidth(), aspectCroppedImage.getHeight()));
                            photoImage.setLayoutParams(new FrameLayout.LayoutParams(aspectCroppedImage.getWidth(), aspectCroppedImage.getHeight()));
                            stickerFrame.setLayoutParams(new FrameLayout.LayoutParams(aspectCroppedImage.getWidth(), aspectCroppedImage.getHeight()));
                            photoImage.setImageBitmap(aspectCroppedImage);

                        } catch (Exception e) {
                        }
                    } else {
                        // The camera branch also stores the size in editImageWidth and
                        // editImageHeight, which scaleToFit reads.
                        croppedImage = mApp.capturedBitmap;

                        cropWidth = croppedImage.getWidth();
                        cropHeight = croppedImage.getHeight();
                        this.editImageWidth = cropWidth;
                        this.editImageHeight = cropHeight;

                        croppedImage = Bitmap.createScaledBitmap(croppedImage,
                                cropWidth, cropHeight, false);
                        croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);

                        editBitmap = croppedImage;

                        Bitmap aspectCroppedImage = scaleToFit(editBitmap);
                        editorFrame.setLayoutParams(new LinearLayout.LayoutParams(aspectCroppedImage.getWidth(), aspectCroppedImage.getHeight()));
                        photoImage.setLayoutParams(new FrameLayout.LayoutParams(aspectCroppedImage.getWidth(), aspectCroppedImage.getHeight()));
                        stickerFrame.setLayoutParams(new FrameLayout.LayoutParams(aspectCroppedImage.getWidth(), aspectCroppedImage.getHeight()));
                        photoImage.setImageBitmap(aspectCroppedImage);
                    }
                    break;
                case 211:
                    // The sticker screen hands its choice back through the static
                    // StickerGridActivity.selectedBitmap.
                    addSticker(StickerGridActivity.selectedBitmap);
                    break;
                case 122:
                    // Case 122 is a new text: the old selection is dropped first, so the new
                    // sticker is not tied to it.
                    if (activeText != null) {
                        activeText.hideBorder();
                    }
                    activeText = null;
                    this.pendingText = AppState.resultText;
                    // With a regex of "", matches is true only for the empty string, so an empty
                    // entry adds nothing.
                    if (!this.pendingText.matches("")) {
                        addTextSticker();
                        break;
                    }
                    break;
                case 212:
                    this.pendingText = AppState.resultText;
                    // Case 212 edits the selected sticker in place; it is skipped when the text
                    // came back empty or nothing is selected.
                    if (!(this.pendingText.matches("") || activeText == null)) {
                        activeText.setText(this.pendingText);
                        activeText.setTextColor(AppState.textColor);
                        activeText.setTypeface(AppState.textTypeface);
                        activeText.setTextGravity(TextAdd.snapText.getGravity());
                        if (activeText.getTextString().equals("")) {

                        }
                    }
                    break;
                case 2:
                    // The picked URI is also stored in AppState.selectedImageUri, so when the crop
                    // result returns, case 98 takes its first branch.
                    this.galleryUri = data.getData();
                    AppState.selectedImageUri = galleryUri;
                    // A pick with no file path has nothing to crop.
                    String path = getRealPathFromUri(galleryUri);
                    if (path == null) {
                        Toast.makeText(getApplicationContext(), "Image could not be opened", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    mApp.tempFile = new File(path);
                    Log.w("msg", "GALLERY PATH 222:- " + galleryUri);
                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("isFromMain", true);
                    startActivityForResult(intent, 98);
                    Log.d(tag, "BACK_FROM_ACTIVITY");
                    break;
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TOP brings back an existing MainActivity and clears the activities
        // above it; finish then closes this screen.
        Intent main = new Intent(this, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnColor:
                if (this.colorMenu.getVisibility() == View.VISIBLE) {
                    this.colorMenu.setVisibility(View.GONE);
                    this.colorButton.setImageResource(R.drawable.color_unpresed);
                    this.menuAnimation = AnimationUtils.loadAnimation(this, R.anim.close_menu);
                    this.menuAnimation.setDuration(200);
                    this.colorMenu.startAnimation(this.menuAnimation);
                    return;
                } else {
                    if (this.opacityMenu.getVisibility() == View.VISIBLE) {
                        this.opacityMenu.setVisibility(View.GONE);
                    }
                    if (this.filterMenu.getVisibility() == View.VISIBLE) {
                        this.filterMenu.setVisibility(View.GONE);
                    }

                    this.colorButton.setImageResource(R.drawable.color_presed);
                    this.filterButton.setImageResource(R.drawable.effect_unpresed);
                    this.opacityButton.setImageResource(R.drawable.opacity_unpresed);

                    this.colorMenu.setVisibility(View.VISIBLE);
                    this.menuAnimation = AnimationUtils.loadAnimation(this, R.anim.open_menu);
                    this.menuAnimation.setDuration(200);
                    this.colorMenu.startAnimation(this.menuAnimation);
                    return;
                }
            case R.id.btnCrown:
                Intent stickerIntent = new Intent(this, StickerGridActivity.class);
                // Passes the first entry listed under assets/stickers as the folder; stickerAssets
                // needs at least one entry here.
                stickerIntent.putExtra("folderName", this.stickerAssets[0]);
                startActivityForResult(stickerIntent, 211);
                return;
            case R.id.btnGallery:
                showImagePickerPopup();
                AppState.imageName = "Name";
                return;
            case R.id.btnOpacity:
                toggleOpacityMenu();
                return;
            case R.id.btnText:
                // Clearing editingText makes the text screen start empty; its result returns as
                // request 122.
                AppState.editingText = "";
                Intent intent = new Intent(this, TextAdd.class);
                startActivityForResult(intent, 122);
                overridePendingTransition(R.anim.slide_up, R.anim.stay);
                return;
            case R.id.btnfilter:
                if (this.filterMenu.getVisibility() == View.VISIBLE) {
                    this.filterMenu.setVisibility(View.GONE);
                    this.filterButton.setImageResource(R.drawable.effect_unpresed);
                    this.menuAnimation = AnimationUtils
                            .loadAnimation(this, R.anim.close_menu);
                    this.menuAnimation.setDuration(200);
                    this.filterMenu.startAnimation(this.menuAnimation);
                    return;
                } else {
                    if (this.colorMenu.getVisibility() == View.VISIBLE) {
                        this.colorMenu.setVisibility(View.GONE);
                    }
                    if (this.opacityMenu.getVisibility() == View.VISIBLE) {
                        this.opacityMenu.setVisibility(View.GONE);
                    }
                    this.filterButton.setImageResource(R.drawable.effect_presed);
                    this.opacityButton.setImageResource(R.drawable.opacity_unpresed);
                    this.colorButton.setImageResource(R.drawable.color_unpresed);
                    this.filterMenu.setVisibility(View.VISIBLE);
                    this.menuAnimation = AnimationUtils
                            .loadAnimation(this, R.anim.open_menu);
                    this.menuAnimation.setDuration(200);
                    this.filterMenu.startAnimation(this.menuAnimation);
                    return;
                }
            case R.id.ib_seekbar_Close:
                toggleOpacityMenu();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);

        Log.d(tag, "Name Of Tag is : " + tag);

        // Keeps the screen on while editing; onStop and onDestroy clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        this.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppState.fontPath);

        this.appName = getResources().getString(R.string.app_name);
        this.appDirectory = getSaveDirectory();

        String cachepath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName();
        // Camera output goes to temp2.jpg on external storage when it is mounted, otherwise to the
        // app's files folder. cameraFile keeps this path so the camera button can restore it after
        // a gallery pick changes mApp.tempFile.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mApp.tempFile = new File(Environment.getExternalStorageDirectory(), "temp2.jpg");
        } else {
            mApp.tempFile = new File(getFilesDir(), "temp2.jpg");
        }
        cameraFile = mApp.tempFile;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // temp.jpg is the source photo when no URI was handed in, stored on the same
            // mounted-or-internal rule.
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp.jpg");
        }

        if (AppState.selectedImageUri != null) {
            inputUri = AppState.selectedImageUri;
            try {
                // Loads the picked image, bounded by the screen height. On IOException the trace
                // is printed and editBitmap stays unset.
                editBitmap = BitmapUtils.loadScaledBitmap(getApplicationContext(), inputUri, screenHeight);
                this.editImageWidth = editBitmap.getWidth();
                this.editImageHeight = editBitmap.getHeight();
                Log.d(tag, "bit width" + this.editImageWidth);
                Log.d(tag, "bit height" + this.editImageHeight);
                editBitmap = Bitmap.createScaledBitmap(editBitmap, this.editImageWidth, this.editImageHeight, false);
                // copy with true gives a mutable ARGB_8888 bitmap that later drawing and filters
                // can work on.
                editBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, true);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            editBitmap = BitmapUtils.decodeSampledBitmap(tempFile, screenHeight, screenWidth);
            // The EXIF rotation is applied before the size is read, so width and height describe
            // the image as it is upright.
            editBitmap = BitmapUtils.applyExifRotation(tempFile, editBitmap);
            this.editImageWidth = editBitmap.getWidth();
            this.editImageHeight = editBitmap.getHeight();

            editBitmap = Bitmap.createScaledBitmap(editBitmap, this.editImageWidth, this.editImageHeight, false);
            editBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        try {
            // Lists the sticker folders under assets/stickers; if listing fails, stickerAssets
            // stays null.
            this.stickerAssets = getAssets().list("stickers");
        } catch (IOException ex) {
        }
        // initViews must run first, because it looks up stickerTextFrame and opacitySeek, which
        // the code below uses.
        initViews();
        this.stickerTextFrame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the text layer is created once, at the first
                // draw, when stickerTextFrame already has a size.
                stickerTextFrame.getViewTreeObserver().removeOnPreDrawListener(this);
                stickerTextWidth = stickerTextFrame.getWidth();
                stickerTextHeight = stickerTextFrame.getHeight();
                absLayout = new AbsoluteLayout(getApplicationContext());
                LinearLayout layout1 = new LinearLayout(getApplicationContext());
                layout1.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
                layout1.setGravity(Gravity.CENTER);
                layout1.setX(0.0f);
                layout1.setY(0.0f);
                createTextFrame(stickerTextWidth, stickerTextHeight);
                redrawTextStickers();
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

        // 255 is the top of an 8-bit alpha, so the bar covers alpha values from 0 to 255.
        opacitySeek.setMax(255);
        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies the value to the first stickerFrame child whose id matches
                // selectedStickerId and stops there. Each child is cast to StickerView, and in
                // this code only addSticker adds children to stickerFrame.
                for (int i = 0; i < stickerFrame.getChildCount(); i++) {
                    StickerView stickerView = (StickerView) stickerFrame.getChildAt(i);
                    if (selectedStickerId == stickerView.stickerId) {
                        stickerView.setStickerAlpha(progress);
                        return;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Clearing the flag here as well lets the screen turn off while the activity is stopped.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onTapListener(View heldView) {
        // The tapped view's grandparent is taken to be its TextSticker.
        final TextSticker textView = (TextSticker) heldView.getParent().getParent();

        // A tap on the sticker that is already selected changes nothing. Otherwise the tapped one
        // becomes active, gets its border, and every other sticker in the text layer loses its
        // border.
        if (textView != activeText) {
            activeText = textView;
            activeText.showBorder(R.drawable.border_textview);

            // Calling run directly runs the loop at once on this thread, so the borders change
            // before the method returns.
            new Runnable() {

                @Override
                public void run() {
                    for (int i = 0, count = textFrame.getChildCount(); i < count; i++) {
                        TextSticker textSticker = (TextSticker) textFrame.getChildAt(i);
                        if (textSticker != activeText) {
                            textSticker.hideBorder();
                        }
                    }
                }
            }.run();
        }
    }

    /**
     * onPreExecute clears the thumbnail row on the UI thread. doInBackground filters scaledBitmap
     * once per index on a worker thread and posts each thumbnail view to the UI thread in index
     * order. onPostExecute then records thumbBitmap.
     */
    private class ThumbnailTask extends AsyncTask {
        Bitmap source;

        public ThumbnailTask(Bitmap source) {
            this.source = source;
        }

        protected Bitmap buildThumbnails(Void... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Thirteen matches cases 0..12 in applyFilter and the tags filterClickListener
            // expects.
            int totalThumbnails = 13;
            for (int i = 0; i < totalThumbnails; i++) {
                // Heavy filter work happens here, off the UI thread; only building and adding the
                // views is posted back.
                final Bitmap thumb = applyFilter(scaledBitmap, i);
                final int index = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Converts 50 dp to pixels; at density 3.0 each thumbnail is 150 px
                        // square.
                        final int thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
                        RelativeLayout imageHolder = new RelativeLayout(getApplicationContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                        // Margins are raw pixels, not dp, so they do not scale with density.
                        layoutParams.setMargins(10, 4, 10, 4);
                        imageHolder.setLayoutParams(layoutParams);
                        TextView caption = new TextView(getApplicationContext());
                        caption.setTag(index);
                        caption.setTextColor(Color.parseColor("#ffffff"));
                        caption.setBackgroundColor(Color.parseColor("#80000000"));
                        caption.setGravity(Gravity.CENTER);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The caption sits along the bottom of the thumbnail.
                        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        caption.setLayoutParams(params1);
                        caption.setText("");
                        // The caption is empty and hidden; it holds the same index tag as the
                        // image.
                        caption.setVisibility(View.GONE);
                        ImageView thumbImage = new ImageView(getApplicationContext());
                        thumbImage.setLayoutParams(new FrameLayout.LayoutParams(thumbSize, thumbSize));
                        thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        thumbImage.setImageBitmap(thumb);
                        // filterClickListener reads this tag to choose the filter.
                        thumbImage.setTag(index);
                        imageHolder.addView(thumbImage);
                        imageHolder.addView(caption);
                        thumbImage.setOnClickListener(filterClickListener);
                        filterThumbs.addView(imageHolder);
                    }
                });
            }
            return null;
        }

        protected void onThumbsReady(Bitmap result) {
            // The result argument is not read; scaledBitmap is stored instead.
            thumbBitmap = scaledBitmap;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return buildThumbnails((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onThumbsReady((Bitmap) result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before any thumbnail is posted, so a second run does not add
            // thumbnails after the old ones.
            filterThumbs.removeAllViewsInLayout();
            filterThumbs.refreshDrawableState();
        }
    }
}
