/*
 * Drives MainActivity's function mode from the keypad under Robolectric with native graphics,
 * checks the Intent it starts, and then runs the started graph screen itself. functionMode and
 * draw must be called in that order. The first switches the Next and = keys to draw and X; the
 * second confirms the X Mode dialog and waits on the background work until an activity start is
 * recorded. drawn is set only inside draw's wait, so every later check reads the screen that draw
 * captured.
 */
package webs.mfkapps.unlimitedcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webs.mfkapps.unlimitedcalcfree.Keys.await;
import static webs.mfkapps.unlimitedcalcfree.Keys.press;
import static webs.mfkapps.unlimitedcalcfree.Keys.text;
import static webs.mfkapps.unlimitedcalcfree.R.id.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {

    MainActivity activity;
    Intent drawn;

    @Before
    public void start() {
        // setup runs create, start, resume and visible, so the keypad views exist and accept
        // touches.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** M, then 2D or 3D in the dimension dialog and its OK. */
    void functionMode(boolean threeD) {
        press(activity, ButtonM);
        // getLatestDialog returns whichever dialog was shown last, so this relies on ButtonM
        // having just shown the dimension dialog.
        Dialog dimension = ShadowDialog.getLatestDialog();
        if (threeD) {
            // Ticking the three box before OK makes the function take X and Y and start the 3D
            // screen; left unticked, the 2D screen is used.
            dimension.findViewById(checkBoxDimensionthree).performClick();
        }
        dimension.findViewById(selectDimension).performClick();
        assertEquals("draw", text(activity, ButtonNext));
        assertEquals("X", text(activity, Buttonegal));
    }

    /** draw, then OK in the X Mode dialog; waits for the started screen. */
    void draw() throws Exception {
        press(activity, ButtonNext);
        Dialog xMode = ShadowDialog.getLatestDialog();
        assertFalse(((CheckBox) xMode.findViewById(checkBoxDeg)).isChecked());
        xMode.findViewById(create).performClick();
        // The loading dialog is still up right after OK, which shows the work runs off the main
        // thread. await then idles the looper until a start is recorded or 10 s pass.
        assertTrue(activity.loadingdialog.isShowing());
        await(() -> (drawn = shadowOf(activity).getNextStartedActivity()) != null);
        assertFalse(activity.loadingdialog.isShowing());
    }

    @Test
    public void drawsXSquaredIn2D() throws Exception {
        functionMode(false);
        // With = relabelled X, these keys type X^(2): the power key opens the exponent's bracket
        // and ) closes it.
        press(activity, Buttonegal, Buttonpuiss, Button02, Buttonrightarc);
        draw();
        assertEquals(myCanvas.class.getName(), drawn.getComponent().getClassName());
        ArrayList<String> x = drawn.getStringArrayListExtra("X"), y = drawn.getStringArrayListExtra("Y");
        // 1009 entries from -50.90 to 49.90 are 1008 steps of 0.1. X is written with two decimals,
        // so indexOf("2.00") finds x = 2, whose Y must be 4.
        assertEquals(1009, x.size());
        assertEquals(1009, y.size());
        assertEquals("-50.90", x.get(0));
        assertEquals("49.90", x.get(1008));
        assertEquals(4, Double.parseDouble(y.get(x.indexOf("2.00"))), 1e-9);
        // The same points are also written to function/XY.txt under external storage; only a
        // non-empty file is required.
        File table = new File(Environment.getExternalStorageDirectory(), "function/XY.txt");
        assertTrue(table.length() > 0);

        myCanvas graph = Robolectric.buildActivity(myCanvas.class, drawn).setup().get();
        ViewGroup content = graph.findViewById(android.R.id.content);
        // The content frame's only child is the layout built in onCreate: the label at 0 and the
        // Graph at 1.
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertEquals("f(X) = X^(2)  ;", ((TextView) layout.getChildAt(0)).getText().toString());
        View curve = layout.getChildAt(1);
        Bitmap picture = Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888);
        curve.draw(new Canvas(picture));
        // the curve passes through the origin: blue at the centre
        int origin = picture.getPixel(curve.getWidth() / 2, curve.getHeight() / 2 - 1);
        assertTrue(Color.blue(origin) > 200 && Color.red(origin) < 100);
    }

    @Test
    public void drawsXAloneIn2DAndYAloneIn3D() throws Exception {
        functionMode(false);
        press(activity, Buttonegal);
        draw();
        ArrayList<String> x = drawn.getStringArrayListExtra("X"), y = drawn.getStringArrayListExtra("Y");
        // For f(X) = X each Y equals its X as a number even though the text differs, as the -7.30
        // and -7.3 pair shows.
        for (int i = 0; i < x.size(); i++) {
            assertEquals(Double.parseDouble(x.get(i)), Double.parseDouble(y.get(i)), 1e-9);
        }
        assertEquals("-7.3", y.get(x.indexOf("-7.30")));
        // AC followed by a second functionMode call shows that 3D can be chosen after a 2D
        // drawing. In 3D, Ans types Y, so f = Y and every z must match its y.
        press(activity, ButtonAC);
        functionMode(true);
        press(activity, ButtonAns);
        draw();
        ArrayList<ThreeDPoints> grid = ((ThreeDPointsList) drawn.getSerializableExtra("dpl")).gettdpList();
        assertEquals(1764, grid.size());
        for (ThreeDPoints p : grid) {
            assertEquals(p.getY(), p.getZ(), 1e-3);
        }
    }

    @Test
    public void undefinedPointsAreMarked() throws Exception {
        functionMode(false);
        // The keys type 1÷X. At X = 0 the Y entry holds the undefined marker instead of a number,
        // while X = 2 still gives 0.5.
        press(activity, Button01, Buttondiv, Buttonegal);
        draw();
        ArrayList<String> x = drawn.getStringArrayListExtra("X"), y = drawn.getStringArrayListExtra("Y");
        assertEquals("-99999.0", y.get(x.indexOf("0.00")));
        assertEquals(0.5, Double.parseDouble(y.get(x.indexOf("2.00"))), 1e-9);
    }

    @Test
    public void unbalancedFunctionDrawsNothing() throws Exception {
        functionMode(false);
        // An opening bracket is left unclosed before Next. OK then ends with a toast and no
        // started screen, so await waits only for the loading dialog to close.
        press(activity, Buttonleftarc, Buttonegal, ButtonNext);
        ShadowDialog.getLatestDialog().findViewById(create).performClick();
        await(() -> !activity.loadingdialog.isShowing());
        assertEquals("can't check (  ) ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawsXTimesYIn3D() throws Exception {
        functionMode(true);
        assertEquals("Y", text(activity, ButtonAns));
        // In 3D, Ans reads Y, so the keys type X*Y and every grid point's z must be x times y.
        press(activity, Buttonegal, Buttonfois, ButtonAns);
        draw();
        assertEquals(myCanvas3D.class.getName(), drawn.getComponent().getClassName());
        ArrayList<ThreeDPoints> grid = ((ThreeDPointsList) drawn.getSerializableExtra("dpl")).gettdpList();
        assertEquals(1764, grid.size());
        for (ThreeDPoints p : grid) {
            // The message names the product, so a failing point shows which x and y produced it.
            assertEquals(p.getX() + "*" + p.getY(), p.getX() * p.getY(), p.getZ(), 1e-3);
        }
        // Deleting the file first makes its non-empty length afterwards prove that building the 3D
        // screen writes it again.
        File points = new File(Environment.getExternalStorageDirectory(), "function/tdp.txt");
        points.delete();
        myCanvas3D screen = Robolectric.buildActivity(myCanvas3D.class, drawn).setup().get();
        assertTrue(screen.renderer != null && points.length() > 0);
        // The GLSurfaceView's parent is the layout, which is the content frame's first child.
        assertEquals(screen.glView.getParent(), ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(0, activity.dimension3);

        // the frame asks GL for one index per vertex of the mesh
        Map<String, Object[]> calls = new HashMap<>();
        // A dynamic proxy implements GL10 and records every call by method name with its
        // arguments. A later call of the same name overwrites an earlier one, so each entry holds
        // the last call of that name in the frame.
        screen.renderer.onDrawFrame((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class}, (gl, method, args) -> calls.put(method.getName(), args)));
        // glVertexPointer's fourth argument is the vertex buffer, which holds three floats per
        // vertex, so capacity / 3 is the vertex count.
        int vertices = ((FloatBuffer) calls.get("glVertexPointer")[3]).capacity() / 3;
        Object[] drawElements = calls.get("glDrawElements");
        // glDrawElements receives mode, count, type and buffer. The count must equal the vertex
        // count, and the highest 16-bit index must be the last vertex, so the mesh reaches every
        // vertex and none beyond it.
        assertEquals(vertices, drawElements[1]);
        assertEquals(GL10.GL_UNSIGNED_SHORT, drawElements[2]);
        ShortBuffer indices = (ShortBuffer) drawElements[3];
        int highest = 0;
        for (int i = 0; i < indices.capacity(); i++) {
            highest = Math.max(highest, indices.get(i));
        }
        assertEquals(vertices - 1, highest);
    }
}
