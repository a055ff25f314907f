/*
 * Turns a list of 3D points into a triangle mesh and draws it with OpenGL ES 1.x client arrays.
 * Custom3dDrawFunction2 stores the list, writes it to a text file, expands it into vertices,
 * indices and colours, then copies those into direct buffers; the other setter loads ready-made
 * arrays instead. draw reads only the buffers and the index count, so one of the two setters must
 * run first.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Custom3dDrawFunction {
	 private FloatBuffer vertexBuffer;
	 private FloatBuffer colorBuffer;
	 private ShortBuffer indexBuffer;
	 private float colors[];
	 private short indices[];
	 private float[] vertices;
	 /**
	  * Working list of x, y, z floats, six points per grid cell; transformtoVertices only appends
	  * to it, so it must be a fresh list before each call.
	  */
	 ArrayList<Float> tvxyz;
	 ArrayList<ThreeDPoints> tdp;
	 
	 private void transformtoVertices (){
		
		 // Each step takes points i, i+1, i+42 and i+43, so a list laid out in rows of 42 gives
		 // two triangles per cell, (i, i+1, i+42) and (i+1, i+42, i+43); stopping 43 short keeps
		 // i+43 inside the list.
		 for( int i=0 ; i<(tdp.size())-43 ; i++)
		 { 
			 tvxyz.add(tdp.get(i).getX());
			 tvxyz.add(tdp.get(i).getY());
			 tvxyz.add(tdp.get(i).getZ());
			 
			 tvxyz.add(tdp.get(i+1).getX());
			 tvxyz.add(tdp.get(i+1).getY());
			 tvxyz.add(tdp.get(i+1).getZ());
			 
			 tvxyz.add(tdp.get(i+42).getX());
			 tvxyz.add(tdp.get(i+42).getY());
			 tvxyz.add(tdp.get(i+42).getZ());
			 
			 tvxyz.add(tdp.get(i+1).getX());
			 tvxyz.add(tdp.get(i+1).getY());
			 tvxyz.add(tdp.get(i+1).getZ());
			 
			 tvxyz.add(tdp.get(i+42).getX());
			 tvxyz.add(tdp.get(i+42).getY());
			 tvxyz.add(tdp.get(i+42).getZ());
			 
			 tvxyz.add(tdp.get(i+43).getX());
			 tvxyz.add(tdp.get(i+43).getY());
			 tvxyz.add(tdp.get(i+43).getZ());
		 }
		 Log.d("Custum","Apres Add tvxyz");
		 vertices= new float[tvxyz.size()];
		
		int u=0;		
		for (Float f : tvxyz) {
		
			
			// Coordinates are scaled down tenfold, so 25 becomes 2.5; a null element becomes NaN.
			vertices[u++] = (f != null ? f.floatValue()/10 : Float.NaN);
			
		}
		// Logs only the first thousandth of the array: 30978 floats log 30 entries.
		for(int i=0;i<(vertices.length/1000) ; i++){
			Log.d("Check vertices : ", "Vertices " + i + "= " + vertices[i]);
		}
		
		 // One index per vertex (3 floats), held as short: the 42 × 42 grid gives 10326.
		 indices= new short[vertices.length/3];
		 for(int i=0;i<indices.length;i++){
			 indices[i]=(short)i;
		 }
		 // Four RGBA floats per vertex; each step of 8 fills two vertices, blue then green, so
		 // colours alternate along the vertex list.
		 colors =new float[vertices.length*4/3];
		 //Trianglecolorsvalur
		 for(int i=0;i<colors.length-7;i=i+8){
		 colors[i]=0.0f;//R
		    colors[i+1]=0.0f;//G
		    colors[i+2]=1.0f;//B
		    colors[i+3]=1.0f;//A
		    
		    colors[i+4]=0.0f;
		    colors[i+5]=1.0f;
		    colors[i+6]=0.0f;
		    colors[i+7]=1.0f;
		 
		 }
	 }

	    /**
	     * Order matters: tdp must be set before createtablePoints reads it, and tvxyz must be
	     * created before transformtoVertices appends to it.
	     */
	    public void Custom3dDrawFunction2(ArrayList<ThreeDPoints> mtdp)
	    {
	  	 
	  	 tdp= mtdp;
	  	 createtablePoints();
	  	 tvxyz = new ArrayList<Float>();
	  	 transformtoVertices();
	       // a float has 4 bytes so we allocate for each coordinate 4 bytes
	       ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
	       // Native order lets GL read the floats exactly as the CPU wrote them, and a direct
	       // buffer keeps them outside the Java heap.
	       vertexByteBuffer.order(ByteOrder.nativeOrder());
	       
	       // view the byte buffer as floats
	       vertexBuffer = vertexByteBuffer.asFloatBuffer();
	     
	       // fill the vertexBuffer with the vertices
	       vertexBuffer.put(vertices);
	        
	      
	       // put leaves the position at the end, so rewinding to 0 makes GL read from the first
	       // vertex.
	       vertexBuffer.position(0);
	       
	       ByteBuffer colorByteBuffer = ByteBuffer.allocateDirect(colors.length * 4);
	       colorByteBuffer.order(ByteOrder.nativeOrder());
	       
	       // view the byte buffer as floats
	       colorBuffer = colorByteBuffer.asFloatBuffer();
	         
	       // fill the colorBuffer with the colors
	       colorBuffer.put(colors);
	        
	       // set the cursor position to the beginning of the buffer
	       colorBuffer.position(0);
	 
	       indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
	       indexBuffer.put(indices);
	    
	       indexBuffer.position(0);
	    }
	    
	    /**
	     * Replaces the arrays and the direct buffers that draw reads from them.
	     */
	    public void Custom3dDrawFunction(float[] vertices,float[] colors, short[] indices){
	    	
	    	this.vertices = vertices;
	 	    this.colors = colors;
	 	    this.indices = indices;
	 	    // put copies the arrays' contents, so later changes to the caller's arrays don't reach
	 	    // the buffers; indices.length still gives draw its count.
	 	    vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	 	    vertexBuffer.put(vertices).position(0);
	 	    colorBuffer = ByteBuffer.allocateDirect(colors.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	 	    colorBuffer.put(colors).position(0);
	 	    indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
	 	    indexBuffer.put(indices).position(0);
	    }
	    /**
	     * Points GL at the three buffers and draws indices.length vertices as separate triangles.
	     * It then turns the client arrays off again so later drawing doesn't pick them up.
	     */
	    public void draw(GL10 gl) {
	    	
	    	gl.glFrontFace(GL10.GL_CCW);
	    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			
			// Enable the color array buffer to be used during rendering.
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

			// Indices are read as unsigned shorts, so a value cast past 32767 still reaches
			// vertices up to 65535.
			gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);

			// Disable the vertices buffer.
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			
			// Disable the colors buffer.
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	    }
	    private void createtablePoints(){
	   	

		 	 // Writes one line "X= …; Y= …; Z= …" per point to function/tdp.txt in external
		 	 // storage, with no newline after the last. Any failure is swallowed, so unwritable
		 	 // storage doesn't stop the mesh from being built.
		 	 try {
		 			String path = Environment.getExternalStorageDirectory().toString()+"/function/";
		 			File functionDirectory = new File(path);
		 	        functionDirectory.mkdirs();		 	        
		 	        File f = new File(functionDirectory,"tdp.txt");
		 	
		 	        FileOutputStream fOut = new FileOutputStream(f);
		 	        f.createNewFile();
		 	        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

		 	        //loop through the points and write each one on its own line
		 	        for (int w = 0; w < tdp.size(); w++) {
		 	        	ThreeDPoints myData = tdp.get(w);
		 	        	String writer = "X= " + myData.getX() + 
		 	        					"; Y= " + myData.getY() + 
		 	        					"; Z= " + myData.getZ();
		 	        	if (w!=(tdp.size()-1)){
		 	        		myOutWriter.append(writer + "\n");
		 	        	}
		 	        	else {
		 	        		myOutWriter.append(writer);
		 	        	}
		 	        }

		 	        myOutWriter.close();
		 	        fOut.close();

		 			}
		 			catch (Exception le){
		 			}
	   }
}
