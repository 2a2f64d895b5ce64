/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package c.c.a;

/** Told each colour the wheel selects. */
public interface e {
    void a(int color);
}
