package app.editor.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.editor.style.TextEntityData;
import app.editor.style.TextStyle;
import app.photo.editor.core.font.FontProvider;

/** Text drawn into a bitmap in its style; the text size is style.size times the canvas width. */
public class TextEntity extends MotionEntity {
    public final FontProvider fontProvider;

    public TextEntity(TextEntityData data, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        super(data, canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        // Builds the first bitmap, so the entity has one from construction on.
        updateEntity(false);
    }

    /**
     * Redraws the text after a change of text or style. The centre lives in the layer, so the new
     * text keeps the old one's centre either way.
     */
    public void updateEntity(boolean moveToPreviousCenter) {
        TextEntityData data = (TextEntityData) layer;
        TextStyle style = data.style;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(style.color);
        // For example, size 0.05 on a 1080 px wide canvas gives 54 px text.
        textPaint.setTextSize(style.size * canvasWidth);
        textPaint.setTypeface(fontProvider.getTypeface(style.fontName));
        // StaticLayout needs a positive width, so a zero-width canvas still lays out at 1 px.
        int maxWidth = Math.max(1, canvasWidth);
        StaticLayout textLayout = StaticLayout.Builder.obtain(data.text, 0, data.text.length(), textPaint, maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        // Starts at 1, so the bitmap is never zero wide, even for empty text.
        float width = 1;
        for (int line = 0; line < textLayout.getLineCount(); line++) {
            width = Math.max(width, textLayout.getLineWidth(line));
        }
        Bitmap newBitmap = Bitmap.createBitmap((int) Math.ceil(width), Math.max(1, textLayout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Lines are centred in maxWidth; the shift brings them into the narrower bitmap. With
        // maxWidth 1000 and a widest line of 400, it moves left by 300.
        canvas.translate((width - maxWidth) / 2f, 0);
        textLayout.draw(canvas);
        // The old bitmap is recycled only once the new one is drawn.
        release();
        bitmap = newBitmap;
    }
}
