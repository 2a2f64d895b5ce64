/* Stand-in for the mobile ads SDK (not rebuilt here): lets the app's code run without ads. */
package c.d.b.a.c;

/** Object wrapper handed to the ads client. */
public class b_2<T> {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
