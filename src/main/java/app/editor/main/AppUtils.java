package app.editor.main;

import c.c.a.h.c_2;

public class AppUtils {

    /** The colour wheel's renderer for the given wheel type. */
    public static c_2 createRenderer(c.c.a.c_2.b_2 wheelType) {
        return new c_2(wheelType);
    }
}
