/* Stand-in for the colour-picker dialog library (no served package): a plain colour wheel in an AlertDialog. */
package c.c.a.g;

import android.content.DialogInterface;

/** The positive button: hands the wheel's selected colour to the listener. */
public class b_2 implements DialogInterface.OnClickListener {
    public final d_2 builder;
    public final a_2 listener;

    public b_2(d_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c.selectedColor;
        listener.a(dialog, color, new Integer[]{color});
    }
}
