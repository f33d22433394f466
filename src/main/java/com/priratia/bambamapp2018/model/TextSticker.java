package com.priratia.bambamapp2018.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.bambamapp2018.TextAdd;

/**
 * A text on the editor's photo. The text view sits in an inner frame, which draws the border; the
 * delete, edit and resize icons sit on that frame's corners. Border and icons show only while the
 * sticker is the active one. The Context is also the TextListener (EditorActivity).
 *
 * The sticker is placed by the margins of its FrameLayout.LayoutParams. Drags use raw screen
 * coordinates, so moving the sticker under the finger does not disturb the drag.
 */
public class TextSticker extends FrameLayout {

    /** Size of a new text in sp. It starts below 24, where the editor stops growth. */
    private static final float START_TEXT_SIZE = 20f;
    /** The resize icon does not shrink the text below this size in sp. */
    private static final float MIN_TEXT_SIZE = 8f;

    private final TextListener listener;
    private final FrameLayout textFrame;
    private final TextView textView;
    private final ImageView deleteIcon;
    private final ImageView editIcon;
    private final ImageView resizeIcon;

    private float downRawX;
    private float downRawY;
    private int downLeft;
    private int downTop;
    private float lastRawX;
    private float lastRawY;

    /**
     * The new sticker becomes the active one, so its border shows once setIcons has run.
     */
    @SuppressLint("ClickableViewAccessibility")
    public TextSticker(Context context, String text) {
        super(context);
        // The Context must implement TextListener, or this cast throws ClassCastException.
        listener = (TextListener) context;
        // setPosition and the drag cast these to FrameLayout.LayoutParams and read their margins,
        // so this type must stay.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, START_TEXT_SIZE);
        textFrame = new FrameLayout(context);
        textFrame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        deleteIcon = new ImageView(context);
        editIcon = new ImageView(context);
        resizeIcon = new ImageView(context);
        // Added after the frame, so the icons draw above it and get touches first where they
        // overlap it.
        addView(deleteIcon);
        addView(editIcon);
        addView(resizeIcon);

        // Only the text view starts a drag, so a touch on an icon never moves the sticker.
        textView.setOnTouchListener(new TextTouchListener());
        resizeIcon.setOnTouchListener(new ResizeTouchListener());
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first, because removeActiveText acts on the active sticker, which may be a
                // different one.
                listener.setActiveText(TextSticker.this);
                listener.removeActiveText();
            }
        });
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setActiveText(TextSticker.this);
                listener.openTextEditor();
            }
        });
        // Runs last, so the listener gets a sticker whose views all exist.
        listener.setActiveText(this);
    }

    /**
     * Icons are padding x padding pixels, centred on the corners of the inner frame: delete top
     * left, edit top right, resize bottom right. The border shows, as the sticker is active.
     */
    public void setIcons(int resize, int delete, int edit, int border, int padding) {
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) textFrame.getLayoutParams();
        // Half an icon of margin leaves room for icons centred on the frame's corners. With
        // padding 60, the frame sits 30 px in, so a 60 px icon in the sticker's corner is centred
        // on the frame's corner.
        frameParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
        textFrame.setLayoutParams(frameParams);
        // The same inner padding keeps the text clear of the inner half of each icon.
        textView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);

        deleteIcon.setImageResource(delete);
        deleteIcon.setLayoutParams(new FrameLayout.LayoutParams(padding, padding, Gravity.TOP | Gravity.LEFT));
        editIcon.setImageResource(edit);
        editIcon.setLayoutParams(new FrameLayout.LayoutParams(padding, padding, Gravity.TOP | Gravity.RIGHT));
        resizeIcon.setImageResource(resize);
        resizeIcon.setLayoutParams(new FrameLayout.LayoutParams(padding, padding, Gravity.BOTTOM | Gravity.RIGHT));
        showBorder(border);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getTextString() {
        return textView.getText().toString();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * The typeface without bold or italic, as TextAdd's normal style.
     */
    public void applyTypeface(Typeface typeface) {
        textView.setTypeface(typeface, Typeface.NORMAL);
    }

    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setUnderline(boolean underline) {
        TextAdd.applyUnderline(textView, underline);
    }

    /**
     * The style goes on top of the current typeface, so the font family is kept; with neither,
     * an earlier bold or italic is dropped.
     */
    public void setBoldItalic(boolean bold, boolean italic) {
        TextAdd.applyBoldItalic(textView, bold, italic);
    }

    /**
     * The text size in sp.
     */
    public float getTextSize() {
        // getTextSize is in pixels; dividing by scaledDensity gives sp. For example, 40 px at
        // scaledDensity 2 is 20 sp.
        return textView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Places the sticker's top left corner at x, y in pixels of the text layer.
     */
    public void setPosition(int x, int y) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        // Setting the params again makes the parent lay the sticker out at the new margins.
        setLayoutParams(params);
    }

    public void showBorder(int drawable) {
        textFrame.setBackgroundResource(drawable);
        deleteIcon.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.VISIBLE);
        resizeIcon.setVisibility(View.VISIBLE);
    }

    public void hideBorder() {
        textFrame.setBackground(null);
        // GONE icons take no touches, so a sticker that is not active cannot be deleted or resized
        // through them.
        deleteIcon.setVisibility(View.GONE);
        editIcon.setVisibility(View.GONE);
        resizeIcon.setVisibility(View.GONE);
    }

    /**
     * Takes the place that a drag reported through TextListener.applyLayoutParams.
     */
    public void updateLayoutParams(FrameLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }

    /**
     * A touch on the text selects the sticker; moving the finger then drags it.
     */
    private class TextTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The drag is measured from the down point and the margins at that moment, so
                    // rounding does not add up over many moves.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downLeft = params.leftMargin;
                    downTop = params.topMargin;
                    // Passes the text view, not the sticker; the listener reaches the sticker
                    // through the parent's parent.
                    listener.onTapListener(v);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A copy, so the params in use stay as they are until the listener hands them
                    // back through updateLayoutParams.
                    FrameLayout.LayoutParams moved = new FrameLayout.LayoutParams(params);
                    // Down at raw x 100 with left margin 50, now at raw x 130: the left margin
                    // becomes 80.
                    moved.leftMargin = downLeft + (int) (event.getRawX() - downRawX);
                    moved.topMargin = downTop + (int) (event.getRawY() - downRawY);
                    listener.applyLayoutParams(moved);
                    break;
            }
            // Always true, so this view keeps getting the MOVE events that follow DOWN.
            return true;
        }
    }

    /**
     * Dragging the resize icon right or down grows the text, left or up shrinks it, by the mean
     * of the two moves. Growth stops once the editor reports the maximum size.
     */
    private class ResizeTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Resizing makes this the active sticker, since isTextSizeBelowMax measures
                    // the active one.
                    listener.setActiveText(TextSticker.this);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves of +6 and +2 px at scaledDensity 2 give (6 + 2) / 2 / 2 = 2 sp.
                    float change = (event.getRawX() - lastRawX + event.getRawY() - lastRawY) / 2
                            / getResources().getDisplayMetrics().scaledDensity;
                    // Each step is measured from the previous event, because the size is changed
                    // in steps rather than set from the start.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // The maximum is asked about only for growth; shrinking is bounded by
                    // MIN_TEXT_SIZE instead.
                    if (change > 0 && listener.isTextSizeBelowMax(true)) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() + change);
                    } else if (change < 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(MIN_TEXT_SIZE, getTextSize() + change));
                    }
                    break;
            }
            return true;
        }
    }
}
