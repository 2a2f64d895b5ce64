/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import c.d.b.a.a.p.c_2;

/** Initialisation listener. */
public class fy1 {
    public fy1(yx1 manager, c_2 callback, Object extra) {
    }
}
