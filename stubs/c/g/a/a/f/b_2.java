/* Stand-in for the photo-picker grid library (not served): a photo on the device. */
package c.g.a.a.f;

/** Photo; b is its file path. */
public class b_2 {
    public final String b;

    public b_2(String path) {
        this.b = path;
    }
}
