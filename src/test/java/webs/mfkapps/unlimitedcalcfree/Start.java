/*
 * Starts the activity that the manifest's launch intent names, on a 400 by 760 dp screen with
 * native graphics so drawing yields real pixels. It then renders the window's decor view into a
 * bitmap saved as a PNG and prints three of the screen's TextViews.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host: the launcher activity that the manifest names is
 * started, its screen is written to target/start.png and its three lines are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class Start {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // This intent is null when no activity declares a main launcher filter, and the next line
        // then throws, failing the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted during startup, so their changes are on screen before it is captured.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A view id missing from the layout gives a null view and a NullPointerException.
        for (int id : new int[] {R.id.textView3, R.id.textView1, R.id.textView2}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": \""
                    + ((TextView) activity.findViewById(id)).getText() + "\"");
        }
        System.out.println("screen: target/start.png");
    }
}
