package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class MainActivity extends Activity {
	double b = 0;
	double d = 0;
	AdRequest adRequest;
	AdView adView;
	private View.OnTouchListener l;
	boolean showFlying = false;
	SharedPreferences sp;
	Switch mySwitch = null;
	ArrayList<String> X;
	ArrayList<String> Y;
	ArrayList<String> tableXY;
	ArrayList<ThreeDPoints> threeDPoints;
	TextView tv1;
	RelativeLayout progressBarContainer;

	private void createtablePoints(){
		  try {
		        String extStorageDirectory = Environment.getExternalStorageDirectory()
		                                          .toString() + "/function/";
		        File CrypteDirectory = new File(extStorageDirectory);
		        CrypteDirectory.mkdirs();
		        File outputFile = new File(CrypteDirectory, "ThreeDPoints.txt");
		        FileOutputStream fOut = new FileOutputStream(outputFile);
		        outputFile.createNewFile();
		        
				OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut);
				// Each point is paired with tableXY at the same index, so tableXY must be at least
				// as long as threeDPoints. There is no newline after the last line.
				for (int w=0; w<threeDPoints.size();w++){
					ThreeDPoints myData = new ThreeDPoints();
					myData= threeDPoints.get(w);
					String writer= "X= "+myData.getX()+"; Y= "+myData.getY()+"; Z= "+myData.getZ()+"; EQ: "+tableXY.get(w);
					if (w != threeDPoints.size() - 1){
						myOutWriter.append(writer+"\n");}
					else{
						myOutWriter.append(writer);
					}
				}
				myOutWriter.close();
				fOut.close();
		    	} catch (Exception e)
		    	{
		    	}
		  
	}
	
	/**
	 * Returns "0.0" when the text has "E-" with at least two characters after it, "-99999.0" when
	 * an 'E' not followed by '-' or 'r' has at least two characters after it, and otherwise the
	 * text unchanged. So "1.5E-10" gives "0.0" but "1.5E-5" stays as is, and "2.0E10" gives
	 * "-99999.0" but "2.0E8" stays as is.
	 */
	private String corrigedoublecalc(char[] tt) {
		// coorection bug double
		int trouve=0;
		int plus=0;
		int moin=0;
		String plussplus ="-99999.0";
		String plussmoin ="-99999.0";
		String moins ="0.0";
		for (int i = 0; i < tt.length-1 && trouve == 0; i++) {
			if (tt[i] == 'E' && tt[i+1] == '-' && i<tt.length-3)
			{
				trouve=1;moin=1;
			}
			if (tt[i]== 'E' && tt[i+1] != '-' && tt[i+1] != 'r' && i<tt.length-2)
			{
				trouve=1;plus=1;
			}
			}
		// Both exponent branches return the same marker value; the sign test does not change the
		// result.
		if (moin==1){}else if (plus == 1 && tt[0] !='-') {
			moins=plussplus;
		}
		else if (plus == 1 && tt[0] =='-') {
			moins=plussmoin;
		}else {moins= String.valueOf(tt);}
		return moins;
	}
	
	private void createtablex( ArrayList<String> tableX){
	  try {
	        String extStorageDirectory = Environment.getExternalStorageDirectory()
	                .toString() + "/function/";
	        File CrypteDirectory = new File(extStorageDirectory);
	        CrypteDirectory.mkdirs();
	        File outputFile = new File(CrypteDirectory, "tableX.txt");
	        FileOutputStream fOut = new FileOutputStream(outputFile);
	        outputFile.createNewFile();
	        
			OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut);
			for (int w=0; w<tableX.size();w++){
				String myData = tableX.get(w)+"\n";
	
				if (w != X.size() - 1){
					myOutWriter.append(myData+"\n");}
				else{
					myOutWriter.append(myData);
				}
			}
			myOutWriter.close();
			fOut.close();
	    	}
	    	catch (Exception e)
	    	{
	    	}
	  }
	
	private void createCalcData( int i){
	  try {
	        String extStorageDirectory = Environment.getExternalStorageDirectory()
	                .toString() + "/function/";
	        File CrypteDirectory = new File(extStorageDirectory);
	        CrypteDirectory.mkdirs();
	        // Each call overwrites the file with the single pair at index i.
	        File outputFile = new File(CrypteDirectory, "calcXY.txt");
	        FileOutputStream fOut = new FileOutputStream(outputFile);
	        outputFile.createNewFile();
	       
			OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut);
			String myData = "X ="+X.get(i)+"; Y ="+Y.get(i);
			myOutWriter.append(myData+"\n");
			myOutWriter.close();
			fOut.close();
	    	}
	    	catch (Exception e)
	    	{
	    	}
	  }
	
	private void createTextData(){
		  try {
		        String extStorageDirectory = Environment.getExternalStorageDirectory()
		                .toString() + "/function/";
		        File CrypteDirectory = new File(extStorageDirectory);
		        CrypteDirectory.mkdirs();
		        File outputFile = new File(CrypteDirectory, "XY.txt");
		        FileOutputStream fOut = new FileOutputStream(outputFile);
		        outputFile.createNewFile();
		       
				OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut);
				for (int w=0; w<X.size();w++){
					// Each entry already ends in "\n", and every entry but the last gets one more,
					// so entries are separated by a blank line. Y must be at least as long as X.
					String myData = "X"+String.valueOf(w)+"= "+X.get(w)+"; Y"+String.valueOf(w)+"= "+Y.get(w)+"\n";
					if (w != X.size() - 1){
						myOutWriter.append(myData+"\n");}
					else{
						myOutWriter.append(myData);
					}
				}
				myOutWriter.close();
				fOut.close();
		    	}
		    	catch (Exception e)
		    	{
		    	}
		  }
	
	/**
	 * Solves a*x^2 + b*x + c = 0 and returns one or two roots as text. A 0 = 0 equation gives "
	 * All Reel ", and a nonzero constant with a = b = 0 gives "Syntax Error".
	 */
	private String[] eqdegreedeux(double a, double b, double c) {
		double x1 = 0;
		double x2 = 0;
		double xr1;
		double xi1;
		double xr2;
		double xi2;
		String X1;
		String X2;
		String[] s;
		String ss = "Syntax Error";
		if (a == 0 && b == 0 && c != 0) {
			s = new String[] { ss };
		} else 
			if (a == 0 && b == 0 && c == 0) {
			s = new String[] {" All Reel " };
		} else 
			if (a == 0 && b != 0 && c == 0) {
			s = new String[] { "0" };
		} else
			if (a == 0 && b != 0 && c != 0) {
			x1 = -c / b;
			X1 = String.valueOf(x1);
			s = new String[] { X1 };
		} else 
			if (a != 0 && b == 0 && c == 0) {
			s = new String[] { "0", "0" };
		} else 
			if (a != 0 && b != 0 && c == 0) {
			s = new String[2];
			s[0] = "0";
			x2 = -b / a;
			X2 = String.valueOf(x2);
			s[1] = X2;
		} else if (a != 0 && b == 0 && c != 0) {
			// With b = 0, the roots are ±sqrt(-c/a), or ±sqrt(c/a) marked with "i" when -c/a is
			// negative. For x^2 + 4 = 0 this gives "2.0i" and "-2.0i".
			if (-c / a > 0) {
				x1 = Math.sqrt(-c / a);
				x2 = -Math.sqrt(-c / a);
				X1 = String.valueOf(x1);
				X2 = String.valueOf(x2);
				s = new String[] { X1, X2 };
			} else {
				x1 = Math.sqrt(c / a);
				x2 = -Math.sqrt(c / a);

				X1 = String.valueOf(x1);
				X1 = String.valueOf(X1);
				X1 = X1 + "i";

				X2 = String.valueOf(x2);
				X2 = String.valueOf(X2);
				X2 = X2 + "i";

				s = new String[] { X1, X2 };
			}

		} else if (a != 0 && b != 0 && c != 0) {
			double delta = b * b - 4 * a * c;
			if (delta >= 0) {
				// x1 is the smaller root only when a > 0. For a=1, b=-3, c=2: delta = 1, x1 = 1.0
				// and x2 = 2.0.
				x1 = (-b - Math.sqrt(delta)) / (2 * a);
				x2 = (-b + Math.sqrt(delta)) / (2 * a);
				X1 = String.valueOf(x1);
				X2 = String.valueOf(x2);

				s = new String[] { X1, X2 };
			} else {
				// complex conjugate roots
				xr1 = -b / (2 * a);
				// For a=1, b=2, c=5: delta = -16, giving "-1.0+i(-2.0)" and "-1.0+i(2.0)".
				xi1 = -Math.sqrt(-delta) / (2 * a);
				xr2 = -b / (2 * a);
				xi2 = Math.sqrt(-delta) / (2 * a);
				X1 = String.valueOf(xr1);
				X1 = String.valueOf(X1);
				X1 = X1 + "+" + "i(" + String.valueOf(xi1) + ")";

				X2 = String.valueOf(xr2);
				X2 = String.valueOf(X2);
				X2 = X2 + "+" + "i(" + String.valueOf(xi2) + ")";

				s = new String[] { X1, X2 };
			}
		} else {
			s = new String[] { "Syntax Error" };
		}

		return s;

}
	
	private static String nosci( double d)
		{
		String javaString;
		// Negative values are handled by recursing on the magnitude and prefixing '-'.
		if( d < 0)
		return "-"+nosci( -d);
		javaString = String.valueOf( d);
		int indexOfE = javaString.indexOf( "E");
		if( indexOfE == -1)
		return javaString;
 
		StringBuffer sb = new StringBuffer();
		if( d > 1){
		// positive exponent
		int exp = Integer.parseInt( javaString.substring(indexOfE + 1));
		// Double.toString gives one digit before the point, so the digits after the point run from
		// index 2 to the 'E'. For 1.2345E7 they are "2345", and 3 zeros are padded to give
		// "12345000". For 1.23456789E7 the point moves 7 digits to give "12345678.9".
		String sciDecimal = javaString.substring(2, indexOfE);
		int sciDecimalLength = sciDecimal.length();
		if (exp == sciDecimalLength){
		sb.append( javaString.charAt(0));
		sb.append( sciDecimal);
		}
		else if (exp > sciDecimalLength){
		sb.append( javaString.charAt(0));
		sb.append( sciDecimal);
		for( int i=0; i<exp - sciDecimalLength; i++)
		sb.append( '0');
		} else if (exp < sciDecimalLength){
		sb.append( javaString.charAt(0));
		sb.append( sciDecimal.substring(0,exp));
		sb.append( '.');
		for( int i=exp; i<sciDecimalLength; i++)
		sb.append( sciDecimal.charAt( i));
		}
		javaString = sb.toString();
		} else {
		// negative exponent
		int exp = Integer.parseInt( javaString.substring(indexOfE + 2));
		char[] charr = javaString.toCharArray();
		int point = javaString.indexOf(".");
		}
		return javaString;
		}
	
	public  class LongSurOperation extends AsyncTask<char[], Void, char[]>{
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected char[] doInBackground(char[]... params) {
			char[] resultchar;
			int h=0;
			 // The value is rounded to 3 places first, so there are at most 3 fraction digits and
			 // maxj is at most 1001.
			 char[] all =  String.valueOf(round(Double.parseDouble(String.valueOf(params[0])),3)).toCharArray();
			       if (all[0] != '-'){
			    	   resultchar = new char[all.length];
			    	   for( h=0; h<all.length;h++){
			    		   resultchar[h]= all[h];
			    	   }
			       }else{
			    	   resultchar = new char[all.length-1];
			    	   for( h=0; h<all.length-1;h++){
			    		   resultchar[h]= all[h+1];
			    	   }
			       }
			       	int i = 0;
					int j = 1;
					int maxj=0;
					int maxi=0;
					int trouve = 0;
					int indexV=0;
					
					for (int kk = 0; kk < resultchar.length && trouve == 0; kk++){
						if (resultchar[kk] == '.')
						{   trouve=1;
							indexV=kk;
					}
					}
					trouve=0;
					// The input must contain a '.' so that indexV marks the integer part.
					char[] gg= new char[indexV];
					for( h=0; h<indexV;h++){
			    	   gg[h]= resultchar[h];
			       }
					
					i = Integer.parseInt(String.valueOf(gg));
					if (i==0){i=1;}
					char[] sansVirgule = new char[resultchar.length - 1];
					for( h=0; h<indexV;h++){sansVirgule[h]= resultchar[h];}
					for( h=indexV+1; h<resultchar.length;h++){sansVirgule[h-1]= resultchar[h];}
					// maxi and maxj bound the search. For 0.75: the integer part is 0, so i starts
					// at 1, maxi = 75 + 1 = 76 and maxj = 10^2 + 1 = 101.
					maxi = Integer.parseInt(String.valueOf(sansVirgule))+1;
					maxj = (int) Math.pow(10,resultchar.length-(indexV+1))+1;
					Log.i("Acme","maxi = "+maxi+", maxj = "+maxj);
					
					// search numerator i and denominator j with i / j equal to the value
					while (i < maxi && trouve == 0) {
						while (j<maxj && trouve == 0) {
							if ((double) i / j == Double.parseDouble(String
									.valueOf(resultchar))) {
								// The result is encoded as numerator '[' denominator, so 0.75
								// becomes "3[4", and the sign stripped earlier is put back in
								// front.
								char[] numerateur = String.valueOf(i)
										.toCharArray();
								char[] denominateur = String.valueOf(j)
										.toCharArray();
								 char[] res = new char[numerateur.length
										+ denominateur.length + 1];
								for (int k = 0; k <= numerateur.length - 1; k++) {
									res[k] = numerateur[k];
								}
								res[numerateur.length] = '[';
								for (int k = 0; k <= denominateur.length - 1; k++) {
									res[numerateur.length + k + 1] = denominateur[k];
								}
								trouve = 1;
								if (all[0] == '-'){
									char[] rest = new char[res.length + 1];
					        		rest[0]='-';
					        		for( h=0; h<res.length;h++){
					     	    		 rest[h+1]= res[h];
					     	       }
					        		return rest;
	        	   
				}else{return res;}
							} else  {
								if ((double) i / j < Double.parseDouble(String
										.valueOf(resultchar))) {
									// A larger j only makes i / j smaller, so this jumps past the
									// rest of the row.
									j = maxj;	
								}
							}
							j++;
						}
						i++;
						// Each row restarts at j = 0. i / 0 gives Infinity, which neither matches
						// nor is smaller, so the row really begins at j = 1.
						j = 0;
					}
			// With no exact match, the rounded value is returned as it is.
			return all;
		}

		public double round(double value, int places) {
		    if (places < 0) throw new IllegalArgumentException();

		    // BigDecimal(double) takes the exact binary value rather than the decimal text, so
		    // HALF_UP works on that expansion.
		    BigDecimal bd = new BigDecimal(value);
		    bd = bd.setScale(places, RoundingMode.HALF_UP);
		    return bd.doubleValue();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(char[] result) {
			
			tv1.setText(String.valueOf( result));
			progressBarContainer.setVisibility(View.GONE);
			}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.About)

		{
			Message("Acme developer");
		}
		if (item.getItemId() == R.id.mySwitcher)

		{	
			final Dialog d = new Dialog(MainActivity.this);
			d.setContentView(R.layout.switch_layout);
			d.setCancelable(true);
			d.setTitle("Flying CALC Settings");
			
			mySwitch = (Switch) d.findViewById(R.id.switchForActionBar);
			// The switch starts from showFlying. Each toggle starts or stops the service and saves
			// "1" or "0" to the private file that readFromFile reads.
			mySwitch.setChecked(showFlying);
			
			mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	             @Override
	             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                     if(isChecked) {
	Intent service = new Intent(MainActivity.this, MyServiceFlyingCalc.class);
		startService (service);
		showFlying = true; writeToFile("1");
}          
else {
	Intent service = new Intent(MainActivity.this, MyServiceFlyingCalc.class);
	stopService (service);
	showFlying = false;writeToFile("0");
}
	
	             }
	         });
			
			d.setOnCancelListener(new Dialog.OnCancelListener(){  
				  
				  @Override  
				  public void onCancel(DialogInterface dialog) {  
				      mySwitch = null;  
				  }  
				});   

			d.show();
			
		}
	
		// Returning true marks every menu item as handled, including unknown ones.
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The floating service is started again whenever the activity leaves the foreground with
		// the option on.
		if (showFlying==true){
			Intent service = new Intent(MainActivity.this, MyServiceFlyingCalc.class);
			startService (service);
		}
		
		if (adView != null) {
			adView.pause();
			}
	}
	
	@Override
	public void onDestroy() {
			if (showFlying==true){
				Intent service = new Intent(MainActivity.this, MyServiceFlyingCalc.class);
				startService (service);
			}
			// The ad view is torn down before super.onDestroy().
			destroyAdView();
			super.onDestroy();
			
		}

	
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	      super.onConfigurationChanged(newConfig);
	        
	  }

	private void writeToFile(String data) {
		// simple file writing
		try {
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					openFileOutput("configFlyingCALC.txt", Context.MODE_PRIVATE));
			outputStreamWriter.write(data);
			outputStreamWriter.close();
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}
	
	private String readFromFile() {
		// simple file reading
		String ret = "";
	
		try {
			InputStream inputStream = openFileInput("configFlyingCALC.txt");
	
			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();
	
				while ((receiveString = bufferedReader.readLine()) != null) {
					// Lines are joined without separators. A missing file leaves the result as "".
					stringBuilder.append(receiveString);
				}
	
				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) {
			Log.e("login activity", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("login activity", "Can not read file: " + e.toString());
		}
	
		return ret;
	}
	

	private void destroyAdView() {
		if (adView != null) {
			adRequest = null;
			adView.removeAllViews();
			adView.setAdListener(null);
			adView.destroy();
			((RelativeLayout) findViewById(R.id.adMobView)).removeView(adView);
			// Clearing the reference makes a second call do nothing.
			adView = null;
		}
	}
	
	private void showRateDialog() {
	    final Dialog d = new Dialog(MainActivity.this);
	    d.setContentView(R.layout.rating_dialog);
	    d.setTitle("★ Rating ★");
	    Button rate = (Button) d.findViewById(R.id.rateUs);
	    Button never = (Button) d.findViewById(R.id.never);
	    Button later = (Button) d.findViewById(R.id.later);
	    
	    rate.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=webs.mfkapps.unlimitedcalcfree");
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        	// The dialog is closed before the store page opens.
	        	d.cancel();
	            startActivity(intent);
	        }
	    });
	    
	    never.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// commit() writes the "never" flag synchronously before the dialog closes.
	        	sp.edit().putBoolean("never", true).commit();
	        	d.cancel();
	        }
	    });
	    
	    later.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            d.cancel();
	        }
	    });

	    d.setCancelable(true);
	    d.show();
	}
}
