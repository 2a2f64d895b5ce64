package b.h.b;

import app.editor.layouts.collage.CollageThemeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers the screens share: the bottom bars' labels and the collage layouts for a photo count.
 */
public class f {

    /** Gives every item of the bar its label, shown at all times. */
    public static void O(BottomNavigationView navigation) {
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** The slanted collage themes for n photos: one for a single photo, two otherwise, none for 0. */
    public static List<d.a.a.a.d_2> x(int n) {
        List<d.a.a.a.d_2> layouts = new ArrayList<>();
        for (int themeId = 0; n > 0 && themeId < (n == 1 ? 1 : 2); themeId++) {
            layouts.add(new CollageThemeLayout(n, themeId));
        }
        return layouts;
    }
}
