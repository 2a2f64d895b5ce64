package app.photo.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Where the crop view's bitmap stands: its unrotated rectangle (relative to the image bounds), its
 * rotation about the centre and its four rotated corners, plus the state of the touch under way.
 */
public class CropState {
	/** Resize handles by move mode 2-8: the side of the centre each one drags, -1, 0 or 1 per axis. */
	private static final int[][] HANDLE_SIDES = {
			{-1, 0}, {0, -1}, {1, 0}, {0, 1}, {-1, -1}, {1, 1}, {-1, 1}};

	public Context context;
	public ImageBounds imageBounds;
	public Bitmap cropBitmap;
	public int cropMode;
	public boolean fixed;

	public RectF cropRect;
	public RectF displayRect;
	public float rotation;
	public PointF leftTop = new PointF();
	public PointF rightTop = new PointF();
	public PointF rightBottom = new PointF();
	public PointF leftBottom = new PointF();
	public PointF center = new PointF();

	public int moveMode;
	public float motionX;
	public float motionY;
	public PointF rotateStart = new PointF();
	public PointF rotateCurrent = new PointF();

	/** The bitmap of the image bounds starts fitted into rect, centred. */
	public CropState(Context context, Rect rect, ImageBounds imageBounds, int cropMode, boolean fixed) {
		this.context = context;
		this.imageBounds = imageBounds;
		this.cropMode = cropMode;
		this.fixed = fixed;
		cropBitmap = imageBounds.bitmap;

		// For example, a 2000x1000 bitmap in a 1000x800 rect gets scale min(0.5, 0.8) = 0.5, so it
		// is 1000x500.
		float scale = Math.min(rect.width() / (float) cropBitmap.getWidth(),
				rect.height() / (float) cropBitmap.getHeight());
		float width = cropBitmap.getWidth() * scale;
		float height = cropBitmap.getHeight() * scale;
		// The offsets use only the rect's size, so the result is relative to its top-left corner:
		// top 150 in the example above.
		float left = (rect.width() - width) / 2;
		float top = (rect.height() - height) / 2;
		cropRect = new RectF(left, top, left + width, top + height);
		// A separate copy, so changing one rectangle leaves the other alone.
		displayRect = new RectF(cropRect);
		center.set(cropRect.centerX(), cropRect.centerY());
		updateCorners();
	}

	/** The centre of the crop rectangle in view coordinates: the pivot of its rotation. */
	public PointF centerPoint() {
		// ImageBounds always starts its bounds at (0, 0), so the offset is 0 there.
		return new PointF(cropRect.centerX() + imageBounds.bounds.left,
				cropRect.centerY() + imageBounds.bounds.top);
	}

	/** The point (x, y) turned by angle degrees (clockwise on screen) about (centerX, centerY). */
	public static PointF rotatePoint(float x, float y, float angle, float centerX, float centerY) {
		// With y pointing down, (1, 0) turned 90 degrees about (0, 0) lands at (0, 1), below it,
		// which is clockwise on screen.
		double radians = Math.toRadians(angle);
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		float dx = x - centerX;
		float dy = y - centerY;
		return new PointF((float) (centerX + dx * cos - dy * sin),
				(float) (centerY + dx * sin + dy * cos));
	}

	/** The cross product of a->b and a->point: positive when point lies clockwise of a->b on screen. */
	public static float cross(PointF a, PointF b, PointF point) {
		// For example, a = (0, 0), b = (1, 0) and point (0, 1) give 1: below the edge, clockwise
		// of it.
		return (b.x - a.x) * (point.y - a.y) - (b.y - a.y) * (point.x - a.x);
	}

	/**
	 * Resizes the rectangle as handle moveMode (2-5 edges, 6-8 corners) is dragged to (x, y): the
	 * opposite side stays where it is on screen, and the size stays between 1 and maxWidth x maxHeight.
	 */
	public void resize(float x, float y, int maxWidth, int maxHeight, int moveMode) {
		// A moveMode outside 2-8 throws ArrayIndexOutOfBoundsException.
		int sideX = HANDLE_SIDES[moveMode - 2][0];
		int sideY = HANDLE_SIDES[moveMode - 2][1];
		float width = cropRect.width();
		float height = cropRect.height();
		// the touch and the fixed side in the rectangle's unrotated frame, relative to its centre
		PointF touch = rotatePoint(x, y, -rotation, center.x, center.y);
		// The anchor is the side opposite the handle: the right handle (sideX 1) keeps the left
		// edge at -width/2.
		float anchorX = -sideX * width / 2;
		float anchorY = -sideY * height / 2;
		// An axis the handle does not drag keeps its size and its centre.
		float localX = 0;
		float localY = 0;
		if (sideX != 0) {
			// For example, width 200 with the right handle dragged to local x 150: the anchor is
			// at -100, so the width is 250 and localX is 25, moving the centre 25 to the right.
			width = Math.max(1, Math.min(maxWidth, sideX * (touch.x - center.x - anchorX)));
			localX = anchorX + sideX * width / 2;
		}
		if (sideY != 0) {
			height = Math.max(1, Math.min(maxHeight, sideY * (touch.y - center.y - anchorY)));
			localY = anchorY + sideY * height / 2;
		}
		// The new centre is turned back by the rotation, so the anchor stays where it was on
		// screen.
		PointF moved = rotatePoint(center.x + localX, center.y + localY, rotation, center.x, center.y);
		center.set(moved.x, moved.y);
		// cropRect stays unrotated about the new centre; the corners carry the rotation.
		cropRect.set(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
		updateCorners();
	}

	/** Sets the four corners from the rectangle turned by the rotation about the centre. */
	private void updateCorners() {
		leftTop.set(rotatePoint(cropRect.left, cropRect.top, rotation, center.x, center.y));
		rightTop.set(rotatePoint(cropRect.right, cropRect.top, rotation, center.x, center.y));
		rightBottom.set(rotatePoint(cropRect.right, cropRect.bottom, rotation, center.x, center.y));
		leftBottom.set(rotatePoint(cropRect.left, cropRect.bottom, rotation, center.x, center.y));
	}
}
