package app.photo.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The area the crop view places its bitmap in: the whole canvas, from its top-left corner.
 */
public class ImageBounds {
	public Bitmap bitmap;
	public int width;
	public int height;
	public Rect bounds;

	public ImageBounds(Bitmap bitmap, int width, int height) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		// Always at the origin, so canvas and view coordinates match.
		bounds = new Rect(0, 0, width, height);
	}
}
