/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package c.d.b.c.a.h;

/** The source of a task that its holder completes. */
public class n {
    public final r a = new r();
}
