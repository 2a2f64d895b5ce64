/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.a;

/** Ad listener. */
public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad was loaded. */
    public void f() {
    }
}
