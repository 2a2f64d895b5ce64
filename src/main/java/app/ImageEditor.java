/*
 * Places emoji on a frame layout above the photo and saves the whole frame as an image. Adding an
 * emoji turns brush drawing off, inflates a text view with a border and a close mark, centres it
 * and records it in addedViews. A touch on an emoji selects and drags it, and its close mark
 * removes it. clearSelection hides every emoji's border and close mark, and saveImage calls it
 * first so neither appears in the output.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor over the photo: its brush layer and the emoji views added on top, which a drag
 * moves and their close mark removes.
 */
public class ImageEditor {
    public final FrameLayout parentView;
    public final BrushDrawingView brushDrawingView;
    /**
     * Emoji views now on the frame, in the order added; clearSelection walks this list and the
     * close mark removes from it.
     */
    public final List<View> addedViews = new ArrayList<>();

    public ImageEditor(FrameLayout parentView, BrushDrawingView brushDrawingView) {
        this.parentView = parentView;
        this.brushDrawingView = brushDrawingView;
    }

    public void addEmoji(String emoji) {
        // Brush mode is switched off, so the brush layer stops turning touches into strokes.
        brushDrawingView.setBrushDrawingMode(false);
        // Inflated with the frame as parent for its layout parameters but not attached; addView
        // attaches it below.
        final View emojiRootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.view_photo_editor_text, parentView, false);
        TextView emojiTextView = (TextView) emojiRootView.findViewById(R.id.tvPhotoEditorText);
        FrameLayout frameBorder = (FrameLayout) emojiRootView.findViewById(R.id.frmBorder);
        ImageView closeImageView = (ImageView) emojiRootView.findViewById(R.id.imgPhotoEditorClose);
        emojiTextView.setTextSize(56.0F);
        emojiTextView.setText(emoji);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentView.removeView(emojiRootView);
                // Both the frame and the list drop the view, so clearSelection no longer visits
                // it.
                addedViews.remove(emojiRootView);
            }
        });
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            // Last raw screen position, carried from one event of a drag to the next.
            float lastX, lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Down deselects every emoji and then shows this one's border and close mark,
                    // so only one looks selected.
                    clearSelection();
                    frameBorder.setBackgroundResource(R.drawable.emoji_border);
                    closeImageView.setVisibility(View.VISIBLE);
                } else {
                    // Raw coordinates are used because the view itself moves; an event's own x and
                    // y are relative to the moving view.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // Stored on every event, so each move adds only the distance since the previous
                // one.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        };
        emojiRootView.setOnTouchListener(touchListener);
        // Each emoji starts at the centre of the frame; dragging then changes only its
        // translation.
        parentView.addView(emojiRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addedViews.add(emojiRootView);
    }

    /**
     * Hides the border and close mark of the selected emoji.
     */
    public void clearSelection() {
        for (View view : addedViews) {
            view.findViewById(R.id.frmBorder).setBackground(null);
            view.findViewById(R.id.imgPhotoEditorClose).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the photo with its strokes and emoji, as the editor shows them, as a PNG.
     */
    public void saveImage(OutputStream outputStream) {
        clearSelection();
        // The bitmap takes the frame's current size, so the frame must already be laid out
        // (createBitmap throws at zero size); drawing the frame renders everything on it together.
        Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
        parentView.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value has no effect; the stream is neither flushed nor
        // closed here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    }
}
