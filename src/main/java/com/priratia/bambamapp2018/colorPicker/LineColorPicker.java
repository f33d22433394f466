package com.priratia.bambamapp2018.colorPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.priratia.bambamapp2018.R;

/**
 * A line of color slots, allowing the user to choose one color from a set of
 * colors, instead of a full color range picker.
 */
public class LineColorPicker extends View {
  /**
   * Length in pixels of one slot along the line. It is recomputed whenever the size or the palette
   * changes.
   */
  private int cellSize;

  int[] colors;
  private ColorChangedListener colorChangedListener;
  private int height;
  private int width;
  private Paint paint;
  private boolean pressed;
  private Rect rect;
  private int selectedColor;
  private int orientation;
  boolean hasSelection;

  /**
   * Constructs a LineColorPicker: allows the user to choose one color from a line of colors.
   * The line will be divided equally to represent all of the colors supplied to the view.
   *
   * @param context the Context
   * @param attrs the attributes of the XML tag that is inflating the view.
   */
  public LineColorPicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In edit mode, preview the default palette
    if (isInEditMode()) {
      this.colors = Palette.DEFAULT;
    } else {
      // Outside edit mode the view starts with a single slot holding 0, so colors[0] exists before
      // any palette is loaded.
      this.colors = new int[1];
    }

