/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.a.p;

/** Initialization-complete listener. */
public interface c_2 {
}
