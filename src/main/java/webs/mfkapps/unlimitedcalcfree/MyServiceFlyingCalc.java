/*
 * Keeps one FlyingRealView overlay on screen as a started service. onCreate registers a receiver
 * for configuration changes and the overlay's stop action, starts a thread that sleeps in 50 ms
 * steps until interrupted, and builds the overlay. Every start command and every configuration
 * change tears the overlay down and rebuilds it at the current display size. Stopping unregisters
 * the receiver, removes the overlay and writes "0" to a private file.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class MyServiceFlyingCalc extends Service
{
	private WindowManager windowManager;
	private Thread thread;
	private static final String TAG = "MyService";
	private FlyingRealView fc = null;
	/**
	 * This system action reaches only receivers registered at run time, which is why it is
	 * registered in onCreate (and unregistered in onDestroy).
	 */
	private static final String BCAST_CONFIGCHANGED = "android.intent.action.CONFIGURATION_CHANGED";
    private static final String STOP_SERVICE = "webs.mfkapps.unlimitedcalc.stopflyingservice";
	
    @Override
	public void onCreate()
	{
        
        IntentFilter iff = new IntentFilter();
        iff.addAction(BCAST_CONFIGCHANGED);
        iff.addAction(STOP_SERVICE);
        registerReceiver(mBroadcastReceiver, iff);
        
        
        thread = new Thread()
    	{
    		@SuppressLint("Wakelock")
			@Override
    		public void run()
    		{
    			try {
    				while(true)
    				{
    					sleep(50);
	    			}
	    		}catch(InterruptedException e){
	    			e.printStackTrace();
	    		}
	    	}
	    };
	    thread.start();
    	
	    //initializing windows and views
	    addView();
	    
	    
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		
		if (fc == null){
			addView();
		}
		else{
			fc.removeThis();
			fc=null;
			addView();
	    	}
	    	
		
		// START_STICKY asks the system to recreate the service after it is killed and call
		// onStartCommand again with a null intent; the overlay is rebuilt either way.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null: the service is only started, never bound.
		return null;
	}
	
	/**
	 * Reads the display size now, so after a rotation the width and height follow the new
	 * orientation; the old overlay is removed first so only one exists.
	 */
	public void addView(){
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE); 
		
		Display display = windowManager.getDefaultDisplay();
    	Point p = new Point();
    	display.getSize(p);
    	int width = p.x;
    	int height = p.y;
    	
    	if (fc!=null)
    	{
			fc.removeThis();
			fc=null;
    	}
	    
	    fc = new FlyingRealView(this,width, height,windowManager);
	    
	    
		
	}
	
	private void writeToFile(String data) {
		try {
			// MODE_PRIVATE replaces any earlier content of the file in app-private storage.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("configFlyingCALC.txt", Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		}
		catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		} 
	}
	
	
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent myIntent) {
                if (myIntent.getAction().equals(BCAST_CONFIGCHANGED)){
                	
                	addView();
                	
            	} else if (myIntent.getAction().equals(STOP_SERVICE)){
            		MyServiceFlyingCalc.this.stopSelf();
            	}
               
        }
	};
	
	@Override
	public void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		fc.removeThis();
		fc = null;
		writeToFile("0");
		super.onDestroy();
	}
}
