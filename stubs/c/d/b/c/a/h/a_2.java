/* Stand-in for the Play Core task library (a store service, not rebuilt here): lets the review flow run. */
package c.d.b.c.a.h;

/** Told when a task completes. */
public interface a_2 {
    void a(r task);
}
