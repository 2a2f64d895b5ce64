/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

/** Client factory. */
public class nv1 {
}
