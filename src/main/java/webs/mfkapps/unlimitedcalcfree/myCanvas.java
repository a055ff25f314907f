/*
 * Shows a label above a custom view that plots the parallel X and Y string lists as a polyline.
 * onCreate reads the three extras once and hands both lists to Graph. Graph keeps references to
 * the lists without changing them and parses them again on every onDraw, so every redraw costs one
 * parse per entry.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Graph screen for f(X). MainActivity.drawCanvas2D hands it "X" and "Y", string lists of the same
 * length, with "-99999.0" marking an undefined point, and "f", the label.
 */
public class myCanvas extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText(getIntent().getStringExtra("f"));
        layout.addView(label);
        // Height 0 with weight 1 gives the graph all the vertical space left under the label, so
        // getWidth and getHeight in onDraw are the graph's own size.
        layout.addView(new Graph(this, getIntent().getStringArrayListExtra("X"),
                getIntent().getStringArrayListExtra("Y")),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /**
     * Draws the axes through the centre, one unit per (width / x range) pixels on both axes, and
     * joins consecutive defined points; an undefined point leaves a gap.
     */
    static class Graph extends View {
        final ArrayList<String> X, Y;
        final Paint axes = new Paint(), curve = new Paint();

        Graph(Context context, ArrayList<String> x, ArrayList<String> y) {
            super(context);
            X = x;
            Y = y;
            setBackgroundColor(Color.WHITE);
            axes.setColor(Color.GRAY);
            curve.setColor(Color.BLUE);
            curve.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            canvas.drawLine(0, cy, getWidth(), cy, axes);
            canvas.drawLine(cx, 0, cx, getHeight(), axes);
            // X needs at least one entry, or get(0) throws. Its first and last entries alone fix
            // the horizontal range, so the list is expected to run from smallest to largest.
            float first = Float.parseFloat(X.get(0)), last = Float.parseFloat(X.get(X.size() - 1));
            // The same factor serves both axes, so units are square. For example, X from -50.9 to
            // 49.9 on a 1008-pixel-wide view gives 1008 / 100.8 = 10 pixels per unit.
            float scale = getWidth() / (last - first);
            boolean joined = false;
            float px = 0, py = 0;
            for (int i = 0; i < X.size(); i++) {
                // The marker is compared as text, so only this exact string breaks the line.
                // Clearing joined makes the next defined point start a new stroke instead of
                // bridging the gap.
                if (Y.get(i).equals("-99999.0")) {
                    joined = false;
                    continue;
                }
                // Points are placed from the centre, not from first, so x = 0 is always the middle
                // column. Y is subtracted because canvas y grows downward: X 2 and Y 4 at scale 10
                // land 20 px right of and 40 px above the centre.
                float x = cx + Float.parseFloat(X.get(i)) * scale;
                float y = cy - Float.parseFloat(Y.get(i)) * scale;
                if (joined) {
                    canvas.drawLine(px, py, x, y, curve);
                }
                px = x;
                py = y;
                joined = true;
            }
        }
    }
}
