package app.photo.editor.core.font;

import android.content.res.Resources;
import android.graphics.Typeface;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import java.util.Arrays;
import java.util.List;

/** The fonts text can be set in: the system font families listed in R.array.text_fonts. */
public class FontProvider {
    public final List<String> fontNames;

    public FontProvider(Resources resources) {
        // Arrays.asList gives a fixed-size list backed by the array: set works, but add and remove
        // throw UnsupportedOperationException.
        fontNames = Arrays.asList(resources.getStringArray(R.array.text_fonts));
    }

    public List<String> getFontNames() {
        return fontNames;
    }

    /** A name that is no system family gives the default typeface. */
    public Typeface getTypeface(String fontName) {
        return Typeface.create(fontName, Typeface.NORMAL);
    }
}
