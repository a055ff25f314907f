/*
 * Reads the serialized point grid from the starting Intent and passes its list to a MyGLRenderer.
 * It then shows a GLSurfaceView driven by that renderer under the function label. onPause and
 * onResume are forwarded to the surface view, so its rendering pauses and resumes with the
 * activity.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drawing screen for f(X,Y). MainActivity.drawCanvas3D hands it "dpl", the grid of points with z
 * filled, and "f", the label; MyGLRenderer builds the mesh and GL draws it.
 */
public class myCanvas3D extends Activity {

    GLSurfaceView glView;
    MyGLRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present and of this type, or the cast or the gettdpList call fails
        // before any view exists.
        ThreeDPointsList list = (ThreeDPointsList) getIntent().getSerializableExtra("dpl");
        renderer = new MyGLRenderer(this, list.gettdpList());
        glView = new GLSurfaceView(this);
        // The renderer is set once, before the view joins the layout, as GLSurfaceView requires.
        glView.setRenderer(renderer);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText(getIntent().getStringExtra("f"));
        layout.addView(label);
        layout.addView(glView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }
}
