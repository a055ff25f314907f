/*
 * Tests the floating calculator. switchOn turns the action-bar switch on, takes the service Intent
 * the activity recorded, and runs MyServiceFlyingCalc through create and one start command. The
 * service's windows are read back from the shadow WindowManager, whose list holds every added view
 * in order, so the newest overlay is last. The file configFlyingCALC.txt in the app's files holds
 * the switch as "1" or "0". Touch events go straight to the overlay views, as a finger's would.
 */
package webs.mfkapps.unlimitedcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webs.mfkapps.unlimitedcalcfree.Keys.press;
import static webs.mfkapps.unlimitedcalcfree.Keys.text;
import static webs.mfkapps.unlimitedcalcfree.R.id.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlyingCalcTest {

    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> main;
    Switch flying;
    ServiceController<MyServiceFlyingCalc> service;

    @Before
    public void switchOn() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Selecting the mySwitcher item shows a dialog holding the switch, and checking the switch
        // is what asks for the service.
        main.get().onOptionsItemSelected(new RoboMenuItem(mySwitcher));
        flying = ShadowDialog.getLatestDialog().findViewById(switchForActionBar);
        flying.setChecked(true);
        // Robolectric only records the start, so the service is built here from that Intent;
        // startCommand(0, 1) passes flags 0 and start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyServiceFlyingCalc.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(MyServiceFlyingCalc.class, start).create().startCommand(0, 1);
    }

    String setting() throws Exception {
        // The whole file is read as text and compared with "1" or "0" exactly, so no trailing
        // newline is allowed.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "configFlyingCALC.txt").toPath()));
    }

    List<View> windows() {
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    /** The overlay windows: the service's, not the activity's or its dialog's. */
    View overlay(int fromTheEnd) {
        List<View> all = windows();
        return all.get(all.size() - 1 - fromTheEnd);
    }

    void touch(View icon, long heldMillis) throws Exception {
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Both events carry the same timestamps, so only the real sleep between them makes a press
        // long. Below, 0 ms acts as a tap and 300 ms as a long press.
        Thread.sleep(heldMillis);
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advancing the main looper by a second runs work the touch posted with a delay, such as
        // adding or removing the panel.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tapOpensThePanelThatCalculates() throws Exception {
        // The switch has already written "1" before any touch.
        assertEquals("1", setting());
        View icon = overlay(0);
        int before = windows().size();
        touch(icon, 0);
        // A tap adds exactly one window, the panel, whose first child is a RealView keypad.
        assertEquals(before + 1, windows().size());
        View panel = overlay(0);
        assertTrue(((ViewGroup) panel).getChildAt(0) instanceof RealView);
        // The panel has its own keys, so ids are looked up under the panel view, not the activity.
        press(panel, Button01, Buttonplus, Button02, Buttonegal);
        assertEquals("3.0", text(panel, textView2));
        // Mode, 2, Next reaches the degree prompt, and Mode pressed there must re-enable key 2.
        press(panel, ButtonMode, Button02, ButtonNext, ButtonMode);
        assertTrue(panel.findViewById(Button02).isEnabled());
        // These are the same keys that solve x² - 3x + 2 = 0 in the activity's wizard, so the
        // roots 1 and 2 are expected.
        press(panel, ButtonMode, Button02, ButtonNext, Button01, ButtonNext,
                Button01, ButtonNext, Buttonmoin, Button03, ButtonNext, Button02, ButtonNext);
        assertEquals("Value : X1= '1.0' ; X2= '2.0' ", text(panel, textView3));
        touch(icon, 0);
        // A second tap on the icon removes the panel and leaves the window count where it started.
        assertEquals(before, windows().size());
        assertFalse(windows().contains(panel));
    }

    @Test
    public void panelKeysKeepTheLineWhole() throws Exception {
        touch(overlay(0), 0);
        View panel = overlay(0);
        // Next on a line emptied by DEL waits for an answer
        press(panel, ButtonMode, Button01, ButtonAC, Button01, ButtonDEL, ButtonNext);
        assertEquals("EQUA: (1: Unknows  2: Degree)", text(panel, textView3));
        // Shift, Mode (shown as Reset) and Shift again leave the wizard and restore the unshifted
        // keys before the products are typed.
        press(panel, Buttonshift, ButtonMode, Buttonshift);
        // every implied product, and a b/c on the "0" that AC leaves
        press(panel, Buttonleftarc, Button02, Buttonrightarc, Buttonleftarc, Button03, Buttonrightarc,
                Buttonleftarc, Button04, Buttonrightarc, Buttonegal);
        // (2)(3)(4) = 24 only if a product is inserted between each pair of adjacent brackets.
        assertEquals("24.0", text(panel, textView2));
        // 2(1)+3e gives 2 + 3·e, so products are also inserted between a number and a bracket and
        // between a number and e.
        press(panel, ButtonAC, Button02, Buttonleftarc, Button01, Buttonrightarc, Buttonplus, Button03, Buttone, Buttonegal);
        assertEquals(2 + 3 * Math.E, Double.parseDouble(text(panel, textView2)), 1e-9);
        press(panel, ButtonAC, Button05, Buttonsur);
        // No = was pressed after AC, so the fraction key leaves the 0 that AC put on the result
        // line.
        assertEquals("0", text(panel, textView2));
        // Next leaves a number without the cursor, which stands at its end
        press(panel, ButtonAC, Button08, Buttonpoint, Button05, ButtonNext, Buttonright);
        assertEquals("8.5", text(panel, textView1));
        press(panel, Buttonleft);
        assertEquals("8. 5", text(panel, textView1));
        // + and . with the cursor at the start of the line leave it
        press(panel, ButtonAC, Button05, Button06, Buttonleft, Buttonleft, Buttonplus, Buttonpoint);
        assertEquals(" 56", text(panel, textView1));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void panelFitsAScreenThatIsLandscapeAtRotationZero() throws Exception {
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        shadowOf(display).setRotation(Surface.ROTATION_0);
        touch(overlay(0), 0);
        WindowManager.LayoutParams panel = (WindowManager.LayoutParams) overlay(0).getLayoutParams();
        Point screen = new Point();
        display.getSize(screen);
        assertEquals(screen.y, panel.y + panel.height);
    }

    @Test
    public void dragMovesTheIcon() {
        View icon = overlay(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) icon.getLayoutParams();
        int x = params.x;
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A down at x 5, a move to 105 and an up must shift the icon window's x by exactly the 100
        // px dragged.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 105, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 105, 5, 0));
        assertEquals(x + 100, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
    }

    @Test
    public void longPressStopsTheService() throws Exception {
        View icon = overlay(0);
        // A 300 ms hold removes the icon and makes the service stop itself. The service is
        // destroyed here by hand, after which the setting reads "0".
        touch(icon, 300);
        assertFalse(windows().contains(icon));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals("0", setting());
        int left = windows().size();
        // Once the service is destroyed, a configuration broadcast adds no window back.
        app.sendBroadcast(new Intent("android.intent.action.CONFIGURATION_CHANGED"));
        ShadowLooper.idleMainLooper();
        assertEquals(left, windows().size());
        // leaving the main screen then starts no service, and the switch shows off
        main.pause();
        assertNull(shadowOf(app).getNextStartedService());
        main.resume();
        assertFalse(flying.isChecked());
        flying.setChecked(true);
        // Clearing the record makes the next check see only the start caused by this pause.
        shadowOf(app).clearStartedServices();
        main.pause();
        assertEquals(MyServiceFlyingCalc.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void configurationChangeRebuildsTheOverlay() {
        View icon = overlay(0);
        // After the broadcast the old icon is gone and a new overlay with a single child has taken
        // its place.
        app.sendBroadcast(new Intent("android.intent.action.CONFIGURATION_CHANGED"));
        ShadowLooper.idleMainLooper();
        assertFalse(windows().contains(icon));
        assertTrue(overlay(0) != icon && ((ViewGroup) overlay(0)).getChildCount() == 1);
    }

    @Test
    public void settingIsKeptAndSwitchOffStopsTheService() throws Exception {
        // With the switch on, pausing the main activity starts the service again.
        main.pause();
        assertEquals(MyServiceFlyingCalc.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        main.resume();
        // showFlying is true after resume because the setting is "1".
        assertTrue(main.get().showFlying);
        // Unchecking the switch stops the service and writes "0", so the next pause starts
        // nothing.
        flying.setChecked(false);
        assertEquals(MyServiceFlyingCalc.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("0", setting());
        main.pause();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
