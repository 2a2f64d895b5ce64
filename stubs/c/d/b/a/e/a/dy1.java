/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

/** Initialisation status. */
public class dy1 {
    public dy1(yx1 manager) {
    }
}
