package b.h.b;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Bottom-bar helpers the screens share.
 */
public class f {

    /** Gives every item of the bar its label, shown at all times. */
    public static void O(BottomNavigationView navigation) {
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
