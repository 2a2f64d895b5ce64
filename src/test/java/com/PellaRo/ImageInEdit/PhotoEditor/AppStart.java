package com.PellaRo.ImageInEdit.PhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: Robolectric hosts the app. Serves Main.json on loopback, launches the manifest's
 * launcher activity, lets the main looper run through each screen's delays and prints each screen
 * reached. Run alone (see README); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (MainJsonServer server = new MainJsonServer(context)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // At most four screens are visited, and the loop stops early when a screen starts
            // nothing next.
            for (int screen = 0; screen < 4 && intent != null; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("Screen reached: " + type.getSimpleName());
                // Up to 50 steps of 100 ms each, about five seconds, advance both real time and
                // looper time, so background threads and posted delays both progress. The loop
                // stops once the screen finishes.
                for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                System.out.println("Apps listed from Main.json: " + Splash.firstStrings);
                // The intent this screen started is the next one built, and null ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
