/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.a;

/** Ad request. */
public class d_2 {
    /** Ad request builder. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
