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
            View key = root.findViewById(id);
            long now = SystemClock.uptimeMillis();
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            ShadowLooper.idleMainLooper();
        }
    }

    static void press(Activity activity, int... ids) {
        press(activity.getWindow().getDecorView(), ids);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
