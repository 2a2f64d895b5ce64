/*
 * A custom view that shows a cropped bitmap inside a crop rectangle, which can be rotated, over an
 * image area, and lets the user move, resize or rotate that rectangle by touch. The constructor
 * builds ImageBounds from the bitmap and view size, seeds a CropState with those bounds, and
 * prepares scaled handle bitmaps. On ACTION_DOWN, onTouchEvent hit-tests the corners, edge
 * midpoints and interior to pick a move mode. ACTION_MOVE then changes the shared CropState, and
 * ACTION_UP settles its corner points and center. Every event ends with invalidate, so onDraw
 * repaints from that same state, rotating the canvas around the state's center point.
 */
package app.photo.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

public class CropView extends View {
	public Context context;
	public Paint paint = new Paint(Paint.DITHER_FLAG);

	/**
	 * 原图
	 */
	public Bitmap source;
	/**
	 * Scaled copies of the handle images, 23 dp square; the corner handle is drawn at three
	 * corners and the rotate handle at the right-top corner.
	 */
	public Bitmap cornerHandle = null;
	public Bitmap rotateHandle = null;

	/**
	 * Decoded again by each constructor call and recycled right after scaling, so only
	 * cornerHandle and rotateHandle stay usable for drawing.
	 */
	public static Bitmap handleBitmap;
	public static Bitmap rotateHandleBitmap;

	/**
	 * Shared by onDraw and onTouchEvent; onTouchEvent reads it without a null check, so it relies
	 * on the constructor having set it.
	 */
	public CropState state = null;
	/**
	 * Set true on ACTION_DOWN and ACTION_MOVE and false on ACTION_UP, so the border and handles
	 * are drawn only during a gesture (and before the first one).
	 */
	public boolean showHandles = true;

	public ImageBounds imageBounds;

