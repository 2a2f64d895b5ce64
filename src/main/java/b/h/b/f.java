package b.h.b;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class f {

    /** Shows the label of every item of the bottom bar, not only the selected one's. */
    public static void O(BottomNavigationView navigation) {
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
