/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import c.d.b.a.a.p.c_2;

/** Posts the initialisation-complete callback. */
public class ay1 implements Runnable {
    public ay1(yx1 manager, c_2 callback) {
    }

    @Override
    public void run() {
    }
}
