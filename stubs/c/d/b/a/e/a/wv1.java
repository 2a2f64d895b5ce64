/* Stand-in for the mobile ads SDK's internal initialisation classes (not rebuilt here). */
package c.d.b.a.e.a;

/** Client factory and flag holder. */
public class wv1 {
    public static final wv1 i = new wv1();
    public final nv1 b = new nv1();
    public final Flags f = new Flags();

    /** Feature flags: all off. */
    public static class Flags {
        public Boolean a(String flag) {
            return Boolean.FALSE;
        }
    }
}
