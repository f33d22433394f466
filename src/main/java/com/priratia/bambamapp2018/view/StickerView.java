/*
 * Draws one bitmap through a single matrix and hit-tests touches against that same matrix. A touch
 * down chooses what the following moves do: in edit mode the delete and colour icons report at
 * once, a down on the resize icon makes moves scale and rotate around the bitmap's centre, and a
 * down on the bitmap makes moves translate it. Touches that hit an icon or the bitmap report to
 * the StickerOperationListener, which must be set before such a touch. sourceBitmap keeps the
 * bitmap as set, while recolouring swaps only the drawn one.
 */
package com.priratia.bambamapp2018.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;

import com.priratia.bambamapp2018.R;

/**
 * One sticker, drawn by a full-size child of sticker_frame. The matrix holds its position, scale
 * and rotation. In edit mode it also draws a border and the delete (top left), colour (top right)
 * and scale-and-rotate (bottom right) icons at the corners. A touch outside the bitmap and its
 * icons is not taken, so the sticker below gets it.
 */
public class StickerView extends View {

    public int stickerId;
    /**
     * What onDraw shows: sourceBitmap itself, or a recoloured copy made by applyColor.
     */
    private Bitmap bitmap;
    private Bitmap sourceBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint();
    private final Bitmap deleteIcon;
    private final Bitmap colorIcon;
    private final Bitmap resizeIcon;
    /**
     * Set from outside; while false, no border or icons are drawn and icon taps are not checked.
     */
    private boolean inEdit;
    /**
     * Chosen at each touch down: true only when the down lands on the resize icon in edit mode.
     */
    private boolean resizing;
    /**
     * Previous touch point in view pixels, updated after every event so each move applies only the
     * step since the last one.
     */
    private float lastX;
    private float lastY;
    private StickerOperationListener operationListener;

    public StickerView(Context context, int id) {
        super(context);
        this.stickerId = id;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
        colorIcon = BitmapFactory.decodeResource(getResources(), R.drawable.color_unpresed);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_resize);
    }

    public int getStickerId() {
        return stickerId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.sourceBitmap = bitmap;
        invalidate();
    }

    /** The bitmap as set, before any recolouring. */
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setStickerAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    public int getStickerAlpha() {
        return paint.getAlpha();
    }

    /**
     * Shows source with every pixel's colour replaced by color and its alpha kept. Colour 0 (none
     * picked yet) shows source as it is.
     */
    public void applyColor(Bitmap source, int color) {
        if (color == 0) {
            bitmap = source;
        } else {
            // SRC_IN keeps each pixel's alpha and takes its colour from color, so with opaque red
            // a pixel of alpha 128 becomes red at alpha 128.
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint colorPaint = new Paint();
            colorPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            new Canvas(bitmap).drawBitmap(source, 0, 0, colorPaint);
        }
        invalidate();
    }

    public void changeColor(Bitmap source, int color) {
        applyColor(source, color);
    }

    // The first size is the frame's: the sticker starts centred in it.
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only the first layout, coming from 0 x 0, centres the bitmap, so a bitmap must be set by
        // then. E.g. a 1080 x 1920 frame and a 200 x 100 bitmap give a shift of 440, 910, halved
        // in integers.
        if (oldWidth == 0 && oldHeight == 0) {
            matrix.setTranslate((width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] corners = corners();
            // Steps 0, 2, 4 and 6 draw the four edges; the modulo joins the bottom left corner
            // back to the top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
            // Icons are centred on the top left, top right and bottom right corners and drawn
            // without the sticker's paint, so its alpha leaves them opaque.
            canvas.drawBitmap(deleteIcon, corners[0] - deleteIcon.getWidth() / 2f, corners[1] - deleteIcon.getHeight() / 2f, null);
            canvas.drawBitmap(colorIcon, corners[2] - colorIcon.getWidth() / 2f, corners[3] - colorIcon.getHeight() / 2f, null);
            canvas.drawBitmap(resizeIcon, corners[4] - resizeIcon.getWidth() / 2f, corners[5] - resizeIcon.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = corners();
                // Icons are tested in the order delete, colour, resize, so where they overlap the
                // earlier one wins.
                if (inEdit && onIcon(deleteIcon, corners[0], corners[1], x, y)) {
                    operationListener.onDelete();
                    return true;
                }
                if (inEdit && onIcon(colorIcon, corners[2], corners[3], x, y)) {
                    operationListener.onColor(this);
                    return true;
                }
                resizing = inEdit && onIcon(resizeIcon, corners[4], corners[5], x, y);
                if (!resizing) {
                    // Returning false on a down outside the bitmap refuses the whole gesture, so
                    // the frame offers it to the view below.
                    if (!onBitmap(x, y)) {
                        return false;
                    }
                    // onEdit fires only when the sticker was not already in edit mode; onSelect
                    // and onTop fire on every such down.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onSelect(this);
                    operationListener.onTop(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    // Scales by the change of the handle's distance from the centre and rotates by
                    // the change of its angle around the centre.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    // The bitmap's centre mapped to view pixels, the pivot for both the scale and
                    // the rotation.
                    matrix.mapPoints(centre);
                    // E.g. the handle moving from 100 px to 150 px away from the centre gives a
                    // scale of 1.5.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    // atan2 angles are in screen axes, where y points down, so a positive
                    // difference turns the sticker clockwise.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
        }
        // Set on the down as well, so the first move measures from the touch down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** The bitmap's corners on the view, clockwise from top left. */
    private float[] corners() {
        float[] corners = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    /**
     * An axis-aligned box of the icon's size around the corner; it does not turn with the sticker.
     */
    private boolean onIcon(Bitmap icon, float centreX, float centreY, float x, float y) {
        return Math.abs(x - centreX) <= icon.getWidth() / 2f && Math.abs(y - centreY) <= icon.getHeight() / 2f;
    }

    private boolean onBitmap(float x, float y) {
        // Mapping the touch back into bitmap pixels makes the test follow the sticker's rotation
        // and scale.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    public interface StickerOperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);

        void onColor(StickerView stickerView);

        void onSelect(StickerView stickerView);
    }
}
