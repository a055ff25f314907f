/*
 * Drives the app widget as a user would: each test gets a fresh widget from the realw layout,
 * presses keys by id and reads the two display lines. WidgetHost is installed so that updates the
 * provider sends by ComponentName reach that widget. After every key, click idles the main looper
 * so the broadcast and the update it triggers finish before the next key. line reads text from the
 * widget's current view through Keys.text.
 */
package webs.mfkapps.unlimitedcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webs.mfkapps.unlimitedcalcfree.Keys.text;
import static webs.mfkapps.unlimitedcalcfree.R.id.*;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class WidgetTest {

    ShadowAppWidgetManager host;
    int widget;

    @Before
    public void addWidget() {
        host = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The returned id is what click and line use to find this test's widget.
        widget = host.createWidget(MyWidgetProvider.class, R.layout.realw);
    }

    /** Clicks the keys on the widget; each fires its PendingIntent to the manifest's receiver. */
    void click(int... keys) {
        for (int key : keys) {
            // The view is fetched again for every key, so each press acts on the view as the
            // previous key's update left it.
            host.getViewFor(widget).findViewById(key).performClick();
            // Lets the receiver handle the click and apply its update before the next key.
            ShadowLooper.idleMainLooper();
        }
    }

    String line(int id) {
        View view = host.getViewFor(widget);
        return text(view, id);
    }

    @Test
    public void keysTypeAndEqualEvaluates() {
        click(Button01, Buttonplus, Button02);
        assertEquals("1+2 ", line(textView1));
        click(Buttonegal);
        // 1+2 is evaluated as a double, so the result shows as 3.0.
        assertEquals("3.0", line(textView2));
    }

    @Test
    public void keysStayBoundWhenTheLauncherRebuildsTheWidget() {
        click(Button05, Buttonplus, Button01, Buttonegal, Buttonshift, Button02);
        // Inflates the layout anew and reapplies the stored views, as after a rotation; any key
        // whose click binding was lost would stop working.
        host.reconstructWidgetViewAsIfPhoneWasRotated(widget);
        ViewGroup rows = (ViewGroup) host.getViewFor(widget);
        int keys = 0;
        // Children from index 2 onward are taken as rows of keys; each key must carry a click
        // listener, 43 in all.
        for (int r = 2; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++, keys++) {
                assertTrue(row.getChildAt(k).hasOnClickListeners());
            }
        }
        assertEquals(43, keys);
        // AC then 3 = giving 3.0 shows that the rebound keys still act.
        click(ButtonAC, Button03, Buttonegal);
        assertEquals("3.0", line(textView2));
    }

    @Test
    public void shiftTurnsCosIntoAcos() {
        click(Buttonshift);
        assertEquals("acos", line(Buttoncos));
        click(Buttoncos);
        assertEquals("acos( ", line(textView1));
    }

    @Test
    public void everyImpliedProductIsInserted() {
        // (2)(3)(4) evaluates as 2×3×4 = 24, so adjacent parentheses multiply.
        click(Buttonleftarc, Button02, Buttonrightarc, Buttonleftarc, Button03, Buttonrightarc,
                Buttonleftarc, Button04, Buttonrightarc, Buttonegal);
        assertEquals("24.0", line(textView2));
        // 2(1)+3e evaluates as 2×1 + 3×e ≈ 10.1548; the tolerance allows for the printed double.
        click(ButtonAC, Button02, Buttonleftarc, Button01, Buttonrightarc, Buttonplus, Button03, Buttone, Buttonegal);
        assertEquals(2 + 3 * Math.E, Double.parseDouble(line(textView2)), 1e-9);
    }

    @Test
    public void keysAtTheStartOfALineLeaveIt() {
        // Two left moves put the cursor at the start of the line, where plus and point are not
        // inserted, so only the digits remain.
        click(Button05, Button06, Buttonleft, Buttonleft, Buttonplus, Buttonpoint);
        assertEquals(" 56", line(textView1));
    }

    @Test
    public void fractionKeyLeavesTheFirstZero() {
        click(Buttonsur);
        assertEquals("0", line(textView2));
    }

    @Test
    public void divisionByZeroIsASyntaxError() {
        click(Button01, Buttondiv, button0, Buttonegal);
        assertEquals("Syntax Error", line(textView2));
    }

    @Test
    public void engAndMinusSignActOncePerPress() {
        // 2.5 = followed by one ENG press gives 25.0×10^-1, one engineering step.
        click(Button02, Buttonpoint, Button05, Buttonegal, ButtonENG);
        assertEquals("25.0×10^-1", line(textView2));
        click(ButtonAC, Buttonline);
        assertEquals("- ", line(textView1));
        // The minus key on a cleared line shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