    this.rect = new Rect();
    this.hasSelection = false;
    // This is set before the attributes are read. setColors replaces it if the loaded palette
    // lacks it, and hasSelection stays false, so no slot is drawn raised yet.
    this.selectedColor = this.colors[0];
    this.orientation = 0;
    this.pressed = false;
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.FILL);

    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.LineColorPicker, 0, 0);

    try {
      // Orientation 0 lays the slots out horizontally; any other value stacks them vertically.
      orientation = attributes.getInteger(R.styleable.LineColorPicker_android_orientation, 0);

      // load the colors array if a reference id was supplied.
      if (!isInEditMode()) {
        int colorRef = attributes.getResourceId(R.styleable.LineColorPicker_colors, -1);
        // getResourceId returns -1 when the attribute is absent, so only a positive id loads a
        // palette.
        if (colorRef > 0) {
          setColors(context.getResources().getIntArray(colorRef));
        }
      }

      // highlight a selected color
      int selectedIndex = attributes.getInteger(R.styleable.LineColorPicker_selectedColorIndex, -1);
      // No listener can be registered yet during construction, so this selection notifies nobody.
      if (selectedIndex != -1 && selectedIndex < (getColors() != null ? getColors().length : 0)) {
        setSelectedColorPosition(selectedIndex);
      }
      attributes.recycle();
    } catch (Throwable e) {
      // Any failure while reading is caught, leaving the defaults set above; the array is recycled
      // on both paths.
      attributes.recycle();
    }
  }

  /**
   * the size of a single color slot along the line
   */
  private int computeCellSize() {
    if (orientation == 0) {
      // Example: width 300 with 7 colors gives 42.86, rounded to 43, so the seven slots end at
      // 301. Before layout the width is 0 and cellSize is 0.
      cellSize = Math.round(width / (colors.length * 1.0f));
    } else {
      cellSize = Math.round(height / (colors.length * 1.0f));
    }
    return cellSize;
  }

  /**
   * get the color located at the point supplied
   *
   * @param x x position
   * @param y y position
   * @return int
   */
  private int colorAt(float x, float y) {

    if (orientation == 0) {
      // Slot bounds are inclusive at both ends, so a point exactly on a boundary picks the earlier
      // slot.
      for (int i = 0, origin = 0, end = 0; i < colors.length; i++, origin = end) {
        end += cellSize;
        if (origin <= x && end >= x) {
          return colors[i];
        }
      }
    } else {
      for (int i = 0, origin = 0, end = 0; i < colors.length; i++, origin = end) {
        end += cellSize;
        if (y >= origin && y <= end) {
          return colors[i];
        }
      }
    }


    // A point before the first slot or past the last one returns the current selection, so the
    // selection does not change.
    return selectedColor;
  }

  /**
   * the color changed: notify the listeners
   *
   * @param color the new color
   */
  private void notifyColorChanged(int color) {
    if (colorChangedListener != null) {
      colorChangedListener.onColorChanged(color);
    }
  }

  /**
   * draw a vertical line
   */
  private void drawVerticalBars(Canvas canvas) {
    // draw the column of colors within rect
    rect.left = 0;
    rect.top = 0;
    rect.right = canvas.getWidth();
    rect.bottom = 0;
    // Unselected bars are inset by 8% of the width on each side; the selected bar spans the full
    // width. Example: width 50 gives a border of 4 and bars 42 wide.
    int border = Math.round(canvas.getWidth() * 0.08f);

    for (int i = 0; i < colors.length; i++) {
      paint.setColor(colors[i]);

      // Each slot starts where the previous one ended, stacking down from the top.
      rect.top = rect.bottom;
      rect.bottom += cellSize;
      // Slots are matched by value, so every slot holding the selected color is drawn raised.
      if (hasSelection && colors[i] == selectedColor) {
        rect.left = 0;
        rect.right = canvas.getWidth();
      } else {
        rect.left = border;
        rect.right = canvas.getWidth() - border;
      }
      canvas.drawRect(rect, paint);
    }
  }


  /**
   * determine if the palette colors contained the supplied color
   *
   * @param colors the palette to check
   * @param color the color to look for
   * @return true if color was found within colors, otherwise false
   */
  private boolean containsColor(int[] colors, int color) {
    boolean found = false;
    // Linear scan; an empty palette returns false.
    for (int i = 0; i < colors.length; i++) {
      if (colors[i] == color) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * draw a horizontal line
   */
  private void drawHorizontalBars(Canvas canvas) {

    // draw the row of colors within rect
    rect.left = 0;
    rect.top = 0;
    rect.right = 0;
    rect.bottom = canvas.getHeight();
    // Same inset as the vertical case, but taken from the height.
    int border = Math.round(canvas.getHeight() * 0.08f);

    for (int i = 0; i < colors.length; i++) {
      paint.setColor(colors[i]);

      rect.left = rect.right;
      rect.right += cellSize;
      if (hasSelection && colors[i] == selectedColor) {
        rect.top = 0;
        rect.bottom = canvas.getHeight();
      } else {
        rect.top = border;
        rect.bottom = canvas.getHeight() - border;
      }
      canvas.drawRect(rect, paint);
    }
  }

  /**
   * Returns the color from the picker
   *
   * @return a color value
   */
  public int getColor() {
    return selectedColor;
  }

  /**
   * Returns the color set used to draw the canvas
   *
   * @return an array of color values
   */
  public int[] getColors() {
    return colors;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (orientation == 0) {
      drawHorizontalBars(canvas);
    } else {
      drawVerticalBars(canvas);
    }
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    // Only the selection is saved and restored, not the palette; a restored color that is not in
    // colors is drawn unraised.
    selectedColor = savedState.selectedColor;
    hasSelection = savedState.hasSelection;
  }

  @Override protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState state = new SavedState(superState);
    state.selectedColor = selectedColor;
    state.hasSelection = hasSelection;
    return state;
  }

  @Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

    this.width = width;
    this.height = height;
    // Both dimensions are stored so that either orientation can size its cells.
    computeCellSize();

    super.onSizeChanged(width, height, oldWidth, oldHeight);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // put the canvas into a pressed state
        pressed = true;
        break;

      case MotionEvent.ACTION_MOVE:
        // Each move onto another slot selects it and notifies the listener. Moves past either end
        // keep the current color.
        setSelectedColor(colorAt(event.getX(), event.getY()));
        break;

      case MotionEvent.ACTION_UP:
        // select the color at the release point.  If the view was put into a 
        // pressed state, call performClick() to handle firing off the onClick event
        setSelectedColor(colorAt(event.getX(), event.getY()));
        if (pressed) {
          performClick();
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        // exit the pressed state
        pressed = false;
        break;

      case MotionEvent.ACTION_OUTSIDE:
        // exit the pressed state
        pressed = false;
        break;
    }

    // Consuming every action keeps the rest of the gesture coming to this view after the down
    // event.
    return true;
  }
  @Override
  public boolean performClick() {
    return super.performClick();
  }
  /**
   * Updates the color selection.
   *
   * If you supply a list of colors, that does not contain the current selected color, the first
   * color will be selected.
   *
   * Recalculates the color slots automatically.
   *
   * @param colors a list of color values.
   */
  public void setColors(int colors[]) {
    this.colors = colors;
    // colors must be non-null; when the selection is absent it must also be non-empty, because
    // colors[0] is read.
    if (!containsColor(colors, selectedColor)) {
      // A replacement made here leaves hasSelection unchanged and notifies no listener.
      this.selectedColor = colors[0];
    }
    computeCellSize();
    invalidate();
  }

  /**
   * Sets a listener to call when the user select a color.
   *
   * Supply null to remove the listener.
   *
   * @param listener the event listener
   */
  public void setOnColorChangedListener(ColorChangedListener listener) {
    this.colorChangedListener = listener;
  }

  /**
   * Change the current selection: color must already exist as a slot in the picker
   *
   * @param color the new color
   */
  public void setSelectedColor(int color) {
    // Nothing happens for a color outside the palette or one already selected. The first pick of
    // the initial color still notifies, because hasSelection is false.
    if (containsColor(colors, color) && (!hasSelection || selectedColor != color)) {
      this.selectedColor = color;
      this.hasSelection = true;
      invalidate();
      notifyColorChanged(color);
    }
  }

  /**
   * Change the current selection to an existing slot color by index
   *
   * @param index the index of the color slot
   */
  public void setSelectedColorPosition(int index) {
    // index must be in 0..colors.length-1, or the array access throws.
    setSelectedColor(colors[index]);
  }

  /**
   * Saved selection state of the picker
   */
  static class SavedState extends BaseSavedState {
    int selectedColor;
    boolean hasSelection;

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

      @Override public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
      }

      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    private SavedState(Parcel in) {
      super(in);
      // Read order must match writeToParcel: the color first, then hasSelection as 1 or 0.
      selectedColor = in.readInt();
      hasSelection = in.readInt() == 1;
    }

    SavedState(Parcelable superState) {
      super(superState);
    }

    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(selectedColor);
      out.writeInt(hasSelection ? 1 : 0);
    }
  }
}
