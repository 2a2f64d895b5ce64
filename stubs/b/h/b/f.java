/* Stand-in for the puzzle layout library (not served): its list of layouts for a photo count. */
package b.h.b;

import app.editor.layouts.collage.CollageThemeLayout;

import java.util.ArrayList;
import java.util.List;

public class f {
    /** The slanted collage themes for n photos: one for a single photo, two otherwise, none for 0. */
    public static List<d.a.a.a.d_2> x(int n) {
        List<d.a.a.a.d_2> layouts = new ArrayList<>();
        for (int themeId = 0; n > 0 && themeId < (n == 1 ? 1 : 2); themeId++) {
            layouts.add(new CollageThemeLayout(n, themeId));
        }
        return layouts;
    }
}
