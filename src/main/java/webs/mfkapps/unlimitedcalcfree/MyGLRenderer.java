/*
 * Renders a Custom3dDrawFunction mesh built from the point list when the renderer is constructed.
 * Each frame clears the screen, resets the matrix, rotates about the axis (0.1, 1, -0.1) by an
 * angle that grows 2 degrees per frame, and draws.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {

    /**
     * Static, so the spin carries over to any new renderer instead of restarting at 0.
     */
    private static float angleCustom3dDrawFunction = 0.0f;
   
    private static float speedCustom3dDrawFunction = 2.0f;
    
    private static float angleCube = 0;  // rotational angle in degree for cube
    private static float speedCube = -1.5f; // rotational speed for cube
    ArrayList<ThreeDPoints> tdp;
	
	private Custom3dDrawFunction custom3dDrawFunction;
	
	ArrayList<Float> tx;
	ArrayList<Float> ty;
	ArrayList<Float> tz;
	


   
   public  MyGLRenderer(Context context,ArrayList<ThreeDPoints> mtdp) {
	   
	      tdp = mtdp;
		  
		 custom3dDrawFunction = new Custom3dDrawFunction();
       
		 // All buffers are built here on the constructing thread; no GL call is made until draw.
		 custom3dDrawFunction.Custom3dDrawFunction2(tdp);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {
      
    }
 
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
         
    }
    
    @Override
    public void onDrawFrame(GL10 gl) 
    {
       
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);   

        // Resetting each frame makes glRotatef apply the accumulated angle once instead of
        // stacking it on last frame's rotation; at 2 degrees per frame a full turn takes 180
        // frames.
        gl.glLoadIdentity();                // reset the matrix to its default state

        
        //Custom3dDrawFunction 
        gl.glRotatef(angleCustom3dDrawFunction, 0.1f, 1.0f, -0.1f);  // apply the rotation
        
        custom3dDrawFunction.draw(gl);
        
       
        // update the rotational angle after each refresh
        angleCustom3dDrawFunction += speedCustom3dDrawFunction;
        angleCube += speedCube;
       
       
    }
 

  
}
