/*
 * Test helpers that press keys by id under a root view and read the text of a TextView. press
 * idles the main looper after each key, so whatever one key posts is finished before the next key.
 * touch alone leaves that work queued, so a caller can inspect the state in between.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** Presses keys as a finger does: ACTION_DOWN then ACTION_UP, through the key's own listener. */
final class Keys {

    static void press(View root, int... ids) {
        for (int id : ids) {
            // findViewById returns null for an id missing under root, and the touch then fails
            // with a NullPointerException.
            touch(root.findViewById(id));
            ShadowLooper.idleMainLooper();
        }
    }

    /** One touch, without running what it posts to the main looper. */
    static void touch(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void press(Activity activity, int... ids) {
        press(activity.getWindow().getDecorView(), ids);
    }

    /** Lets background work finish, running what it posts to the main looper, for up to 10 s. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The timeout uses wall-clock time because the awaited work runs on real threads. After 10
        // s the loop simply returns and leaves the failure to the caller's assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
