package com.priratia.bambamapp2018.crop_custom_demo.my_crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop view of my_activity_crop (id cropimage): shows a bitmap fitted in the view with a crop
 * window over it. The window is kept in the bitmap's own pixels and mapped to the view with the
 * fit matrix, so getCroppedImage cuts exactly what the window covers.
 */
public class CropImageView extends View
{
	/** Smallest window side, in bitmap pixels (CropActivity hands over a screen-sized bitmap). */
	private static final float MIN_SIZE = 40;
	/** How near a corner, in dp, a touch must land to grab it. */
	private static final float CORNER_RADIUS_DP = 24;

	private static final int NONE = -1;
	private static final int MOVE = 4;
	// Corners 0..3: left-top, right-top, left-bottom, right-bottom; bit 0 is right, bit 1 is bottom.

	private Bitmap bitmap;
	/** The crop window in bitmap pixels. */
	private final RectF window = new RectF();
	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private boolean fixedAspectRatio;
	private int aspectRatioX = 1, aspectRatioY = 1;

	private int touched = NONE;
	private final float[] downPoint = new float[2];
	private final RectF downWindow = new RectF();

	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dimPaint = new Paint();

	public CropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		borderPaint.setColor(Color.WHITE);
		dimPaint.setColor(0x99000000);
	}

	/** Shows the bitmap; the window starts as the whole image. */
	public void setImageBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		updateMatrix();
		invalidate();
	}

	/** Fixed, corner drags keep aspectRatioX:aspectRatioY; freeing leaves the window where it is. */
	public void setFixedAspectRatio(boolean fixedAspectRatio)
	{
		this.fixedAspectRatio = fixedAspectRatio;
	}

	/** With the ratio fixed, the window becomes the largest x:y rectangle in the image, centred. */
	public void setAspectRatio(int x, int y)
	{
		aspectRatioX = x;
		aspectRatioY = y;
		if (fixedAspectRatio)
		{
			float width = bitmap.getWidth();
			// Example: for a 1080x1920 bitmap at 4:3 the height is 810, which fits, so top is
			// (1920 - 810) / 2 = 555.
			float height = width * y / x;
			if (height > bitmap.getHeight())
			{
				height = bitmap.getHeight();
				width = height * x / y;
			}
			float left = (bitmap.getWidth() - width) / 2;
			float top = (bitmap.getHeight() - height) / 2;
			window.set(left, top, left + width, top + height);
			invalidate();
		}
	}

	/** The bitmap's pixels under the window. */
	public Bitmap getCroppedImage()
	{
		int left = Math.round(window.left);
		int top = Math.round(window.top);
		// Each edge is rounded on its own and the size is the difference. For example, left 10.6
		// and right 50.4 give 11 and 50, a width of 39.
		return Bitmap.createBitmap(bitmap, left, top, Math.round(window.right) - left, Math.round(window.bottom) - top);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	/** Fits the bitmap in the view, centred. */
	private void updateMatrix()
	{
		// Before layout the view is 0x0. The matrix then stays as it was until onSizeChanged calls
		// this again.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0)
		{
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		matrix.invert(inverse);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (bitmap == null)
		{
			return;
		}
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);

		RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(image);
		RectF shown = new RectF(window);
		matrix.mapRect(shown);
		// Dim the image outside the window: above, below, then left and right of it.
		canvas.drawRect(image.left, image.top, image.right, shown.top, dimPaint);
		canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, dimPaint);
		// The side strips span only shown.top to shown.bottom, so no area is dimmed twice.
		canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, dimPaint);
		canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, dimPaint);
		canvas.drawRect(shown, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (bitmap == null)
		{
			return false;
		}
		float[] point = {event.getX(), event.getY()};
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touched = touchedPart(point[0], point[1]);
				if (touched == NONE)
				{
					// Returning false on ACTION_DOWN makes Android send no more events of this
					// gesture here, so MOVE and UP only arrive for a grabbed part.
					return false;
				}
				inverse.mapPoints(point);
				downPoint[0] = point[0];
				downPoint[1] = point[1];
				downWindow.set(window);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (touched == NONE)
				{
					return false;
				}
				inverse.mapPoints(point);
				// The offset runs from the down point, in bitmap pixels, and is applied to
				// downWindow rather than to window. This way repeated moves do not pile up
				// rounding or clamping errors.
				float dx = point[0] - downPoint[0];
				float dy = point[1] - downPoint[1];
				if (touched == MOVE)
				{
					move(dx, dy);
				}
				else
				{
					resize(dx, dy);
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touched = NONE;
				return true;
		}
		return true;
	}

	/** The corner near the view point, else MOVE inside the window, else NONE. */
	private int touchedPart(float x, float y)
	{
		RectF shown = new RectF(window);
		matrix.mapRect(shown);
		float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
		// Corners are tested before the inside, so a grab near a corner resizes even when the
		// touch is within the window. On a small window the handles overlap, and the lowest index
		// wins.
		for (int corner = 0; corner < 4; corner++)
		{
			float cornerX = (corner & 1) == 0 ? shown.left : shown.right;
			float cornerY = (corner & 2) == 0 ? shown.top : shown.bottom;
			if (Math.abs(x - cornerX) <= radius && Math.abs(y - cornerY) <= radius)
			{
				return corner;
			}
		}
		return shown.contains(x, y) ? MOVE : NONE;
	}

	/** The window from the touch down, shifted by dx, dy and kept inside the image. */
	private void move(float dx, float dy)
	{
		// The upper bound leaves room for the unchanged width, so the moved window stays inside
		// the image.
		float left = clamp(downWindow.left + dx, 0, bitmap.getWidth() - downWindow.width());
		float top = clamp(downWindow.top + dy, 0, bitmap.getHeight() - downWindow.height());
		window.set(left, top, left + downWindow.width(), top + downWindow.height());
	}

	/**
	 * The touched corner follows the drag while the opposite one stays; the size stays within the
	 * image and at least MIN_SIZE, and keeps x:y while the ratio is fixed.
	 */
	private void resize(float dx, float dy)
	{
		boolean right = (touched & 1) != 0;
		boolean bottom = (touched & 2) != 0;
		float anchorX = right ? downWindow.left : downWindow.right;
		float anchorY = bottom ? downWindow.top : downWindow.bottom;
		// Room from the fixed corner to the image edge on the dragged side.
		float roomX = right ? bitmap.getWidth() - anchorX : anchorX;
		float roomY = bottom ? bitmap.getHeight() - anchorY : anchorY;
		// clamp lets max win, so when the room on the dragged side is below MIN_SIZE the window is
		// only as big as the room allows. MIN_SIZE is not a hard floor.
		float width = clamp(downWindow.width() + (right ? dx : -dx), MIN_SIZE, roomX);
		float height = clamp(downWindow.height() + (bottom ? dy : -dy), MIN_SIZE, roomY);
		if (fixedAspectRatio)
		{
			// The larger of the two proposed sizes leads, as far as the room allows.
			float scale = Math.max(width / aspectRatioX, height / aspectRatioY);
			// This cap keeps both sides inside the room. It can shrink the window below MIN_SIZE
			// again, but it keeps the ratio exact.
			scale = Math.min(scale, Math.min(roomX / aspectRatioX, roomY / aspectRatioY));
			width = scale * aspectRatioX;
			height = scale * aspectRatioY;
		}
		float left = right ? anchorX : anchorX - width;
		float top = bottom ? anchorY : anchorY - height;
		window.set(left, top, left + width, top + height);
	}

	/** value within min..max; max wins when min is larger. */
	private static float clamp(float value, float min, float max)
	{
		return Math.min(Math.max(value, min), max);
	}
}
