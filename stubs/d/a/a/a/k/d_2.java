/* Stand-in for the puzzle layout library (not served): layouts whose dividing lines slant. */
package d.a.a.a.k;

/** Slant puzzle layout. */
public abstract class d_2 extends d.a.a.a.d_2 {
}
