package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the ColorSeekBar library (com.rtugeek.android.colorseekbar): a horizontal colour
 * bar, black through the rainbow to white. As the finger moves along it, the listener is told the
 * colour under the finger.
 */
public class ColorSeekBar extends View {

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener onColorChangeListener;
    // Where the thumb sits, 0 at the left end of the bar, 1 at the right end.
    private float position;

    public interface OnColorChangeListener {
        /**
         * barProgress is the finger's place along the bar, 0 to 100; colorProgress is its x in
         * pixels; color is the colour under it.
         */
        void onColorChangeListener(int barProgress, int colorProgress, int color);
    }

    /**
     * Custom XML attributes are ignored here; the library reads its own, such as the colour seeds
     * and bar height.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        canvas.drawRect(0, height / 3, getWidth(), height * 2 / 3, barPaint);
        canvas.drawCircle(position * getWidth(), height / 2, height / 3, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        position = x / getWidth();
        invalidate();
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(Math.round(position * 100), (int) x, colorAt(position));
        }
        return true;
    }

    /**
     * The colour of the bar at a place from 0 to 1, blended between the two nearest colours.
     */
    private int colorAt(float place) {
        float scaled = place * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float fraction = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