	public CropView(Context Context, Bitmap bitmap, int width, int height) {
		super(Context);
		context = Context;

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paint.setAntiAlias(true);

		source = bitmap;

		imageBounds = new ImageBounds(bitmap, width, height);

		// The bounds are copied into a new Rect, so CropState receives its own rectangle rather
		// than the one held by ImageBounds.
		Rect rect = new Rect();
		rect.set(imageBounds.bounds);
		state = new CropState(context, rect, imageBounds, 2, false);

		handleBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.photo_crop_handler);
		rotateHandleBitmap = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.photo_crop_handler_rotate);
		// Converts 23 density-independent pixels to physical pixels, e.g. a density of 2.0 gives
		// 46 px.
		int bw = (int) (23 * context.getResources().getDisplayMetrics().density);
		int bh = (int) (23 * context.getResources().getDisplayMetrics().density);
		cornerHandle = Bitmap.createScaledBitmap(handleBitmap, bw, bh, true);
		rotateHandle = Bitmap.createScaledBitmap(rotateHandleBitmap, bw, bh,
				true);
		handleBitmap.recycle();
		rotateHandleBitmap.recycle();

	}

	@Override
	public void onDraw(Canvas canvas) {

		// An identity matrix, so mapPoints leaves cx equal to the state's center point, which then
		// serves as the rotation pivot.
		Matrix matrix = new Matrix();

		if (state != null) {
			Paint imageBorder = new Paint();
			imageBorder.setColor(0xff115f80);
			imageBorder.setStyle(Paint.Style.FILL);

			float[] cx = { state.centerPoint().x, state.centerPoint().y };
			matrix.mapPoints(cx);

			RectF displayCropRect = new RectF();
			// crop rect shifted by the offset of the image bounds
			RectF displayRect;
			// cropRect is relative to the image bounds; translating it by their left/top gives
			// view coordinates, e.g. cropRect (10,20,110,120) with bounds at (50,30) becomes
			// (60,50,160,150), and the result is stored back in state.displayRect.
			if (state.displayRect != null) {
				Matrix offset = new Matrix();
				Rect imageRect = state.imageBounds.bounds;
				offset.postTranslate(imageRect.left, imageRect.top);
				RectF cropRect = new RectF();
				cropRect.set(state.cropRect);
				RectF mapped = new RectF();
				offset.mapRect(mapped, cropRect);
				state.displayRect.set(mapped.left, mapped.top, mapped.right,
						mapped.bottom);
				displayRect = state.displayRect;
			} else {
				displayRect = null;
			}
			displayCropRect.set(displayRect);

			if (state != null) {
				if (state.cropBitmap != null) {
					canvas.save();
					// Rotating the canvas around the center draws the crop bitmap at the state's
					// rotation without changing displayCropRect itself.
					canvas.rotate(state.rotation, cx[0], cx[1]);

					// The whole bitmap is the source rect and is scaled into displayCropRect;
					// drawing is skipped once the bitmap is recycled.
					int dw = state.cropBitmap.getWidth();
					int dh = state.cropBitmap.getHeight();
					Rect bitmapRect = new Rect();
					bitmapRect.set(0, 0, dw, dh);
					if (!state.cropBitmap.isRecycled()) {
						canvas.drawBitmap(state.cropBitmap, bitmapRect,
								displayCropRect, null);
					}
					canvas.restore();
				}
				if (showHandles) {
					canvas.save();

					canvas.rotate(state.rotation, cx[0], cx[1]);
					// Four 4-px bars centered on the edges, each extended 2 px past the corners so
					// they meet cleanly; drawn under the same rotation as the bitmap.
					canvas.drawRect(displayCropRect.left - 2,
							displayCropRect.top - 2,
							displayCropRect.right + 2, displayCropRect.top + 2,
							imageBorder);
					canvas.drawRect(displayCropRect.right - 2,
							displayCropRect.top - 2,
							displayCropRect.right + 2,
							displayCropRect.bottom + 2, imageBorder);

					canvas.drawRect(displayCropRect.left - 2,
							displayCropRect.bottom - 2,
							displayCropRect.right + 2,
							displayCropRect.bottom + 2, imageBorder);
					canvas.drawRect(displayCropRect.left - 2,
							displayCropRect.top - 2, displayCropRect.left + 2,
							displayCropRect.bottom + 2, imageBorder);
					// Handles are centered on their corners by offsetting half their size; the
					// right-top slot gets the rotate handle, matching the rotate hit-test on
					// rightTop in onTouchEvent.
					canvas.drawBitmap(cornerHandle, displayCropRect.left
							- cornerHandle.getWidth() / 2, displayCropRect.top
							- cornerHandle.getHeight() / 2, null);
					canvas.drawBitmap(cornerHandle, displayCropRect.left
							- cornerHandle.getWidth() / 2,
							displayCropRect.bottom - cornerHandle.getHeight()
									/ 2, null);
					canvas.drawBitmap(cornerHandle, displayCropRect.right
							- cornerHandle.getWidth() / 2,
							displayCropRect.bottom - cornerHandle.getHeight()
									/ 2, null);
					canvas.drawBitmap(rotateHandle, displayCropRect.right
							- rotateHandle.getWidth() / 2, displayCropRect.top
							- rotateHandle.getHeight() / 2, null);

					canvas.restore();
				}
			}
		}

		super.onDraw(canvas);
	}

	/*
	 * Move modes: 0 none, 1 move, 2-5 edge handles, 6-8 corner handles,
	 * 9 rotate handle.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action is not masked, so any action other than down, up and move only leads to
		// invalidate and a true return.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			float touchX = event.getX();
			float touchY = event.getY();

			state.moveMode = 0;

			int centerHandleRadius;

			// Hit radius is 40 px when both sides are at least 160; otherwise a quarter of the
			// shorter side, at least 1, e.g. a 120x200 rect gives 30.
			if (state.cropRect.width() < 160
					|| state.cropRect.height() < 160) {

				centerHandleRadius = (int) (state.cropRect.width() > state.cropRect
						.height() ? state.cropRect.height() / 4 : state.cropRect.width() / 4);
				if (centerHandleRadius < 1)
					centerHandleRadius = 1;
			} else {
				centerHandleRadius = 40;
			}

			// Tests run in this order and the first match wins: the rotate handle, then the four
			// edge midpoints (only when state.fixed), then the three remaining corners, then the
			// interior; a miss leaves mode 0.
			if (Math.abs(touchX - state.rightTop.x) < centerHandleRadius
					&& Math.abs(touchY - state.rightTop.y) < centerHandleRadius) {
				// rotateStart is the unrotated right-top corner, so the angle computed during
				// ACTION_MOVE is the total rotation from that corner, not a change since the last
				// event.
				state.center
						.set((state.cropRect.left + state.cropRect.right) / 2,
								(state.cropRect.top + state.cropRect.bottom) / 2);
				state.rotateStart.set(state.cropRect.right, state.cropRect.top);
				state.moveMode = 9;
			} else if ((Math.abs(touchX
					- (state.leftTop.x + state.leftBottom.x) / 2) < centerHandleRadius)
					&& (Math.abs(touchY
							- (state.leftTop.y + state.leftBottom.y) / 2) < centerHandleRadius)
					&& state.fixed) {
				state.moveMode = 2;
			} else if ((Math.abs(touchX
					- (state.leftTop.x + state.rightTop.x) / 2) < centerHandleRadius)
					&& (Math.abs(touchY
							- (state.leftTop.y + state.rightTop.y) / 2) < centerHandleRadius)
					&& state.fixed) {
				state.moveMode = 3;
			} else if ((Math.abs(touchX
					- (state.rightTop.x + state.rightBottom.x) / 2) < centerHandleRadius)
					&& (Math.abs(touchY
							- (state.rightTop.y + state.rightBottom.y) / 2) < centerHandleRadius)
					&& state.fixed) {
				state.moveMode = 4;
			} else if ((Math.abs(touchX
					- (state.rightBottom.x + state.leftBottom.x) / 2) < centerHandleRadius)
					&& (Math.abs(touchY
							- (state.rightBottom.y + state.leftBottom.y) / 2) < centerHandleRadius)
					&& state.fixed) {
				state.moveMode = 5;

			} else if ((Math.abs(touchX - state.leftTop.x) < centerHandleRadius)
					&& (Math.abs(touchY - state.leftTop.y) < centerHandleRadius)) {
				state.moveMode = 6;
			} else if ((Math.abs(touchX - state.rightBottom.x) < centerHandleRadius)
					&& (Math.abs(touchY - state.rightBottom.y) < centerHandleRadius)) {
				state.moveMode = 7;
			} else if ((Math.abs(touchX - state.leftBottom.x) < centerHandleRadius)
					&& (Math.abs(touchY - state.leftBottom.y) < centerHandleRadius)) {
				state.moveMode = 8;
			} else if (isInside(touchX, touchY)) {
				state.moveMode = 1;
			}
			// Remembered so ACTION_MOVE can compute the finger's delta from the previous event.
			state.motionX = touchX;
			state.motionY = touchY;
			showHandles = true;
			break;
		}

		case MotionEvent.ACTION_UP:
			// After a rotate or move in crop mode 2, the four corner points are rebuilt by
			// rotating the cropRect corners by the current rotation around the center.
			if (state.moveMode == 9 || state.moveMode == 1) {
				if (state.cropMode == 2) {
					PointF leftTop = CropState.rotatePoint(state.cropRect.left,
							state.cropRect.top, state.rotation, state.center.x,
							state.center.y);
					state.leftTop.set(leftTop.x, leftTop.y);
					PointF rightTop = CropState.rotatePoint(state.cropRect.right,
							state.cropRect.top, state.rotation, state.center.x,
							state.center.y);
					state.rightTop.set(rightTop.x, rightTop.y);
					PointF rightBottom = CropState.rotatePoint(
							state.cropRect.right, state.cropRect.bottom,
							state.rotation, state.center.x, state.center.y);
					state.rightBottom.set(rightBottom.x, rightBottom.y);
					PointF leftBottom = CropState.rotatePoint(
							state.cropRect.left, state.cropRect.bottom,
							state.rotation, state.center.x, state.center.y);
					state.leftBottom.set(leftBottom.x, leftBottom.y);
				}
			} else if (state.moveMode > 0) {
				if (state.cropMode == 2) {
					PointF leftTop = CropState.rotatePoint(state.cropRect.left,
							state.cropRect.top, state.rotation, state.center.x,
							state.center.y);
					state.leftTop.set(leftTop.x, leftTop.y);
					PointF rightTop = CropState.rotatePoint(state.cropRect.right,
							state.cropRect.top, state.rotation, state.center.x,
							state.center.y);
					state.rightTop.set(rightTop.x, rightTop.y);
					PointF rightBottom = CropState.rotatePoint(
							state.cropRect.right, state.cropRect.bottom,
							state.rotation, state.center.x, state.center.y);
					state.rightBottom.set(rightBottom.x, rightBottom.y);
					PointF leftBottom = CropState.rotatePoint(
							state.cropRect.left, state.cropRect.bottom,
							state.rotation, state.center.x, state.center.y);
					state.leftBottom.set(leftBottom.x, leftBottom.y);

					// Axis-aligned bounding box of the four rotated corners; its middle becomes
					// the new center after a resize.
					RectF boundsRect = new RectF(Math.min(state.leftBottom.x,
							Math.min(state.rightBottom.x, Math.min(state.leftTop.x, state.rightTop.x))), Math.min(state.leftBottom.y, Math.min(state
							.rightBottom.y, Math.min(state.leftTop.y, state.rightTop.y))), Math.max(state.leftBottom.x, Math.max(state.rightBottom.x, Math.max(
							state.leftTop.x, state.rightTop.x))), Math.max(state.leftBottom.y, Math.max(state.rightBottom.y, Math.max(state.leftTop.y, state.rightTop.y))));

					state.center.set((boundsRect.left + boundsRect.right) / 2,
							(boundsRect.top + boundsRect.bottom) / 2);
				}
			}
			state.moveMode = 0;
			showHandles = false;
			break;

		case MotionEvent.ACTION_MOVE: {
			float touchX = event.getX();
			float touchY = event.getY();

			// With no bounds both limits are 0, so the center checks in mode 1 always fail and the
			// corners stay put.
			ImageBounds bounds = state.imageBounds;
			int maxWidth;
			int maxHeight;
			if (bounds != null) {
				maxWidth = bounds.width;
				maxHeight = bounds.height;
			} else {
				maxWidth = 0;
				maxHeight = 0;
			}

			int moveMode = state.moveMode;
			// acos of the normalized dot product gives 0–180 degrees, and a negative cross product
			// flips it to 360 minus that. E.g. start (100,0) and current (0,100) give 90, while
			// current (0,-100) gives 270. A zero-length vector makes the ratio NaN, which the int
			// cast turns into 0.
			if (moveMode == 9) {
				state.rotateCurrent.set(touchX, touchY);

				// angle between the start and current handle vectors around the center
				PointF start = new PointF();
				PointF current = new PointF();
				start.x = state.rotateStart.x - state.center.x;
				start.y = state.rotateStart.y - state.center.y;
				current.x = state.rotateCurrent.x - state.center.x;
				current.y = state.rotateCurrent.y - state.center.y;
				double startLength = Math.sqrt(start.y * start.y + start.x * start.x);
				double currentLength = Math.sqrt(current.y * current.y + current.x * current.x);
				double dot = start.y * current.y + start.x * current.x;
				int angle = (int) Math.toDegrees(Math.acos(dot / (startLength * currentLength)));
				if (start.x * current.y - start.y * current.x < 0) {
					angle = 360 - angle;
				}
				if (angle > 360) {
					angle -= 360;
				}

				// Corners are recomputed from the unrotated cropRect by the new angle;
				// state.rotation itself changes only in crop mode 2.
				PointF leftTop = CropState.rotatePoint(state.cropRect.left,
						state.cropRect.top, angle, state.center.x,
						state.center.y);
				state.leftTop.set(leftTop.x, leftTop.y);
				PointF rightTop = CropState.rotatePoint(state.cropRect.right,
						state.cropRect.top, angle, state.center.x,
						state.center.y);
				state.rightTop.set(rightTop.x, rightTop.y);
				PointF rightBottom = CropState.rotatePoint(state.cropRect.right,
						state.cropRect.bottom, angle, state.center.x,
						state.center.y);
				state.rightBottom.set(rightBottom.x, rightBottom.y);
				PointF leftBottom = CropState.rotatePoint(state.cropRect.left,
						state.cropRect.bottom, angle, state.center.x,
						state.center.y);
				state.leftBottom.set(leftBottom.x, leftBottom.y);
				if (state.cropMode == 2) {
					state.rotation = angle;
				}
			} else if (moveMode > 0) {
				if (moveMode == 1) {
					Log.d("crop.view", "move");
					// Delta since the last event, applied equally to all four corners.
					float dx = touchX - state.motionX;
					float dy = touchY - state.motionY;
					PointF leftTop = state.leftTop;
					float leftTopX = leftTop.x + dx;
					float leftTopY = leftTop.y + dy;
					PointF rightTop = state.rightTop;
					float rightTopX = rightTop.x + dx;
					float rightTopY = rightTop.y + dy;
					PointF rightBottom = state.rightBottom;
					float rightBottomX = rightBottom.x + dx;
					float rightBottomY = rightBottom.y + dy;
					PointF leftBottom = state.leftBottom;
					float leftBottomX = leftBottom.x + dx;
					float leftBottomY = leftBottom.y + dy;
					// Each axis is checked on its own, so the rect can still slide along x while y
					// is blocked; e.g. with maxWidth 500, a moved center at x 500 is rejected
					// because the limit is 499.
					if (state.cropMode == 2) {
						// only move along an axis while the center stays inside the image
						float movedCenterX = (leftTopX + rightTopX + rightBottomX + leftBottomX) / 4.0F;
						float movedCenterY = (leftTopY + rightTopY + rightBottomY + leftBottomY) / 4.0F;
						if (movedCenterX >= 0 && movedCenterX <= maxWidth - 1) {
							leftTop.x = leftTopX;
							rightTop.x = rightTopX;
							rightBottom.x = rightBottomX;
							leftBottom.x = leftBottomX;
						}
						if (movedCenterY >= 0 && movedCenterY <= maxHeight - 1) {
							leftTop.y = leftTopY;
							rightTop.y = rightTopY;
							rightBottom.y = rightBottomY;
							leftBottom.y = leftBottomY;
						}
					}
					// Size is measured inclusively (+1) and the 1 is subtracted again at the end,
					// so width and height are preserved by the move.
					float cropWidth = state.cropRect.right - state.cropRect.left + 1.0F;
					float cropHeight = state.cropRect.bottom - state.cropRect.top + 1.0F;

					RectF cornerBounds = new RectF();
					// The local corner variables point to the same objects as the state fields, so
					// this box uses the corners as just moved.
					cornerBounds.left = Math.min(leftBottom.x, Math.min(rightBottom.x, Math.min(leftTop.x, rightTop.x)));
					cornerBounds.right = Math.max(state.leftBottom.x, Math.max(state.rightBottom.x, Math.max(state.leftTop.x, state.rightTop.x)));
					cornerBounds.top = Math.min(state.leftBottom.y, Math.min(state.rightBottom.y, Math.min(state.leftTop.y, state.rightTop.y)));
					cornerBounds.bottom = Math.max(state.leftBottom.y, Math.max(state.rightBottom.y, Math.max(state.leftTop.y, state.rightTop.y)));
					float centerX = (cornerBounds.left + cornerBounds.right) / 2.0F;
					state.center.x = centerX;
					float centerY = (cornerBounds.top + cornerBounds.bottom) / 2.0F;
					state.center.y = centerY;

					// rotate the left-top corner back to get the unrotated crop origin
					double radians = (float) Math.toRadians(-state.rotation);
					double cos = Math.cos(radians);
					double sin = Math.sin(radians);
					double offsetX = state.leftTop.x - centerX;
					double offsetY = state.leftTop.y - centerY;
					PointF origin = new PointF();
					origin.x = (int) Math.round(offsetX * cos - offsetY * sin);
					origin.y = (int) Math.round(offsetY * cos + offsetX * sin);
					origin.x = origin.x + centerX;
					origin.y = origin.y + centerY;

					// The rect is rebuilt from the new origin with its old size, so a move never
					// resizes it.
					state.cropRect.left = origin.x;
					state.cropRect.top = origin.y;
					state.cropRect.right = origin.x + cropWidth - 1.0F;
					state.cropRect.bottom = origin.y + cropHeight - 1.0F;
				} else if (moveMode >= 2 && moveMode <= 8) {
					// Edge and corner drags are delegated to CropState.resize with the mode and
					// the image limits.
					state.resize(touchX, touchY, maxWidth, maxHeight, moveMode);
				}
			}
			state.motionX = touchX;
			state.motionY = touchY;
			showHandles = true;
			break;
		}
		}
		// Redraws after every event and returns true, so the view keeps getting the rest of the
		// gesture.
		invalidate();

		return true;
	}

	/**
	 * The point counts as inside only if cross is positive for all four edges taken in order
	 * leftTop, rightTop, rightBottom, leftBottom; a point exactly on an edge gives 0 and counts as
	 * outside.
	 */
	private boolean isInside(float x, float y) {
		PointF point = new PointF();
		point.set(x, y);
		boolean isInside = CropState.cross(state.leftTop, state.rightTop, point) > 0
				&& CropState.cross(state.rightTop, state.rightBottom, point) > 0
				&& CropState.cross(state.rightBottom, state.leftBottom, point) > 0
				&& CropState.cross(state.leftBottom, state.leftTop, point) > 0;
		return isInside;
	}

}
