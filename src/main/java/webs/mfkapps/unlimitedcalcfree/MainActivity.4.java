package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import java.util.ArrayList;

public class MainActivity extends Activity {

	TextView tv1;
	TextView tv2;
	String functionToDraw="";

	ArrayList<String> X;
	ArrayList<String> Y;
	ArrayList<String> Z;
	ArrayList<String> tableXY;
	ArrayList<ThreeDPoints> threeDPoints;
	int dimension3 = 0;
	Calc cc;

	// Trigonometry
	double deg = 1;
	/**
	 * 180/π. Sample values are multiplied by deg, so this factor or 1 is what the expression
	 * actually receives.
	 */
	double degtorad = 57.29577951308232;

	int ENG = 0;
	int canegal = 0;

    public ProgressDialog loadingdialog;
	/**
	 * Built during Activity construction on the main thread, so handleMessage runs on the main
	 * looper even when the message comes from a worker thread.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Solves the 3x3 system by elimination. It returns {x, y, z} as strings, or whatever eqdeux
	 * returns when that 2x2 step fails.
	 */
	private String[] eqtrois(double a11,double b11,double c11,double d11,double a22,double b22,double c22,double d22,double a33,double b33,double c33,double d33) {
		// Eliminate x to reduce the 3x3 system to a 2x2 system in y and z
		String[] s=eqdeux(a22*b11-a11*b22,a22*c11-a11*c22,a22*d11-a11*d22, a33*b22-a22*b33,a33*c22-a22*c33,a33*d22-a22*d33); 
		if (s[0]!="Syntax Error") {
			double x=0,y=Double.parseDouble(s[0]);
			double z=Double.parseDouble(s[1]);
			// x is back-substituted from every row whose x coefficient is nonzero, so the last
			// such row wins. If a11, a22 and a33 are all 0, x stays 0.
			if (a11!=0){
				x=(d11-b11*y-c11*z)/a11;
			}
			if (a22!=0){
				x=(d22-b22*y-c22*z)/a22;
			}
			if (a33!=0){
				x=(d33-b33*y-c33*z)/a33;
			}
			s=new String[]{String.valueOf(x), s[0],s[1]};
		}
		return s;
		}
	private void showPaid() {
		final Dialog d = new Dialog(MainActivity.this);
		d.setContentView(R.layout.trypaid);
		d.setTitle("Try Full version");
		d.setCancelable(true);
		TextView tvpaid = (TextView) d.findViewById(R.id.tvpaid);
		Button b = (Button) d.findViewById(R.id.create);
		tvpaid.setMovementMethod(LinkMovementMethod.getInstance());

		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=webs.mfkapps.unlimitedcalc"));
				startActivity(browserIntent);
				d.dismiss();
			}
		});

		d.show();
	}

	private void showXMode() {
		final Dialog d = new Dialog(MainActivity.this);
		d.setContentView(R.layout.yesnoradian);
		d.setTitle("X Mode");
		d.setCancelable(true);

		Button b = (Button) d.findViewById(R.id.create);

		final CheckBox cbRad = (CheckBox) d.findViewById(R.id.checkBoxRad);
		final CheckBox cbDeg = (CheckBox) d.findViewById(R.id.checkBoxDeg);

		// Unchecking the radian box resets the factor to 1. Checking the degree box only ever sets
		// 1 and never restores the other factor.
		cbRad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cbRad.isChecked()) {
					deg = degtorad;
				} else {
					deg = 1;
				}
			}
		});
		cbDeg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cbDeg.isChecked()) {
					deg = 1;
				}
			}
		});

		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();

				// The dialog is dismissed first, then startScan shows the progress dialog.
				startScan();
			}
		});

		d.show();
	}


	private void drawCanvas2D() {
		Intent intent = new Intent(MainActivity.this, myCanvas.class);
		intent.putStringArrayListExtra("X", X);
		intent.putStringArrayListExtra("Y", Y);
		intent.putExtra("f",functionToDraw);
		startActivity(intent);

	}

	
	private void drawCanvas3D() {
		// Nothing is started until replaceXY has filled the point list.
		if (threeDPoints!=null){
			ThreeDPointsList tdpl=new ThreeDPointsList();
			tdpl.setThreeDPointsList(threeDPoints);    
			Intent intent = new Intent(MainActivity.this, myCanvas3D.class);
			Log.d("Intent","Avant put Extra");
			intent.putExtra("dpl",tdpl);
			intent.putExtra("f",functionToDraw);
			Log.d("Intent","Apres put Extra");
			startActivity(intent);
			Log.d("Intent","Apres startActivity");
		}
	}

	
	 public void Sendhandler() {
	        Thread thread = new Thread(){
	                public void run() { 
	                        try {
	                        	handler1.sendEmptyMessage(0);
	                        } catch (Exception e) {
	                                Log.e("threadmessage",e.getMessage());
	                        }
	                }
	        };
	        thread.start();
	}

    /**
     * The progress dialog is shown before any work is queued. The message posted through
     * Sendhandler is handled on the main thread only after this call returns.
     */
    public void startScan() {

        loadingdialog = ProgressDialog.show(this, "Drawing graph", "Drawing Please Wait...", true);

        new Thread(){
                public void run(){
                        try {
                                Sendhandler();
                        } catch (Exception e) {
                                Log.e("threadmessage",e.getMessage());
                        }
                }
        }.start();

	}

	private void goPaint() {
		if (dimension3 == 0) {
			savePointFunction2D();
		} else {
			savePointFunction3D();
			// Reset so that the next draw defaults to 2D unless the flag is set again.
			dimension3 = 0;
		}

	}

	private void savePointFunction2D() {
		if (tv2.getText().toString() == " ") {
			canegal = 0;
			Message("You have to enter a function");
		}
		char[] canornot = tv2.getText().toString().toCharArray();
		if ((canornot.length < 5)
				&& ((canornot[0] == 'C') || (canornot[0] == 'S')
						|| (canornot[0] == 't') || (canornot[0] == 'a'))) {
			canegal = 0;
			tv1.setText("Syntax Error");
		}

		// Drawing requires canegal == 1. The checks above can only clear it, never set it.
		if (tv2.getText().toString() != " " && canegal == 1) {
			ENG = 0;
			String all = (String)tv2.getText().toString();
			this.functionToDraw="f(X) = "+all+ " ;";
			// Wrap the expression as (0+ ... +0)
			char[] al = all.toCharArray();
			char[] alll = new char[al.length + 6];
			alll[0] = '(';
			alll[1] = '0';
			alll[2] = '+';
			alll[alll.length - 3] = '+';
			alll[alll.length - 2] = '0';
			alll[alll.length - 1] = ')';

			for (int p = 0; p < al.length; p++) {
				alll[p + 3] = al[p];

			}
			// can returns 1 when the wrapped text is accepted. Otherwise nothing is drawn.
			int chek = can(alll);

			if (chek == 1) {
				char[] get = repair(alll);
				char[] go = repairleftright(get);
				char[] go1 = repairright(go);

				tv2.setText(String.valueOf(go1));
				ArrayList<String> tableX = new ArrayList<String>();
				X = new ArrayList<String>();
				Y = new ArrayList<String>();

				// The inner j loop runs exactly once with j = 0, which only appends a trailing
				// "0". Negative samples go from "-50.90" up to "-1.00" in 0.1 steps. For i = 0, w
				// stops at 1, so "-0.90" to "-0.10" are produced and "-0.00" is never added.
				for (int i = -50; i < 1; i++) {
					if (i == 0) {
						for (int w = 9; w > 0; w--) {
							for (int j = 0; j >= 0; j -= 2) {
								String valeurX = "-"
										+ String.valueOf((int) ((Math.abs(i))))
										+ "."
										+ String.valueOf(w)
										+ String.valueOf(j);
								X.add(valeurX);
							}
						}
					} else {
						for (int w = 9; w >= 0; w--) {
							for (int j = 0; j >= 0; j -= 2) {
								String valeurX = "-"
										+ String.valueOf((int) ((Math.abs(i))))
										+ "."
										+ String.valueOf(w)
										+ String.valueOf(j);
								X.add(valeurX);
							}
						}
					}
				}

				// Positive samples are "0.00" to "49.90". With the 509 negative ones, that gives
				// 1009 ascending x values.
				for (int i = 0; i < 50; i++) {
					for (int w = 0; w < 10; w++) {
						for (int j = 0; j < 1; j += 2) {
							String valeurX = String.valueOf(i) + "."
									+ String.valueOf(w) + String.valueOf(j);
							X.add(valeurX);
						}
					}
				}
				// replaceX repeats the exact loop order above, so tableX.get(i) is the expression
				// for X.get(i). Changing either loop breaks the pairing between X and Y.
				tableX = replaceX(go1);

				/*
				 * Test the error
				 */
				boolean undefinedx = false;
				for (int i = 0; i < tableX.size(); i++) {
					cc.init(tableX.get(i).toCharArray());
					char[] tt = cc.calc();
					tt = corrigedoublecalc(tt).toCharArray();
					if (String.valueOf(tt).equals("Syntax Error")) {
						undefinedx = true;
						// -99999.0 is the marker for an undefined point. It keeps Y the same
						// length as X.
						Y.add("-99999.0");
					} else {
						if (Math.abs(Double.parseDouble(String.valueOf(tt))) > 0.0001) {
							Y.add(String.valueOf(tt));
						} else {
							String zero = "0.0";
							Y.add(zero); 
						}
					}
				}

				Message("Drawing the graph...");
				if (undefinedx) {
					Message("An undifined x appear");
				}

				drawCanvas2D();

				// " " is the marker the checks above treat as empty input.
				tv2.setText(" ");
				createTextData();
			} else {
				Message("can't check (  ) ");
			}

		}
	}

	private void savePointFunction3D() {

		if (tv2.getText().toString() == " ") {
			canegal = 0;
			Message("You have to enter a function");
		}
		char[] canornot = tv2.getText().toString().toCharArray();
		if ((canornot.length < 5)
				&& ((canornot[0] == 'C') || (canornot[0] == 'S')
						|| (canornot[0] == 't') || (canornot[0] == 'a'))) {
			canegal = 0;
			tv1.setText("Syntax Error");
		}

		if (tv2.getText().toString() != " " && canegal == 1) {
			ENG = 0;
			String all = (String) tv2.getText().toString();
			this.functionToDraw="f(X) = "+all+ " ;";
			// Wrap the expression as (0+ ... +0)
			char[] al = all.toCharArray();
			char[] alll = new char[al.length + 6];
			alll[0] = '(';
			alll[1] = '0';
			alll[2] = '+';
			alll[alll.length - 3] = '+';
			alll[alll.length - 2] = '0';
			alll[alll.length - 1] = ')';

			for (int p = 0; p < al.length; p++) {
				alll[p + 3] = al[p];

			}
			// Same acceptance check as in the 2D path.
			int chek = can(alll);

			if (chek == 1) {
				char[] get = repair(alll);
				char[] go = repairleftright(get);
				char[] go1 = repairright(go);

				tv2.setText(String.valueOf(go1));
				tableXY = new ArrayList<String>();
				X = new ArrayList<String>();
				Y = new ArrayList<String>();
				Z = new ArrayList<String>();

				tableXY = replaceXY(go1);

				/*
				 * Test the error
				 */
				boolean undefinedx = false;
				// threeDPoints.get(i) was created alongside tableXY.get(i) in replaceXY, so both
				// lists must have the same length and order.
				for (int i = 0; i < tableXY.size(); i++) {
					cc.init(tableXY.get(i).toCharArray());
					char[] tt = cc.calc();
					tt = corrigedoublecalc(tt).toCharArray();
					if (String.valueOf(tt).equals("Syntax Error")) {
						// Undefined points get z = -99999.0, matching the marker used in the Z
						// list.
						threeDPoints.get(i).setZ((float) -99999.0);
						undefinedx = true;
						Z.add("-99999.0");
					} else {
						if (Math.abs(Double.parseDouble(String.valueOf(tt))) > 0.0001) {
							threeDPoints.get(i).setZ(
									Float.parseFloat(String.valueOf(tt)));
							Z.add(String.valueOf(tt));
						} else {
							String zero = "0.0";
							threeDPoints.get(i).setZ((float) 0.0);
							Z.add(zero); 
						}
					}
				}

				Message("Drawing the graph...");
				if (undefinedx) {
					Message("An undifined x appear");
				}

				Log.d("Point 3d", "Save Point");
				drawCanvas3D();
				Log.d("draw Canvas 3d:", "Drawing success");

				tv2.setText(" ");
			} else {
				Message("can't check (  ) ");
			}

		}
	}


	/**
	 * Substitutes every uppercase X with "((value)*deg)". For example, with deg 1.0 the first
	 * entry has X replaced by "((-50.90)*1.0)".
	 */
	private ArrayList<String> replaceX(char[] go1) {

		ArrayList<String> tableX = new ArrayList<String>();
		String sentence = String.valueOf(go1);

		for (int i = -50; i < 1; i++) {
			if (i == 0) {
				for (int w = 9; w > 0; w--) {
					for (int j = 0; j >= 0; j -= 2) {
						String X = "((" + "-"
								+ String.valueOf((int) ((Math.abs(i))))
								+ "."
								+ String.valueOf(w) + String.valueOf(j) + ")*"
								+ String.valueOf(deg) + ")";
						String str = sentence.replace("X", X);
						tableX.add(str);
					}
				}
			} else {
				for (int w = 9; w >= 0; w--) {
					for (int j = 0; j >= 0; j -= 2) {
						String X = "((" + "-"
								+ String.valueOf((int) ((Math.abs(i))))
								+ "."
								+ String.valueOf(w) + String.valueOf(j) + ")*"
								+ String.valueOf(deg) + ")";
						String str = sentence.replace("X", X);
						tableX.add(str);

					}
				}
			}
		}

		for (int i = 0; i < 50; i++) {
			for (int w = 0; w < 10; w++) {
				for (int j = 0; j < 1; j += 2) {
					String X = "((" + String.valueOf(i) + "." + String.valueOf(w)
							+ String.valueOf(j) + ")*" + String.valueOf(deg)
							+ ")";
					String str = sentence.replace("X", X);

					tableX.add(str);
				}
			}
		}

		return tableX;
	}

	/**
	 * Builds one expression and one ThreeDPoints per (x, y) grid cell. Both lists are appended in
	 * the same order so their indices stay aligned.
	 */
	private ArrayList<String> replaceXY(char[] go1) {
		// Replaced on every call, so points from a previous draw are discarded.
		threeDPoints = new ArrayList<ThreeDPoints>();
		ThreeDPoints tdp = new ThreeDPoints();
		ArrayList<String> tableXY = new ArrayList<String>();
		String sentence = String.valueOf(go1);

		// 0.5 is exact in binary floating point, so the counters reach 0 exactly and the == 0 and
		// != 0 tests are reliable.
		for (float iy = -10; iy < 1f; iy += 0.5) {
				Log.d("iy= "," "+iy);
			if (iy == 0) {

				// Negative part of the row: ix runs from -10 to 0.5, 22 values. The value goes
				// into the text with a leading "-" and its absolute value.
				for (float ix = -10; ix < 1; ix+=0.5) {
					if (ix != 0) {
						String X = "(("
								+ "-"
								+ String.valueOf((Math.abs(ix)))
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ "-"
								+ String.valueOf((Math.abs(iy)))
								+ ")*"
								+ String.valueOf(deg) + ")";
						tdp = new ThreeDPoints();
						tdp.setX(ix);
						tdp.setY(iy);
						threeDPoints.add(tdp);
						String str = sentence.replace("X", X).replace("Y", Y);
						tableXY.add(str);
					} else {
						String X = "(("
								+ "-"
								+ String.valueOf((Math.abs(ix)))
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ "-"
								+ String.valueOf((Math.abs(iy)))
								+ ")*"
								+ String.valueOf(deg) + ")";

						tdp = new ThreeDPoints();
						tdp.setX(ix);
						tdp.setY(iy);
						threeDPoints.add(tdp);
						String str = sentence.replace("X", X).replace("Y", Y);
						tableXY.add(str);
					}
				}

				// Positive part of the row: ix runs from 0 to 9.5, 20 values, giving 42 entries
				// per row.
				for (float ix = 0; ix < 10; ix+=0.5) {
					String X = "((" + String.valueOf(ix) + ")*"
							+ String.valueOf(deg) + ")";
					String Y = "(("
							+ "-"
							+ String.valueOf((Math.abs(iy)))
							+ ")*"
							+ String.valueOf(deg) + ")";

					tdp = new ThreeDPoints();
					tdp.setX(ix);
					tdp.setY(iy);
					threeDPoints.add(tdp);
					String str = sentence.replace("X", X).replace("Y", Y);
					tableXY.add(str);
				}

			} else {
				for (float ix = -10; ix < 1; ix+=0.5) {
					if (ix != 0) {
						String X = "(("
								+ "-"
								+ String.valueOf((Math.abs(ix)))
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ "-"
								+ String.valueOf((Math.abs(iy)))
								+ ")*"
								+ String.valueOf(deg) + ")";
						tdp = new ThreeDPoints();
						tdp.setX(ix);
						tdp.setY(iy);
						threeDPoints.add(tdp);
						String str = sentence.replace("X", X).replace("Y", Y);
						tableXY.add(str);
					} else {
						String X = "(("
								+ "-"
								+ String.valueOf((Math.abs(ix)))
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ "-"
								+ String.valueOf((Math.abs(iy)))
								+ ")*"
								+ String.valueOf(deg) + ")";

						tdp = new ThreeDPoints();
						tdp.setX(ix);
						tdp.setY(iy);
						threeDPoints.add(tdp);
						String str = sentence.replace("X", X).replace("Y", Y);
						tableXY.add(str);
					}
				}

				for (float ix = 0; ix < 10; ix+=0.5) {
					String X = "((" + String.valueOf(ix) + ")*"
							+ String.valueOf(deg) + ")";
					String Y = "(("
							+ "-"
							+ String.valueOf((Math.abs(iy)))
							+ ")*"
							+ String.valueOf(deg) + ")";

					tdp = new ThreeDPoints();
					tdp.setX(ix);
					tdp.setY(iy);
					threeDPoints.add(tdp);
					String str = sentence.replace("X", X).replace("Y", Y);
					tableXY.add(str);
				}
			}
		}

		

		// Second band of rows, iy from 0 to 9.5. Here y is inserted without a sign.
		for (float iy = 0; iy < 10; iy+=0.5) {

			for (float ix = -10; ix < 1; ix+=0.5) {

				if (ix != 0) {
					String X = "(("
							+ "-"
							+ String.valueOf((Math.abs(ix)))
							+ ")*"
							+ String.valueOf(deg) + ")";
					String Y = "((" + String.valueOf(iy)
							+ ")*" + String.valueOf(deg) + ")";
					tdp = new ThreeDPoints();
					tdp.setX(ix);
					tdp.setY(iy);
					threeDPoints.add(tdp);
					String str = sentence.replace("X", X).replace("Y", Y);
					tableXY.add(str);
				} else {
					String X = "(("
							+ "-"
							+ String.valueOf((Math.abs(ix)))
							+ ")*"
							+ String.valueOf(deg) + ")";
					String Y = "((" + String.valueOf(iy)
							+ ")*" + String.valueOf(deg) + ")";
					tdp = new ThreeDPoints();
					tdp.setX(ix);
					tdp.setY(iy);
					threeDPoints.add(tdp);
					String str = sentence.replace("X", X).replace("Y", Y);
					tableXY.add(str);
				}
			}
			// Same positive ix range as in the first band, so every row has the same length.
			for (float ix = 0; ix < 10; ix+=0.5) {
				String X = "((" + String.valueOf(ix) + ")*"
						+ String.valueOf(deg) + ")";
				String Y = "((" + String.valueOf(iy)
						+ ")*" + String.valueOf(deg) + ")";
				tdp = new ThreeDPoints();
				tdp.setX(ix);
				tdp.setY(iy);
				threeDPoints.add(tdp);
				String str = sentence.replace("X", X).replace("Y", Y);
				tableXY.add(str);
			}
		}

		return tableXY;
	}
}
