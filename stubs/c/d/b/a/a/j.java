/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.a;

/** Request configuration: keeps the maximum ad content rating. */
public class j {
    public final int a;
    public final int b;
    public final String rating;

    public j(int a, int b, String rating) {
        this.a = a;
        this.b = b;
        this.rating = rating;
    }

    /** A builder holding this configuration. */
    public a_2 a() {
        a_2 builder = new a_2();
        builder.rating = rating;
        return builder;
    }

    /** Request configuration builder. */
    public static class a_2 {
        public String rating;

        /** Sets the maximum ad content rating. */
        public a_2 b(String rating) {
            this.rating = rating;
            return this;
        }

        public j a() {
            return new j(-1, -1, rating);
        }
    }
}
