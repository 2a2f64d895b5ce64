/* Stand-in for the Play in-app review library (a store service, not rebuilt here): the review shows the store page. */
package c.d.b.c.a.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import c.d.b.c.a.h.n;

/** Completes the review flow's task when the review dialog reports back. */
public class b_2 extends ResultReceiver {
    private final n source;

    public b_2(Handler handler, n source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.a.setResult(null);
    }
}
