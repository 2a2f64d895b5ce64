package app.editor;

/**
 * Ad listener of {@link AdCountDownTimer}: dismisses the loading dialog and saves the image.
 */
public class AdCloseCallback extends c.d.b.a.a.b_2 {
    public final AdCountDownTimer timer;

    public AdCloseCallback(AdCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void a() {
        // Dismisses first, then saves with the view that was originally tapped.
        timer.dialog.dismiss();
        timer.owner.activity.save(timer.saveView);
    }

    @Override
    public void f() {
    }
}
