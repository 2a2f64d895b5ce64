/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

import c.d.b.a.a.j;

/** Request configuration parcel. */
public class uy1 {
    public uy1(j configuration) {
    }
}
