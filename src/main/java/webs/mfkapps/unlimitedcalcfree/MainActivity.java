/*
 * Runs a touch-driven scientific calculator screen. tv2 holds the expression being typed, and the
 * first space in it acts as the cursor; tv1 shows results and tv3 shows prompts. Most key
 * listeners edit tv2 through addString, which inserts text before that space. The = key wraps the
 * text, passes it through can, repair, repairleftright and repairright, and hands it to Calc. Next
 * drives a step-by-step solver, keyed by the mode and next fields, that ends in eqdeux, eqtrois or
 * eqdegreedeux. In f(x) mode, draw samples the expression through replaceX or replaceXY and opens
 * a 2D or 3D canvas activity; flags such as canegal, canAns, func, shift and touchButton carry
 * state between presses.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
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
import java.util.Random;

/**
 * Every key uses an OnTouchListener rather than a click listener. ACTION_DOWN shrinks the key and
 * sets touchButton; a move outside its bounds restores it and clears touchButton; ACTION_UP acts
 * only while touchButton is still true. touchButton is a single field shared by all keys, so the
 * key pressed last decides its value.
 */
public class MainActivity extends Activity {
	/**
	 * Shared evaluator for the = and Next keys and for every graph sample. Each use calls init
	 * with a prepared char array and then calc, whose chars are shown in a text view or parsed as
	 * a double.
	 */
	Calc cc;
	Button btplus, btpoint, btRLC, btans, btpuisstrois, btcarre, btcomb,
			btAC, btENG, btleft, btright, btDEL, btsur, btcos, btpuiss, btEXP,
			btln, btlog, btleftarc, btrightarc, bte, btmoin, btfois, btdiv,
			btracine, btsin, bttan, btegal, bt1, bt2, bt3, bt4, bt5,
			bt6, bt7, bt8, bt9, bt0, btminsec, btpuissmoinun, btmode,
			btnext, btshift, btM, btline, btvirg;

	/**
	 * tv2 is the expression line, tv1 the result line and tv3 the prompt line. tv2 reads " " when
	 * empty: the lone space is just the cursor.
	 */
	TextView tv1, tv2, tv3;

	RelativeLayout progressBarContainer;
	SharedPreferences sp;

	AdRequest adRequest;

	/**
	 * Cycles through 0, 1 and 2 on each = press outside f(x) mode.
	 */
	int compteur;

	/**
	 * Flags shared by the listeners. dimension3 is 1 for a 3D plot, and func is 1 while an f(x) is
	 * typed. canegal is 1 after any edit and gates = and AC. canAns becomes 1 once = has taken a
	 * non-blank edited line, and gates Ans, fraction and DMS. shift selects the second key labels,
	 * mode and next hold the solver step, and ENG is the exponent step of the ENG key.
	 */
	int dimension3 = 0, cont = 0, func = 0, ENG = 0, canAns = 0, canegal = 0,
			spaceposition = 0, shift = 0, mode = 0, next = 0, canNext = 0;

	/**
	 * Solver coefficients. a, b and c belong to a*x^2+b*x+c=0, and a1..c2 to a1*x+b1*y=c1 and
	 * a2*x+b2*y=c2. Together with d1..d3 they give the three-unknown form ai*x+bi*y+ci*z=di.
	 */
	double a = 0,b = 0,c = 0,d = 0,
	a1 = 0, a2 = 0, a3 = 0,
	 b1 = 0, b2 = 0, b3 = 0,
	 c1 = 0, c2 = 0, c3 = 0,
	 d1 = 0, d2 = 0, d3 = 0;

	/**
	 * Source of the random start delay of each key's intro animation.
	 */
	Random r;
	boolean touchButton = true;
	/**
	 * Mirrors the private file configFlyingCALC.txt: true when it holds "1". onResume and onPause
	 * read it again, so changes made while the activity was away are picked up.
	 */
	boolean showFlying = false;

    /**
     * Label such as "f(X) = X^(2) ;" built from the typed function and sent to the canvas
     * activities under the key "f".
     */
    String functionToDraw = "";
    /**
     * Switch in the settings dialog. It is null whenever that dialog isn't open, so onResume syncs
     * it only while the dialog is shown.
     */
    Switch mySwitch = null;
    /**
     * Factor multiplied into every sampled X or Y value. It is 1 by default, or degtorad (180/π,
     * printed as 57.29577951308232) when the Rad box is checked in showXMode.
     */
    double deg=1;
    double degtorad=(180/Math.PI);
    char[] Ans;
    BigDecimal calcule;
    public ProgressDialog loadingdialog;
    /**
     * X and Y hold the 2D abscissas and their results, index-aligned for drawCanvas2D. Z holds the
     * 3D heights in tableXY order.
     */
    ArrayList<String> X;
    ArrayList<String> Y;
    ArrayList<String> Z;
    AdView adView;
    /**
     * Grid points built by replaceXY with X and Y set. savePointFunction3D then sets Z at the same
     * index as the matching expression in tableXY.
     */
    ArrayList<ThreeDPoints> threeDPoints;
    ProgressDialog dialog;

    private View.OnTouchListener l;

    // Draws the graph, then closes the loading dialog on the UI thread
    private Handler handler = new Handler() {
        // Built with no Looper argument, this handler belongs to the main thread that created the
        // activity, so goPaint runs on the main thread once the queued message is taken.
        @Override
        public void handleMessage(Message msg) {

                goPaint();
            runOnUiThread(new Runnable() {
                public void run() {
                    loadingdialog.dismiss();
                }
            });

        }
    };

    /**
     * Relay between the worker thread started in Sendhandler and handler. A message sent from any
     * thread is handled here on the main thread and forwarded at once.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Expressions built by replaceXY, one per grid point, index-aligned with threeDPoints.
     */
    ArrayList<String> tableXY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real);

		// Private preferences file holding the = press counter and the "never" flag used in the =
		// handler.
		sp = getSharedPreferences("calc_pref", MODE_PRIVATE);

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#59b0db")));

		// Restores the floating-calculator option. readFromFile returns "" when the file is
		// missing, which reads as off.
		showFlying = readFromFile().equals("1");

		// Must exist before the first setAnimation call below, which reads r.nextInt.
		r = new Random();
		cc = new Calc();

		// Container shown by sur while the fraction search runs, and hidden again in
		// LongSurOperation.onPostExecute.
		progressBarContainer = (RelativeLayout) findViewById(R.id.progress_bar_container);

		// Each key is looked up and given the staggered pop-in from setAnimation; its touch
		// behaviour is attached further down.
		btplus = (Button) findViewById(R.id.Buttonplus);
		setAnimation(btplus);

		btpoint = (Button) findViewById(R.id.Buttonpoint);
		setAnimation(btpoint);

		bt1 = (Button) findViewById(R.id.Button01);
		setAnimation(bt1);
		bt2 = (Button) findViewById(R.id.Button02);
		setAnimation(bt2);
		bt3 = (Button) findViewById(R.id.Button03);
		setAnimation(bt3);
		bt4 = (Button) findViewById(R.id.Button04);
		setAnimation(bt4);
		bt5 = (Button) findViewById(R.id.Button05);
		setAnimation(bt5);
		bt6 = (Button) findViewById(R.id.Button06);
		setAnimation(bt6);
		bt7 = (Button) findViewById(R.id.Button07);
		setAnimation(bt7);
		bt8 = (Button) findViewById(R.id.Button08);
		setAnimation(bt8);
		bt9 = (Button) findViewById(R.id.Button09);
		setAnimation(bt9);
		bt0 = (Button) findViewById(R.id.button0);
		setAnimation(bt0);

		btans = (Button) findViewById(R.id.ButtonAns);
		setAnimation(btans);

		btAC = (Button) findViewById(R.id.ButtonAC);
		setAnimation(btAC);

		btleftarc = (Button) findViewById(R.id.Buttonleftarc);
		setAnimation(btleftarc);

		btrightarc = (Button) findViewById(R.id.Buttonrightarc);
		setAnimation(btrightarc);

		btmoin = (Button) findViewById(R.id.Buttonmoin);
		setAnimation(btmoin);

		btfois = (Button) findViewById(R.id.Buttonfois);
		setAnimation(btfois);

		btdiv = (Button) findViewById(R.id.Buttondiv);
		setAnimation(btdiv);

		btegal = (Button) findViewById(R.id.Buttonegal);
		setAnimation(btegal);

		btDEL = (Button) findViewById(R.id.ButtonDEL);
		setAnimation(btDEL);

		btleft = (Button) findViewById(R.id.Buttonleft);
		setAnimation(btleft);

		btright = (Button) findViewById(R.id.Buttonright);
		setAnimation(btright);

		btcos = (Button) findViewById(R.id.Buttoncos);
		setAnimation(btcos);

		btsin = (Button) findViewById(R.id.Buttonsin);
		setAnimation(btsin);

		bttan = (Button) findViewById(R.id.Buttontan);
		setAnimation(bttan);

		btEXP = (Button) findViewById(R.id.ButtonEXP);
		setAnimation(btEXP);

		btln = (Button) findViewById(R.id.Buttonln);
		setAnimation(btln);

		btlog = (Button) findViewById(R.id.Buttonlog);
		setAnimation(btlog);

		bte = (Button) findViewById(R.id.Buttone);
		setAnimation(bte);

		btracine = (Button) findViewById(R.id.Buttonracine);
		setAnimation(btracine);

		btpuiss = (Button) findViewById(R.id.Buttonpuiss);
		setAnimation(btpuiss);

		btpuisstrois = (Button) findViewById(R.id.Buttonpuisstrois);
		setAnimation(btpuisstrois);

		btcarre = (Button) findViewById(R.id.Buttoncarre);
		setAnimation(btcarre);

		btpuissmoinun = (Button) findViewById(R.id.Buttonpuissmoinun);
		setAnimation(btpuissmoinun);

		btcomb = (Button) findViewById(R.id.Buttoncombinaison);
		setAnimation(btcomb);

		btENG = (Button) findViewById(R.id.ButtonENG);
		setAnimation(btENG);

		btminsec = (Button) findViewById(R.id.Buttonminsec);
		setAnimation(btminsec);

		btsur = (Button) findViewById(R.id.Buttonsur);
		setAnimation(btsur);

		btshift = (Button) findViewById(R.id.Buttonshift);
		setAnimation(btshift);

		btmode = (Button) findViewById(R.id.ButtonMode);
		setAnimation(btmode);

		btnext = (Button) findViewById(R.id.ButtonNext);
		setAnimation(btnext);

		btRLC = (Button) findViewById(R.id.Buttonfact);
		setAnimation(btRLC);

		btvirg = (Button) findViewById(R.id.Buttonvirg);
		setAnimation(btvirg);

		btline = (Button) findViewById(R.id.Buttonline);
		setAnimation(btline);

		btM = (Button) findViewById(R.id.ButtonM);
		setAnimation(btM);

		tv3 = (TextView) findViewById(R.id.textView3);

		// The ids cross over: tv2, the input line, is textView1, and tv1, the result line, is
		// textView2. The scrolling movement lets long expressions scroll inside tv2.
		tv2 = (TextView) findViewById(R.id.textView1);
		tv2.setMovementMethod(new ScrollingMovementMethod());

		tv1 = (TextView) findViewById(R.id.textView2);

		// Builds a banner ad in code. It is attached only when the layout has an adMobView
		// container, and it is paused, resumed and destroyed along with the activity.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adRequest = new AdRequest.Builder().build();
		if (adView.getAdSize() == null && adView.getAdUnitId() == null) {
			Log.e("CalcLog", "Problem Load adView");
		} else
			adView.loadAd(adRequest);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		adView.setLayoutParams(rlp);
		if ((RelativeLayout) findViewById(R.id.adMobView) != null)
			((RelativeLayout) findViewById(R.id.adMobView)).addView(adView);

		// Key that starts entering a function for plotting. Its own action is in the ACTION_UP
		// branch; the rest follows the shared press pattern.
		btM.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press pattern repeated in every key. DOWN scales to 0.75 and swaps in the
				// pressed drawable. MOVE beyond the key's own bounds restores it and cancels the
				// press; the coordinates are relative to the key. UP restores it and acts only if
				// the press was not cancelled.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					// Enters f(x) mode and asks for 2D or 3D. func 1 makes = insert X and turns Next
					// into "draw". mode and the input are left as they are.
					if (touchButton) {
						tv3.setText("f(x)=");
						func = 1;
						btegal.setText("X");
						btnext.setText("draw");
						showselectDimensionFunction();
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				// Returning true claims the gesture. Returning false on ACTION_DOWN would stop the
				// MOVE and UP events from reaching this listener.
				return true;
			}
		});
		
		// Mode key, or Reset while shift is 1.
		btmode.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						if(shift == 0)
						{
						// With shift 0 this key always lands in mode 1, whatever step was in
						// progress: a non-zero mode is cleared first, and the next test then sees
						// 0. tv2 is set to "0", which has no cursor space, so a digit typed next
						// is appended. Pressing 1 gives "01", which Next then takes as the menu
						// answer.
						tv2.setText("0");
						if(mode != 0)
						{
							mode = 0;
							tv3.setText(" ");
						}
						if(mode == 0)
						{
							mode = 1;
						tv3.setText("EQUA: (1: Unknows  2: Degree)");
						Message("Press ( Next ) to continue");
						if(tv2.getText().toString() == " "
								|| tv2.getText().toString() == ""
								|| tv2.getText().toString() == null)
							tv2.setText("1");
						// Every input key except 1 and 2 is disabled, so only the menu answers can
						// be typed. Next, Mode, Shift, AC, DEL and = stay usable. Key 2, disabled at
						// the degree prompt, is enabled again.
						bt2.setEnabled(true);
						bt3.setEnabled(false);
						bt4.setEnabled(false);
						bt5.setEnabled(false);
						bt6.setEnabled(false);
						bt7.setEnabled(false);
						bt8.setEnabled(false);
						bt9.setEnabled(false);
						bt0.setEnabled(false);
						btplus.setEnabled(false);
						btRLC.setEnabled(false);
						btM.setEnabled(false);
						btmoin.setEnabled(false);
						btfois.setEnabled(false);
						btdiv.setEnabled(false);
						btpoint.setEnabled(false);
						btcos.setEnabled(false);
						btsin.setEnabled(false);
						bttan.setEnabled(false);
						btEXP.setEnabled(false);
						btENG.setEnabled(false);
						btminsec.setEnabled(false);
						btpuissmoinun.setEnabled(false);
						btpuiss.setEnabled(false);
						btcarre.setEnabled(false);
						btsur.setEnabled(false);
						btcomb.setEnabled(false);
						btpuisstrois.setEnabled(false);
						bte.setEnabled(false);
						btracine.setEnabled(false);
						btlog.setEnabled(false);
						btln.setEnabled(false);
						btright.setEnabled(false);
						btleft.setEnabled(false);
						btrightarc.setEnabled(false);
						btleftarc.setEnabled(false);
						btans.setEnabled(false);
						btline.setEnabled(false);
						btvirg.setEnabled(false);
							}
						}
						else
						{
							// Reset clears all three lines, enables every key, and clears mode,
							// canegal, canAns and func, restoring the = and next labels. shift
							// stays 1, so the key keeps reading Reset until Shift is pressed.
							tv1.setText("0");
							tv2.setText(" ");
							tv3.setText(" ");
							bt2.setEnabled(true);
							bt3.setEnabled(true);
							bt4.setEnabled(true);
							bt5.setEnabled(true);
							bt6.setEnabled(true);
							bt7.setEnabled(true);
							bt8.setEnabled(true);
							btRLC.setEnabled(true);
							btM.setEnabled(true);
							bt9.setEnabled(true);
							bt0.setEnabled(true);
							btplus.setEnabled(true);
							btmoin.setEnabled(true);
							btfois.setEnabled(true);
							btdiv.setEnabled(true);
							btpoint.setEnabled(true);
							btcos.setEnabled(true);
							btsin.setEnabled(true);
							bttan.setEnabled(true);
							btEXP.setEnabled(true);
							btENG.setEnabled(true);
							btminsec.setEnabled(true);
							btpuissmoinun.setEnabled(true);
							btpuiss.setEnabled(true);
							btcarre.setEnabled(true);
							btsur.setEnabled(true);
							btcomb.setEnabled(true);
							btpuisstrois.setEnabled(true);
							bte.setEnabled(true);
							btracine.setEnabled(true);
							btlog.setEnabled(true);
							btln.setEnabled(true);
							btright.setEnabled(true);
							btleft.setEnabled(true);
							btrightarc.setEnabled(true);
							btleftarc.setEnabled(true);
							btans.setEnabled(true);
							btline.setEnabled(true);
							btvirg.setEnabled(true);
							mode = 0;
							canegal = 0;
							canAns = 0;
							func = 0;
							btegal.setText("=");
							btnext.setText("next");
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btnext.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String[] ss;
				String result;
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// With func 0 this key runs plain evaluation and the solver. With func 1
						// the key reads draw and starts plotting.
						if (func == 0) {
							Log.i("CalcLog","!"+tv2.getText().toString()+"!");
							// canNext gates the solver below. A blank line is refused, and so is a
							// text under five chars that starts with C, S, t or a, such as the
							// four-char "tan(".
							canNext = 1;
							if (tv2.getText().toString().equals(" "))
								canNext = 0;
							char[] canornot = tv2.getText().toString()
									.toCharArray();
							if (canornot.length < 5
									&& (canornot[0] == 'C'
											|| canornot[0] == 'S'
											|| canornot[0] == 't' || canornot[0] == 'a')) {
								canNext = 0;
								tv1.setText("Syntax Error");
							}
							if (tv2.getText().toString().equals(" "))
								Log.d("CalcLog", "Nothing!!");
							// An edited line is evaluated first and replaced by Calc's result, so
							// a solver answer may be an expression. The text is wrapped as "(0+"
							// text ")": "12 " becomes "(0+12 )", and repair then drops the cursor
							// space to give "(0+12)".
							if (!tv2.getText().toString().equals(" ") && canegal == 1) {
								ENG = 0;
								String all = tv2.getText().toString();
								char[] al = all.toCharArray();
								char[] alll = new char[al.length + 4];
								alll[0] = '(';
								alll[1] = '0';
								alll[2] = '+';
								alll[alll.length - 1] = ')';

								int p;
								for (p = 0; p < al.length; p++)
									alll[p + 3] = al[p];

								// can checks the parentheses. repair then removes the cursor
								// before the two product-inserting passes run, so a cursor sitting
								// between a digit and "(" doesn't hide the implied "*".
								if (can(alll) == 1) {
									char[] get = repair(alll);
									char[] go =  repairleftright(get);
									char[] go1 = repairright(go);
									cc.init(go1);
									tv2.setText(String.valueOf(cc
											.calc()));

								}
							}
							// In plain mode an accepted press clears the prompt line.
							if (mode == 0 && canNext == 1)
								tv3.setText(" ");
							// Solver state machine. The mode codes are: 1 main menu; 11 and 12
							// submenus; 111-1116 two-unknown inputs; 112-11203 three-unknown
							// inputs; 121-1212 quadratic inputs. Each step reads tv2, stores the
							// value, writes the next prompt, clears tv2 and sets next to 0. The
							// blocks are plain ifs in order, so next = 0 stops the block for the
							// new mode from taking the same input in this press. next returns to 1
							// at the end of the handler.
							if (!tv2.getText().toString().equals(" ") && canNext == 1) {
								if(mode == 1)
								{
									String eq = tv2.getText().toString();
									char[] eq1 = eq.toCharArray();
									eq1 = repair(eq1);
										// The menu answer is parsed as a double. 1 picks the
										// unknowns submenu (11) and 2 the degree submenu (12). Any
										// other number leaves mode at 1 and the prompt as it was.
										if(Double.parseDouble(String.valueOf(eq1)) == 1)
										{
											tv3.setText(" Unknowns: ( 1: x,y   2: x,y,z ) ");
											mode = 11;
											next = 0;
											tv2.setText(" ");
										}
										if(Double.parseDouble(String.valueOf(eq1)) == 2)
										{
											tv3.setText("Degree:(1: ax^2+bx+c=0  2:ax^3+bx^2+cx+d=0)");
											mode = 12;
											next = 0;
											// Key 2 is disabled in this submenu, so only choice 1,
											// the quadratic, can be typed.
											bt2.setEnabled(false);
											tv2.setText(" ");
										}
								}
								// Choice 1 gives mode 111 (two equations, two unknowns) and choice
								// 2 mode 112 (three). Either way every input key is enabled again,
								// so coefficients can be typed as expressions.
								if(mode == 11 && next == 1)
								{
									String eq = tv2.getText().toString();
									char[] eq1 = eq.toCharArray();
									eq1 = repair(eq1);
										if(Double.parseDouble(String.valueOf(eq1)) == 1)
										{
											mode = 111;
											tv3.setText("a1=");
											next = 0;
											tv2.setText(" ");
											bt2.setEnabled(true);
											bt3.setEnabled(true);
											bt4.setEnabled(true);
											bt5.setEnabled(true);
											bt6.setEnabled(true);
											bt7.setEnabled(true);
											bt8.setEnabled(true);
											bt9.setEnabled(true);
											bt0.setEnabled(true);
											btRLC.setEnabled(true);
											btM.setEnabled(true);
											btplus.setEnabled(true);
											btmoin.setEnabled(true);
											btfois.setEnabled(true);
											btdiv.setEnabled(true);
											btpoint.setEnabled(true);
											btcos.setEnabled(true);
											btsin.setEnabled(true);
											bttan.setEnabled(true);
											btEXP.setEnabled(true);
											btENG.setEnabled(true);
											btminsec.setEnabled(true);
											btpuissmoinun.setEnabled(true);
											btpuiss.setEnabled(true);
											btcarre.setEnabled(true);
											btsur.setEnabled(true);
											btcomb.setEnabled(true);
											btpuisstrois.setEnabled(true);
											bte.setEnabled(true);
											btracine.setEnabled(true);
											btlog.setEnabled(true);
											btln.setEnabled(true);
											btright.setEnabled(true);
											btleft.setEnabled(true);
											btrightarc.setEnabled(true);
											btleftarc.setEnabled(true);
											btans.setEnabled(true);
											btline.setEnabled(true);
											btvirg.setEnabled(true);
										}
										if(Double.parseDouble(String.valueOf(eq1)) == 2)
										{
											mode = 112;
											tv3.setText("a1=");
											next = 0;
											tv2.setText(" ");
											bt2.setEnabled(true);
											bt3.setEnabled(true);
											bt4.setEnabled(true);
											bt5.setEnabled(true);
											bt6.setEnabled(true);
											bt7.setEnabled(true);
											bt8.setEnabled(true);
											bt9.setEnabled(true);
											bt0.setEnabled(true);
											btRLC.setEnabled(true);
											btM.setEnabled(true);
											btplus.setEnabled(true);
											btmoin.setEnabled(true);
											btfois.setEnabled(true);
											btdiv.setEnabled(true);
											btpoint.setEnabled(true);
											btcos.setEnabled(true);
											btsin.setEnabled(true);
											bttan.setEnabled(true);
											btEXP.setEnabled(true);
											btENG.setEnabled(true);
											btminsec.setEnabled(true);
											btpuissmoinun.setEnabled(true);
											btpuiss.setEnabled(true);
											btcarre.setEnabled(true);
											btsur.setEnabled(true);
											btcomb.setEnabled(true);
											btpuisstrois.setEnabled(true);
											bte.setEnabled(true);
											btracine.setEnabled(true);
											btlog.setEnabled(true);
											btln.setEnabled(true);
											btright.setEnabled(true);
											btleft.setEnabled(true);
											btrightarc.setEnabled(true);
											btleftarc.setEnabled(true);
											btans.setEnabled(true);
											btline.setEnabled(true);
											btvirg.setEnabled(true);
										}
								}
								// Choice 1 starts the quadratic at mode 121 with the prompt a=.
								if(mode == 12 && next == 1)
								{
									String eq = tv2.getText().toString();
									char[] eq1 = eq.toCharArray();
									eq1 = repair(eq1);
										if(Double.parseDouble(String.valueOf(eq1)) == 1)
										{
											mode = 121;
											tv3.setText("a=");
											next = 0;
											tv2.setText(" ");
											bt2.setEnabled(true);
											bt3.setEnabled(true);
											bt4.setEnabled(true);
											bt5.setEnabled(true);
											bt6.setEnabled(true);
											bt7.setEnabled(true);
											bt8.setEnabled(true);
											bt9.setEnabled(true);
											bt0.setEnabled(true);
											btRLC.setEnabled(true);
											btM.setEnabled(true);
											btplus.setEnabled(true);
											btmoin.setEnabled(true);
											btfois.setEnabled(true);
											btdiv.setEnabled(true);
											btpoint.setEnabled(true);
											btcos.setEnabled(true);
											btsin.setEnabled(true);
											bttan.setEnabled(true);
											btEXP.setEnabled(true);
											btENG.setEnabled(true);
											btminsec.setEnabled(true);
											btpuissmoinun.setEnabled(true);
											btpuiss.setEnabled(true);
											btcarre.setEnabled(true);
											btsur.setEnabled(true);
											btcomb.setEnabled(true);
											btpuisstrois.setEnabled(true);
											bte.setEnabled(true);
											btracine.setEnabled(true);
											btlog.setEnabled(true);
											btln.setEnabled(true);
											btright.setEnabled(true);
											btleft.setEnabled(true);
											btrightarc.setEnabled(true);
											btleftarc.setEnabled(true);
											btans.setEnabled(true);
											btline.setEnabled(true);
											btvirg.setEnabled(true);
										}
										if(Double.parseDouble(String.valueOf(eq1)) == 2)
										{
											mode = 122;
											tv3.setText("a=");
											next = 0;
											tv2.setText(" ");
											bt2.setEnabled(true);
											bt3.setEnabled(true);
											bt4.setEnabled(true);
											bt5.setEnabled(true);
											bt6.setEnabled(true);
											bt7.setEnabled(true);
											bt8.setEnabled(true);
											bt9.setEnabled(true);
											bt0.setEnabled(true);
											btRLC.setEnabled(true);
											btM.setEnabled(true);
											btplus.setEnabled(true);
											btmoin.setEnabled(true);
											btfois.setEnabled(true);
											btdiv.setEnabled(true);
											btpoint.setEnabled(true);
											btcos.setEnabled(true);
											btsin.setEnabled(true);
											bttan.setEnabled(true);
											btEXP.setEnabled(true);
											btENG.setEnabled(true);
											btminsec.setEnabled(true);
											btpuissmoinun.setEnabled(true);
											btpuiss.setEnabled(true);
											btcarre.setEnabled(true);
											btsur.setEnabled(true);
											btcomb.setEnabled(true);
											btpuisstrois.setEnabled(true);
											bte.setEnabled(true);
											btracine.setEnabled(true);
											btlog.setEnabled(true);
											btln.setEnabled(true);
											btright.setEnabled(true);
											btleft.setEnabled(true);
											btrightarc.setEnabled(true);
											btleftarc.setEnabled(true);
											btans.setEnabled(true);
											btline.setEnabled(true);
											btvirg.setEnabled(true);
										}
								}
								// two equations, two unknowns
								if(mode == 111 && next == 1)
								{
									// getValue evaluates the typed coefficient with its own Calc,
									// so entries such as 2*3 or Cos(0) are accepted; its chars are
									// then parsed as a double.
									a1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1112;
									tv3.setText("b1=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1112 && next == 1)
								{
									b1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1113;
									tv3.setText("c1=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1113 && next == 1)
								{
									c1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1114;
									tv3.setText("a2=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1114 && next == 1)
								{
									a2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1115;
									tv3.setText("b2=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1115 && next == 1)
								{
									b2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1116;
									tv3.setText("c2=");
									next = 0;
									tv2.setText(" ");
								}
								// Last coefficient: mode returns to 0 and eqdeux solves
								// a1*x+b1*y=c1 and a2*x+b2*y=c2. For x+y=3 and x-y=1, entered as
								// 1, 1, 3, 1, -1, 1, tv3 shows Value : X= '2.0' ; Y= '1.0'.
								if(mode == 1116 && next == 1)
								{
									c2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 0;
									tv3.setText("Value :");
									next = 0;
									ss = eqdeux(a1,b1,c1,a2,b2,c2);
									// The reference test matches because eqdeux returns the same
									// interned "Syntax Error" literal. A zero determinant shows
									// that text in tv3 and leaves tv2 as typed.
									if(ss[0] == "Syntax Error")
										tv3.setText(ss[0].toString());
									else
									{
										result = String.format("Value : X= '%s' ; Y= '%s' ", ss[0],ss[1]);
										tv3.setText(result.toString());
										tv2.setText(" ");
									}
								}
								// three equations, three unknowns
								if(mode == 112 && next == 1)
								{
									a1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1122;
									tv3.setText("b1=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1122 && next == 1)
								{
									b1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1123;
									tv3.setText("c1=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1123 && next == 1)
								{
									c1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1124;
									tv3.setText("d1=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1124 && next == 1)
								{
									d1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1125;
									tv3.setText("a2=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1125 && next == 1)
								{
									a2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1126;
									tv3.setText("b2=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1126 && next == 1)
								{
									b2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1127;
									tv3.setText("c2=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1127 && next == 1)
								{
									c2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1128;
									tv3.setText("d2=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1128 && next == 1)
								{
									d2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1129;
									tv3.setText("a3=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1129 && next == 1)
								{
									a3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 11201;
									tv3.setText("b3=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 11201 && next == 1)
								{
									b3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 11202;
									tv3.setText("c3=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 11202 && next == 1)
								{
									c3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 11203;
									tv3.setText("d3=");
									next = 0;
									tv2.setText(" ");
								}
								// Last of twelve entries: eqtrois solves the three equations. For
								// x+y+z=6, x+y-z=0 and x-y+z=2, tv3 shows X= '1.0' ; Y= '2.0' ; Z=
								// '3.0'.
								if(mode == 11203 && next == 1)
								{
									d3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									tv3.setText("Value :");
									next = 0;
									ss = eqtrois(a1,b1,c1,d1,
											a2,b2,c2,d2,
											a3,b3,c3,d3);
									if(ss[0] == "Syntax Error")
										tv3.setText(ss[0]);
									else
									{
										result = String.format("Value : X= '%s' ; Y= '%s' ; Z= '%s'", ss[0],ss[1],ss[2]);
										tv3.setText(result.toString());
										tv2.setText(" ");
									}
									mode = 0;
								}
								// second degree equation
								if(mode == 121 && next == 1)
								{
									a = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1211;
									tv3.setText("b=");
									next = 0;
									tv2.setText(" ");
								}
								if(mode == 1211 && next == 1)
								{
									b = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									mode = 1212;
									tv3.setText("c=");
									next = 0;
									tv2.setText(" ");
								}
								// c completes the quadratic. eqdegreedeux returns either one
								// string for the special and error cases, shown alone in tv3, or
								// two roots. For 1, -3, 2, tv3 shows X1= '1.0' ; X2= '2.0'.
								if(mode == 1212 && next == 1)
								{
									c = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									next = 0;
									ss = eqdegreedeux(a,b,c);
									if(ss.length == 1)
										tv3.setText(ss[0].toString());
									else
									{
										result = String.format("Value : X1= '%s' ; X2= '%s' ", ss[0],ss[1]);
										tv3.setText(result.toString());
										tv2.setText(" ");
									}
									mode = 0;
									
								}
							}
							// Arms the next solver step. It is reached on every press in plain
							// mode, accepted or not.
							next = 1;
						}else {
							// draw restores the plain labels and clears func before the X Mode
							// dialog opens; that dialog's OK button starts sampling. The typed
							// function stays in tv2 for savePointFunction2D or savePointFunction3D
							// to read.
							Message("Loding...");
							tv3.setText(" ");
							btnext.setText("next");
							btegal.setText("=");
							btans.setText("Ans");
							func = 0;
							showXMode();
						}
					}
					break;
					
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
					
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btplus.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						String all = tv2.getText().toString();
						if (all != "") {
							char[] al = all.toCharArray();
							int index = getspaceindex(al);
							canegal = 1;
							// A line holding only the cursor becomes "+ ", and the break leaves
							// the switch before the general insert below.
							if (index == 0 && al.length < 2) {
								char[] temp = { '+', ' ' };
								tv2.setText(all = String.valueOf(temp));
								break;
							}
							// A plus is refused at the start of a longer line, right after -, +,
							// * or /, and when the text is a single char. On refusal the text is
							// written back unchanged and a message is shown.
							if (index != 0 && al[index - 1] != '-' && al[index - 1] != '+'
									&& al.length != 1 && al[index - 1] != '*'
									&& al[index - 1] != '/')
								all = addString(all, "+");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}
						
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btRLC.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						String all = tv2.getText().toString();
						if (all != "") {
							char[] al = (all.toCharArray());
							int index = getspaceindex(al);
							canegal = 1;
							// Inserts ")!" at the cursor. Nothing happens with the cursor at the
							// start. After -, +, * or /, the insert is refused with a message and
							// the text is written back unchanged.
							if (index != 0) {
								if (al[index - 1] != '-'
										&& al[index - 1] != '+'
										&& al.length != 1
										&& al[index - 1] != '*'
										&& al[index - 1] != '/') {
									all = addString(all, ")!");
								}
								else
									Message("Can't because operation");
							}
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btleft.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						// The first space in tv2 marks the cursor. This key swaps it with the char
						// before it: "12 3" (space at index 2) becomes "1 23". A text of exactly
						// one char is left alone. A text with no space, such as the number Next
						// writes, has its cursor at the end: "8.0" becomes "8. 0".
						if (al.length != 1) {
							boolean trouve = false;
							int index = 0;
							for (int h = 0; h < al.length && !trouve; h++) {
								if (al[h] == ' ') {
									index = h;
									trouve = true;
								}
							}
							if (!trouve) {
								char[] temp = new char[al.length + 1];
								for (int h = 0; h < al.length - 1; h++)
									temp[h] = al[h];
								temp[al.length - 1] = ' ';
								spaceposition = al.length - 1;
								temp[al.length] = al[al.length - 1];
								tv2.setText(String.valueOf(temp));
							}
							// With the cursor inside the text, it moves one place left. A space at
							// index 0 matches neither branch, so nothing changes.
							if (index > 0) {
								char[] temp = new char[al.length];
								spaceposition = index;
								for (int u = 0; u < index - 1; u++)
									temp[u] = al[u];
								temp[index - 1] = ' ';
								temp[index] = al[index - 1];
								for (int u = index + 1; u < al.length; u++)
									temp[u] = al[u];
								tv2.setText(String.valueOf(temp));
							}
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		
		btright.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						if (al.length != 1) {
							boolean trouve = false;
							int index = 1;
							for (int h = 0; h < al.length && !trouve; h++) {
								if (al[h] == ' ') {
									index = h;
									trouve = true;
								}
							}
							// Swaps the cursor space with the char after it: "1 23" (space at
							// index 1) becomes "12 3". When the space is the last char, or there is
							// none (the cursor is at the end), the text is left as is.
							if (trouve && index != al.length - 1) {
								spaceposition = index;
								char[] temp = new char[al.length];
								for (int u = 0; u < index; u++)
									temp[u] = al[u];
								temp[index + 1] = ' ';
								temp[index] = al[index + 1];
								for (int u = index + 2; u < al.length; u++)
									temp[u] = al[u];
								tv2.setText(String.valueOf(temp));
							}
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btDEL.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						// Deletes the char before the cursor: "12 3" becomes "1 3". A one-char
						// line becomes " ". With no space the cursor counts as the end, so "8.0"
						// becomes "8."; with the cursor at the start nothing is removed.
						if (al.length == 1)
							tv2.setText(" ");
						else if (al.length > 1) {
							int index = getspaceindex(al);
							if (index != 0) {
								char[] temp = new char[al.length - 1];
								for (int h = 0; h < index - 1; h++)
									temp[h] = al[h];
								for (int h = index; h < al.length; h++)
									temp[h - 1] = al[h];
								tv2.setText(String.valueOf(temp));
							}
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		
		btcos.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						// shift 0 inserts "Cos(" and shift 1 inserts "acos(". On a line holding
						// only the cursor, the whole text is replaced by the name, "(" and the
						// cursor, e.g. "Cos( ".
						if (shift == 0) {
							all = tv2.getText().toString();
							char[] al = all.toCharArray();
							int index = getspaceindex(all.toCharArray());
							if (index == 0 && al.length < 2) {
								char[] temp = { 'C', 'o', 's', '(', ' ' };
								tv2.setText(all = String.valueOf(temp));

							} else {
								all = addString(all, "Cos(");
								tv2.setText(all);
							}
						}
						if (shift == 1) {
							all = tv2.getText().toString();
							int index = getspaceindex(all.toCharArray());
							char[] al = all.toCharArray();
							if (index == 0 && al.length < 2) {
								char[] temp = { 'a', 'c', 'o', 's', '(', ' ' };
								tv2.setText(all = String.valueOf(temp));
							} else {
								all = addString(all, "acos(");
								tv2.setText(all);
							}
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		btEXP.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						// Inserts "*10^(" at the cursor with no operator check, so "5 " becomes
						// "5*10^( ".
						all = tv2.getText().toString();
						getspaceindex(all.toCharArray());
						all = addString(all, "*10^(");
						tv2.setText(all);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		
		
		btsur.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					// Converts the result in tv1 to a fraction. It needs a finished = (canAns) and
					// an edit since the last AC or reset (canegal). The search runs in
					// LongSurOperation, off the main thread.
					if (touchButton && canAns == 1 && canegal == 1) {
						Message("Loding...");
						sur(tv1.getText().toString().toCharArray());
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		btshift.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// Toggles shift. While shift is 1, the Mode key becomes Reset and the trig
						// keys insert acos, asin and aTan.
						if (shift == 0) {
							shift = 1;
							btmode.setText("Reset");
							btcos.setText("acos");
							btsin.setText("asin");
							bttan.setText("atan");
						} else {
							shift = 0;
							btmode.setText("Mode");
							btcos.setText("cos");
							btsin.setText("sin");
							bttan.setText("tan");
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		
		btminsec.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					// After a finished =, rewrites the result in tv1 as degrees, minutes and
					// seconds. todegminsec returns text already holding ×, ° or [ unchanged.
					if (touchButton && canAns == 1) {
						tv1.setText(String.valueOf(todegminsec(tv1.getText()
								.toString().toCharArray())));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		
		
		
		btsin.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						// Same scheme as cos, inserting "Sin(" or, with shift, "asin(".
						if (shift == 0) {
							all = tv2.getText().toString();
							int index = getspaceindex(all.toCharArray());
							char[] al = all.toCharArray();
							if (index == 0 && al.length < 2) {
								char[] temp = { 'S', 'i', 'n', '(', ' ' };
								tv2.setText(all = String.valueOf(temp));
							} else {
								all = addString(all, "Sin(");
								tv2.setText(all);
							}
						}
						if (shift == 1) {
							all = tv2.getText().toString();
							int index = getspaceindex(all.toCharArray());
							char[] al = all.toCharArray();
							if (index == 0 && al.length < 2) {
								char[] temp = { 'a', 's', 'i', 'n', '(', ' ' };
								tv2.setText(all = String.valueOf(temp));
							} else {
								all = addString(all, "asin(");
								tv2.setText(all);
							}
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		
		bttan.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						// Same scheme, inserting "tan(" or, with shift, "aTan(" with a capital T.
						if (shift == 0) {
							all = tv2.getText().toString();
							int index = getspaceindex(all.toCharArray());
							char[] al = all.toCharArray();
							if (index == 0 && al.length < 2) {
								char[] temp = { 't', 'a', 'n', '(', ' ' };
								tv2.setText(all = String.valueOf(temp));

							} else {
								all = addString(all, "tan(");
								tv2.setText(all);
							}
						}
						if (shift == 1) {
							all = tv2.getText().toString();
							int index = getspaceindex(all.toCharArray());
							char[] al = all.toCharArray();
							if (index == 0 && al.length < 2) {
								char[] temp = { 'a', 'T', 'a', 'n', '(', ' ' };
								tv2.setText(all = String.valueOf(temp));
							} else {
								all = addString(all, "aTan(");
								tv2.setText(all);
							}
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		
		btracine.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// Same empty-text rule, with '√' followed by "(".
						if (index == 0 && al.length < 2) {
							char[] temp = { '√', '(', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							all = addString(all, '√' + "(");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btcomb.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// With the cursor at the start nothing happens, since al[index - 1] is
						// read. Insertion is refused after -, *, +, /, ( or ^. The inserted text
						// is 'C' followed by "(".
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, 'C' + "(");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		btpuiss.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// Inserts "^(" under the same refusal list as C: nothing happens at the
						// start of the line, and the insert is refused after -, *, +, /, ( or ^.
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, "^(");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btpuisstrois.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// Same rule, inserting the fixed exponent "^(3)": "5 " becomes "5^(3) ".
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, "^(3)");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btcarre.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// Same rule, inserting "^(2)".
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, "^(2)");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btpuissmoinun.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all;
						all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(all.toCharArray());
						// Same rule, inserting "^(-1)", so "4 " becomes "4^(-1) ".
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, "^(-1)");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btln.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// Uses the empty-line rule of the trig keys, giving "ln( "; otherwise
						// "ln(" is inserted with no operator check.
						if (index == 0 && al.length < 2) {
							char[] temp = { 'l', 'n', '(', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							all = addString(all, "ln(");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		bte.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// Inserts the constant e; on an empty line the text becomes "e ".
						// repairleftright and repairright later add "*" around it, so "2e" is
						// evaluated as "2*e".
						if (index == 0 && al.length < 2) {
							char[] temp = { 'e', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							all = addString(all, "e");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btlog.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						int index = getspaceindex(all.toCharArray());
						char[] al = all.toCharArray();
						// Same as ln, with "log(".
						if (index == 0 && al.length < 2) {
							char[] temp = { 'l', 'o', 'g', '(', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							all = addString(all, "log(");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		btans.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// In 2D use, the key types "Ans" only after a finished = (canAns 1). Once
						// 3D has been chosen, the key is relabelled Y and types the second
						// variable, which replaceXY substitutes.
						if(dimension3 == 0)
						{
						if (canAns == 1) {
							canegal = 1;
							String all = tv2.getText().toString();
							all = addString(all, "Ans");
							tv2.setText(all);
						}
						}
						else {
							canegal = 1;
							String all = tv2.getText().toString();
							all = addString(all, "Y");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btleftarc.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// An opening parenthesis is always allowed; an empty line becomes "( ".
						if (index == 0 && al.length < 2) {
							char[] temp = { '(', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							all = addString(all, "(");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btrightarc.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// A closing parenthesis is refused right after "(", so "()" can't be
						// formed, and nothing happens with the cursor at the start. Balance is
						// checked only later, by can.
						if (index != 0) {
							if (al[index - 1] != '(')
								all = addString(all, ")");
							else
								Message("Can't because (");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btpoint.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// With the cursor at the start nothing happens.
						if (index != 0) {

							// Scans left from the cursor to the nearest operator or parenthesis
							// (index 0 is not examined) and sets canpoint if the number before the
							// cursor already has a '.'. Then scans right to the next operator,
							// parenthesis or '.', and sets canpoint2 if that stop is a '.' or a
							// '.' lies between. "12 34" becomes "12. 34", while "2+3.1 " and "12
							// 3.4" are refused.
							int trouve = 0;
							boolean canpoint = false;
							boolean canpoint2 = false;
							int indexop = 0;
							for (int j = index - 1; j > 0 && trouve == 0; j--) {
								if (al[j] == '-' || al[j] == '*'
										|| al[j] == '+' || al[j] == '/'
										|| al[j] == '(' || al[j] == ')') {
									trouve = 1;
									indexop = j;
								}
							}
							for (int j = indexop + 1; j > indexop
									&& j < index && canpoint == false; j++) {
								if (al[j] == '.') {
									canpoint = true;
								}
							}

							trouve = 0;
							for (int j = index + 1; index < al.length - 1
									&& j < al.length && trouve == 0; j++) {
								if (al[j] == '-' || al[j] == '*'
										|| al[j] == '+' || al[j] == '/'
										|| al[j] == '(' || al[j] == ')'
										|| al[j] == '.') {
									trouve = 1;
									indexop = j;
								}
							}
							if (index < al.length - 1 && al[indexop] == '.') {
								canpoint2 = true;
							}
							for (int j = indexop - 1; index < al.length - 1
									&& j < indexop && j > index
									&& canpoint2 == false; j++) {
								if (al[j] == '.') {
									canpoint2 = true;
								}
							}
							// The point is also refused directly after a '.', an operator or a
							// parenthesis.
							if (al[index - 1] != '.' && canpoint == false
									&& canpoint2 == false
									&& al[index - 1] != '-'
									&& al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '('
									&& al[index - 1] != ')') {
								all = addString(all, ".");
							} else
								Message("Can't because operation");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btvirg.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// Same decimal-point rule as the point key, and it also inserts '.'.
						if (index != 0) {
							int trouve = 0;
							boolean canpoint = false;
							boolean canpoint2 = false;
							int indexop = 0;
							for (int j = index - 1; j > 0 && trouve == 0; j--) {
								if (al[j] == '-' || al[j] == '*'
										|| al[j] == '+' || al[j] == '/'
										|| al[j] == '(' || al[j] == ')') {
									trouve = 1;
									indexop = j;
								}
							}
							for (int j = indexop + 1; j > indexop
									&& j < index && canpoint == false; j++) {
								if (al[j] == '.') {
									canpoint = true;
								}
							}
							trouve = 0;
							for (int j = index + 1; index < al.length - 1
									&& j < al.length && trouve == 0; j++) {
								if (al[j] == '-' || al[j] == '*'
										|| al[j] == '+' || al[j] == '/'
										|| al[j] == '(' || al[j] == ')'
										|| al[j] == '.') {
									trouve = 1;
									indexop = j;
								}
							}
							if (index < al.length - 1 && al[indexop] == '.') {
								canpoint2 = true;
							}
							for (int j = indexop - 1; index < al.length - 1
									&& j < indexop && j > index
									&& canpoint2 == false; j++) {
								if (al[j] == '.') {
									canpoint2 = true;
								}
							}
							if (al[index - 1] != '.' && canpoint == false
									&& canpoint2 == false
									&& al[index - 1] != '-'
									&& al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '('
									&& al[index - 1] != ')') {
								all = addString(all, ".");
							} else
								Message("Can't because operation");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		btAC.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// tv2 is cleared only when canegal is 1, meaning a key edited the line
						// since the last AC or reset. tv1 always resets to "0", and canegal 0
						// makes = skip evaluation until the next key.
						if (canegal == 1)
							tv2.setText(" ");
						tv1.setText("0");

						ENG = 0;
						canegal = 0;
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		btENG.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// ENG returns to 0 after each press, so every press shifts by exactly
						// three places: the mantissa is multiplied by 1000 and the exponent
						// lowered by 3, starting from 0 when none is shown.
						ENG = ENG + 3;
						String s = tv1.getText().toString();
						char[] al = s.toCharArray();
						int i = 0;
						boolean trouve = false;
						int index = 0;
						while (i < al.length && !trouve) {
							if (al[i] == '^')
							{
								trouve = true;
								index = i;
							}
							i++;
						}
						// With a "^" present, tv1 is read as a mantissa, the four chars "×10^" and
						// an exponent: "1500.0×10^-3" splits into 1500.0 and -3 and becomes
						// "1500000.0×10^-6". Without one, the number is scaled directly: "1.5"
						// becomes "1500.0×10^-3".
						if (trouve) {
							char[] res = new char[al.length - index - 1];
							for (i = 0; i < res.length; i++) {
								res[i] = al[index + 1 + i];
							}
							int puiss = Integer.parseInt(String.valueOf(res));
							char[] result = new char[al.length - res.length - 4];
							for (i = 0; i < result.length; i++) {
								result[i] = al[i];
							}
							double b = Double.parseDouble(String
									.valueOf(result));
							b = b * Math.pow(10, ENG);
							puiss = puiss - 3;
							String resultn = String.valueOf(b);
							char[] end = resultn.toCharArray();
							char[] puisschar = String.valueOf(puiss)
									.toCharArray();
							char[] complete = new char[end.length
									+ puisschar.length + 4];
							for (i = 0; i < end.length; i++)
								complete[i] = end[i];
							complete[end.length] = '×';
							complete[end.length + 1] = '1';
							complete[end.length + 2] = '0';
							complete[end.length + 3] = '^';
							for (i = 0; i < puisschar.length; i++)
								complete[end.length + 4 + i] = puisschar[i];
							tv1.setText(String.valueOf(complete));

						} else {
							double b = Double.parseDouble(String.valueOf(al));
							String resultn = String.valueOf(b
									* Math.pow(10, ENG));
							char[] end = resultn.toCharArray();
							char[] puisschar = { '-', '3' };
							char[] complete = new char[end.length
									+ puisschar.length + 4];
							for (i = 0; i < end.length; i++)
								complete[i] = end[i];
							complete[end.length] = '×';
							complete[end.length + 1] = '1';
							complete[end.length + 2] = '0';
							complete[end.length + 3] = '^';
							for (i = 0; i < puisschar.length; i++)
								complete[end.length + 4 + i] = puisschar[i];
							tv1.setText(String.valueOf(complete));

						}
						ENG = 0;
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		btegal.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// Every press counts. Once the saved count passes 4 it resets to 0 and the
						// rating dialog opens, so the dialog appears on every fifth press until
						// never is stored.
						sp.edit().putInt("counter", sp.getInt("counter", 0) + 1).commit();
				        int rateCount = sp.getInt("counter", 0);
						if (!sp.getBoolean("never", false) && rateCount > 4) {
							sp.edit().putInt("counter", 0).commit();
							showRateDialog();
						}
						if (func == 0) {
							// Same refusals as Next: a blank line, or a short text starting with
							// C, S, t or a, sets canegal to 0 so nothing is evaluated.
							if (tv2.getText().toString().equals(" "))
								canegal = 0;
							char[] canornot = tv2.getText().toString()
									.toCharArray();
							if (canornot.length < 5
									&& (canornot[0] == 'C'
											|| canornot[0] == 'S'
											|| canornot[0] == 't' || canornot[0] == 'a')) {
								canegal = 0;
								tv1.setText("Syntax Error");
							}
							if (!tv2.getText().toString().equals(" ") && canegal == 1) {
								ENG = 0;
								String all = tv2.getText().toString();
								canAns = 1;
								char[] al = all.toCharArray();
								// Wrapped as "(0+" text "+0)": "3*4 " becomes "(0+3*4 +0)", and
								// repair then removes the cursor space.
								char[] alll = new char[al.length + 6];
								alll[0] = '(';
								alll[1] = '0';
								alll[2] = '+';
								alll[alll.length - 3] = '+';
								alll[alll.length - 2] = '0';
								alll[alll.length - 1] = ')';

								int p;
								for (p = 0; p < al.length; p++)
									alll[p + 3] = al[p];

								// tv2 keeps the typed text, with the implied "*" written in and
								// its cursor space kept: "2( " is shown as "2*( ".
								tv2.setText(String.valueOf(repairright(repairleftright(al))));
								if (can(alll) == 1) {
									char[] get = repair(alll);
									char[] go = repairleftright(get);
									char[] go1 = repairright(go);
									cc.init(go1);
									tv1.setText(String.valueOf(cc
											.calc()));
									char[] puissfois = String.valueOf(
											cc.calc()).toCharArray();
									boolean trouve = false;
									for (int k = 0; k < puissfois.length
											&& trouve == false; k++) {
										if (puissfois[k] == 'E'
												&& puissfois[k + 1] != 'r') {
											trouve = true;
										}
									}
									// The result is passed back to Calc through initAns, and
									// canAns, set above, lets the Ans key insert "Ans" into the
									// next expression.
									cc.initAns(cc.calc());

									cont++;
								} else
									Message("can't check (  ) ");
							}
							compteur++;
							if (compteur == 3)
								compteur = 0;
						} else {
							// In f(x) mode this key is relabelled X and inserts the variable
							// instead of evaluating.
							canegal = 1;
							String all = tv2.getText().toString();
							tv2.setText(addString(all, "X"));
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		bt1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// Digit keys insert their digit before the cursor with no check: pressing
						// 5 on "12 3" gives "125 3". canegal marks the line as edited.
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "1"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		bt2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "2"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		bt3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "3"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		bt4.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "4"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		bt5.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "5"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		bt6.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "6"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		bt7.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "7"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		bt8.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "8"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		bt9.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "9"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		bt0.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						tv2.setText(addString(all, "0"));
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		btline.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// Minus sign, shared with btmoin. With the cursor at index 0 the whole
						// line becomes "- ", so any text after the cursor is dropped. Otherwise
						// "-" is refused only after + or -, so "2*-3" can be typed.
						if (index == 0) {
							char[] temp = { '-', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							if (al[index - 1] != '+' && al[index - 1] != '-')
								all = addString(all, "-");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		btmoin.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// Same rule as the line key above.
						if (index == 0) {
							char[] temp = { '-', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							if (al[index - 1] != '+' && al[index - 1] != '-')
								all = addString(all, "-");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		btfois.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// Refused at the start of the line and after -, /, *, +, ( or ^, so "2*"
						// can't be followed by another "*".
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '/'
									&& al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, "*");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}

					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		btdiv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						canegal = 1;
						String all = tv2.getText().toString();
						char[] al = all.toCharArray();
						int index = getspaceindex(al);
						// Same refusal list as *, inserting "/".
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, "/");
							else
								Message("Can't because operation");
							tv2.setText(all);
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getX() > v.getWidth() || event.getX() < 0
							|| event.getY() > v.getHeight() || event.getY() < 0) {
						v.animate().scaleX(1F).setDuration(100);
						v.animate().scaleY(1F).setDuration(100);
						touchButton = false;
						v.setBackgroundResource(R.drawable.bt);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
	}
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up changes made to configFlyingCALC.txt while away, and updates the switch only if
        // the settings dialog is open.
        showFlying = readFromFile().equals("1");
        if (mySwitch != null) {
            mySwitch.setChecked(showFlying);
        }
        if (adView != null) {
            adView.resume();
        }
    }

    private void Message(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    long animationOffset = 0 ;
    /**
     * Gives each key a random delay of 0 to 1000 ms so the keys don't pop in together. The set
     * scales the key from half size to 1.05 over 1000 ms around its centre, then to 1.0 over the
     * next 500 ms.
     */
    private void setAnimation(Button view) {
        animationOffset = r.nextInt(1001);
        ScaleAnimation sa1 = new ScaleAnimation(.5f, 1.05f, .5f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF,.5f, ScaleAnimation.RELATIVE_TO_SELF,.5f);
        sa1.setDuration(1000);
        sa1.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation sa2 = new ScaleAnimation(1.05f, 1.0f, 1.05f,1.0f,
                ScaleAnimation.RELATIVE_TO_SELF,.5f, ScaleAnimation.RELATIVE_TO_SELF,.5f);
        sa2.setDuration(500);
        sa2.setStartOffset(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(sa1);
        animationSet.addAnimation(sa2);
        animationSet.setStartOffset(animationOffset);
        animationSet.setStartOffset(animationOffset);
        view.startAnimation(animationSet);

    }

    /**
     * Dialog that chooses the plot type; goPaint reads dimension3 when draw is pressed. Unchecking
     * 2D or checking 3D selects 3D, and checking 3D also relabels Ans to Y and sets the f(x)
     * labels. Unchecking 3D alone leaves dimension3 as it was.
     */
    private void showselectDimensionFunction() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dimension);
        dialog.setTitle("Select Drawing Dimention");
        dialog.setCancelable(true);
        Button button = (Button) dialog.findViewById(R.id.selectDimension);
        CheckBox cb2d = (CheckBox) dialog.findViewById(R.id.checkBoxDimensiontwo);
        CheckBox cb3d = (CheckBox) dialog.findViewById(R.id.checkBoxDimensionthree);

        cb2d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cb2d.isChecked()) {
                    dimension3 = 0;
                }else{
                    dimension3 = 1;
                }
            }
        });

        cb3d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cb3d.isChecked()) {
                    dimension3 = 1;
                }
                tv3.setText("f(x)=");
                func = 1 ;
                btegal.setText("X");
                btans.setText("Y");
                btnext.setText("draw");
            }
        });


        // OK closes the dialog and reapplies the f(x) labels. The back key also closes it, leaving
        // func and the labels as the M key set them.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                tv3.setText("f(x)=");
                func = 1 ;
                btegal.setText("X");
                btnext.setText("draw");
            }
        });

        dialog.show();

    }



    /**
     * Returns 1 when the counts of '(' and ')' match and the text ends in ")" or ") ". Only the
     * counts are compared, not their order, so "(0+)2(+0)" passes. "(0+(2 +0)" has two '(' and one
     * ')' and returns 0, which the callers report as "can't check ( )".
     */
    private int can(char[] resultcharthis) {
        int can = 0 ;
        int left = 0;
        int right = 0;
        for (int i = 0; i < resultcharthis.length; i++) {
            if (resultcharthis[i] == '(') {
                left++;
            }
            if (resultcharthis[i] == ')') {
                right++;
            }
        }
        if (left == right) {
            if (resultcharthis[resultcharthis.length - 1] == ')'
                    && (resultcharthis[resultcharthis.length - 2] != '*' || resultcharthis[resultcharthis.length - 2] != '/')) {
                can = 1;
            } else if (resultcharthis[resultcharthis.length - 2] == ')' && resultcharthis[resultcharthis.length - 1] == ' '
                    && (resultcharthis[resultcharthis.length - 2] != '*' || resultcharthis[resultcharthis.length - 2] != '/')) {
                can = 1;
            }
        }

        return can;
    }

    /**
     * Inserts add before the first space, so the cursor ends up after the inserted text: "12 3"
     * with "+" gives "12+ 3". Without a space the text is appended: "8.0" with "1" gives "8.01".
     */
    private String addString(String all,String add) {

        int i = 0 ;
        int index = 0 ;
        int trouve = 0 ;
        char[] al = all.toCharArray() ;
        for(i = 0 ;i < al.length && trouve == 0 ; i++){
            if (al[i] == ' ' ){
                trouve = 1 ;
                index = i ;
            }
        }
        if (trouve == 1){
            char[] addit = add.toCharArray() ;
            char[] res = new char[al.length + addit.length] ;
            for(i = 0 ;i < index ; i++){
                res[i] = al[i] ;
            }
            for(i = 0 ;i < addit.length ; i++){
                res[index + i] = addit[i] ;
            }
            for(i = index ;i < al.length ; i++){
                res[addit.length + i] = al[i] ;
            }

            return String.valueOf(res) ;
        } else {
            char[] addit = add.toCharArray() ;
            char[] res = new char[al.length + addit.length] ;
            for(i = 0 ;i < al.length ; i++){
                res[i] = al[i] ;
            }
            for(i = 0 ;i < addit.length ; i++){
                res[al.length+ i] = addit[i] ;
            }
            return String.valueOf(res) ;
        }
    }

    /**
     * Returns the index of the first space, or the length when there is none: "12 3" gives 2, " "
     * gives 0 and "8.0" gives 3. Callers treat 0 as the cursor at the start, where no char
     * precedes it.
     */
    private int getspaceindex(char[] resultcharthis) {
        int indx = 0 ;
        int i = 0 ;
        int trouve = 0;
        for (i = 0; i < resultcharthis.length && trouve == 0; i++) {
            if (resultcharthis[i] == ' ' ) {
                trouve = 1;
                indx = i ;
            }
        }
        if (trouve != 1){
            indx = resultcharthis.length ;
        }
        return indx ;
    }

    /**
     * Drops the first space, so "(0+12 )" becomes "(0+12)"; without a space it returns the same
     * array it was given. The result array is sized length - 1 before the search, so the input
     * must not be empty. Callers pass wrapped text of five chars or more.
     */
    private char[] repair(char[] resultcharthis) {
        int i = 0;
        int index = 0;
        int j = 0;
        int trouve = 0;
        char[] res = new char[resultcharthis.length - 1];
        for (i = 0; i < resultcharthis.length && trouve == 0; i++) {
            if (resultcharthis[i] == ' ') {
                index = i;
                trouve = 1;
            }
        }
        if (trouve == 1) {
            for (j = 0; j < index; j++) {
                res[j] = resultcharthis[j];
            }
            for (j = index; j < res.length; j++) {
                res[j] = resultcharthis[j + 1];
            }
            return res;
        }
        res = resultcharthis;

        return res;
    }

    /**
     * Inserts "*" between a digit and the start of a following token: '(', 'A', 'X', '√', 'e', or
     * one of the pairs Co, lo, Si, ta, ac, as, at, ln. The scan starts at 1 so that a previous
     * char exists, and it reads one char ahead, so the text must not end in C, l, S, t or a;
     * wrapped text ends in ')'. Each call fixes the first spot and recurses when a second one
     * follows: "(0+2X+3X+0)" becomes "(0+2*X+3*X+0)".
     */
    private char[] repairleftright(char[] resultcharthis) {
        int i = 1;
        int j ;
        int index = 0;
        int trouve = 0 ;
        int second = 0 ;
        int recursive = 0 ;

        for (i = 1; i < resultcharthis.length && trouve == 0; i++) {
            if (resultcharthis[i] == '(' || resultcharthis[i] == 'A' ||
                    resultcharthis[i] == 'X' || resultcharthis[i] == '√' ||
                    ( resultcharthis[i] == 'C' && resultcharthis[i+1] == 'o') ||
                    ( resultcharthis[i] == 'l' && resultcharthis[i+1] == 'o') ||
                    ( resultcharthis[i] == 'S' && resultcharthis[i+1] == 'i') ||
                    ( resultcharthis[i] == 't' && resultcharthis[i+1] == 'a') ||
                    ( resultcharthis[i] == 'a' && resultcharthis[i+1] == 'c') ||
                    ( resultcharthis[i] == 'a' && resultcharthis[i+1] == 's') ||
                    ( resultcharthis[i] == 'a' && resultcharthis[i+1] == 't') ||
                    ( resultcharthis[i] == 'l' && resultcharthis[i+1] == 'n') ||
                    resultcharthis[i] == 'e') {
                if (resultcharthis[i - 1] == '1' || resultcharthis[i - 1] == '2' || resultcharthis[i - 1] == '3' ||
                        resultcharthis[i - 1] == '4' || resultcharthis[i - 1] == '5' || resultcharthis[i - 1] == '6' ||
                        resultcharthis[i - 1] == '7' || resultcharthis[i - 1] == '8' || resultcharthis[i - 1] == '9' ||
                        resultcharthis[i - 1] == '0') {
                    trouve = 1;
                    index = i;
                    for (j = i + 1; j < resultcharthis.length && second == 0; j++) {
                        if (resultcharthis[j] == '(' || resultcharthis[j] == 'A' ||
                                    resultcharthis[j] == 'X' || resultcharthis[j] == '√' ||
                                    ( resultcharthis[j] == 'C' && resultcharthis[j+1] == 'o') ||
                                    ( resultcharthis[j] == 'l' && resultcharthis[j+1] == 'o') ||
                                    ( resultcharthis[j] == 'S' && resultcharthis[j+1] == 'i') ||
                                    ( resultcharthis[j] == 't' && resultcharthis[j+1] == 'a') ||
                                    ( resultcharthis[j] == 'a' && resultcharthis[j+1] == 'c') ||
                                    ( resultcharthis[j] == 'a' && resultcharthis[j+1] == 's') ||
                                    ( resultcharthis[j] == 'a' && resultcharthis[j+1] == 't') ||
                                    ( resultcharthis[j] == 'l' && resultcharthis[j+1] == 'n') ||
                                    resultcharthis[j] == 'e'){
                            if (resultcharthis[j - 1] == '1' || resultcharthis[j - 1] == '2' || resultcharthis[j - 1] == '3' ||
                                    resultcharthis[j - 1] == '4' || resultcharthis[j - 1] == '5' || resultcharthis[j - 1] == '6' ||
                                    resultcharthis[j - 1] == '7' || resultcharthis[j - 1] == '8' || resultcharthis[j - 1] == '9' ||
                                    resultcharthis[j - 1] == '0') {
                                recursive = 1 ;
                                second = 1 ;
                            }
                        }
                    }
                }
            }
        }

        char[] res;
        if (trouve == 1) {
            res = new char[resultcharthis.length + 1];
            for (i = 0; i < index; i++) {
                res[i] = resultcharthis[i];
            }
            res[index] = '*';
            for (i = index; i < resultcharthis.length; i++) {
                res[i + 1] = resultcharthis[i];
            }
            if(recursive == 1){
                res = repairleftright(res) ;
            }
            return res;
        } else {
            res = resultcharthis;
            return res;
        }
    }

    /**
     * Inserts "*" after ')', 'e' or 'X' when the next char starts an operand: anything but +, -,
     * *, /, ^, !, ')', a space or 'e', and not 'C' unless followed by 'o'. "(0+(2)(3)+0)" becomes
     * "(0+(2)*(3)+0)", and "(0+X2+0)" becomes "(0+X*2+0)". Such a char among the last three is
     * skipped. The second scan starts at 1 and also sees the spot just fixed, so each fix leads to
     * a recursive pass, which stops once the first loop finds no spot.
     */
    private char[] repairright(char[] resultcharthis) {
        int i, j , index = 0, trouve = 0 ;
        int recursive = 0 ;
        int second = 0 ;

        for (i = 0; i < resultcharthis.length - 2 && trouve == 0; i++) {
            if (resultcharthis[i] == ')' || resultcharthis[i] == 'e'  || resultcharthis[i] == 'X') {
                if(resultcharthis[i+1] != '+' && resultcharthis[i+1] != ' ' && resultcharthis[i+1] != '!' &&
                        resultcharthis[i+1] != '^' && resultcharthis[i+1] != '-' &&
                        resultcharthis[i+1] != '*' && resultcharthis[i+1] != '/' &&
                        resultcharthis[i+1] != ')' && i < (resultcharthis.length - 3)) {
                    if (resultcharthis[i+1] != 'C' || (resultcharthis[i+1] == 'C' && resultcharthis[i+2] == 'o')) {
                        if(resultcharthis[i+1] != 'e'){
                            if (resultcharthis[i + 2] != '(' || resultcharthis[i + 2] != '0' || resultcharthis[i + 2] != '1' ||
                                    resultcharthis[i + 2] != '2' || resultcharthis[i + 2] != '3' || resultcharthis[i + 2] != '4' ||
                                    resultcharthis[i + 2] != '5' || resultcharthis[i + 2] != '6' || resultcharthis[i + 2] != '7' ||
                                    resultcharthis[i + 2] != '8' || resultcharthis[i + 2] != '9') {

                                trouve = 1;
                                index = i;
                                for (j = 1; j < resultcharthis.length - 1 && second == 0; j++) {
                                    if (resultcharthis[j] == ')' || resultcharthis[j] == 'e' || resultcharthis[j] == 'X') {
                                        if (resultcharthis[j + 1] != '+' && resultcharthis[j + 1] != 'e' && resultcharthis[j + 1] != ' ' && resultcharthis[j + 1] != '!' && resultcharthis[j + 1] != '^' &&
                                                resultcharthis[j + 1] != '-' && resultcharthis[j + 1] != '*' &&
                                                resultcharthis[j + 1] != '/' && resultcharthis[j + 1] != ')') {
                                            if (resultcharthis[j + 1] != 'C' || (resultcharthis[j + 1] == 'C' && resultcharthis[j + 2] == 'o')) {
                                                if (resultcharthis[j + 2] != '(' || resultcharthis[j + 2] != '0' || resultcharthis[j + 2] != '1' ||
                                                        resultcharthis[j + 2] != '2' || resultcharthis[j + 2] != '3' || resultcharthis[j + 2] != '4' ||
                                                        resultcharthis[j + 2] != '5' || resultcharthis[j + 2] != '6' || resultcharthis[j + 2] != '7' ||
                                                        resultcharthis[j + 2] != '8' || resultcharthis[j + 2] != '9') {
                                                    recursive = 1 ;
                                                    second = 1 ;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        char[] res;
        if (trouve == 1) {
            res = new char[resultcharthis.length + 1];
            for (i = 0; i < index + 1; i++) {
                res[i] = resultcharthis[i];
            }
            res[index + 1] = '*';
            for (i = index + 1; i < resultcharthis.length; i++) {
                res[i + 1] = resultcharthis[i];
            }
            if(recursive == 1){
                res = repairright(res) ;
            }
            return res;
        } else {
            res = resultcharthis;
            return res;
        }
    }

    /**
     * Splits a decimal result into degrees, minutes and seconds by multiplying the fractional part
     * by 60 twice. "12.5" gives 12°30`0".0: 12 and °, then .5*60 = 30.0 gives 30 and `, then .0*60
     * = 0.0 gives 0 and ", and the last fraction ".0" is appended.
     */
    private char[] todegminsec(char[] resultchar) {

        char[] res ;
        int i = 0 ;
        int trouve = 0 ;
        int indexV = 0 ;

        for (i = 0 ; i < resultchar.length && trouve == 0 ; i++){
            if (resultchar[i] == '×' || resultchar[i] == '°' || resultchar[i] == '['){
                return resultchar ;
            }
        }

        for( i = 0 ; i < resultchar.length && trouve == 0 ; i++){
            if( resultchar[i] == '.'){
                trouve = 1 ;
                indexV = i ;
            }
        }

        // A text without '.' is returned unchanged.
        if( trouve == 1){
            char[] deg = new char[indexV + 1];
            for (i = 0 ; i < indexV ; i++){
                deg[i] = resultchar[i];
            }
            deg[indexV] = '°' ;

            char[] trens1 = new char[resultchar.length - indexV + 1] ;
            // The fraction is parsed with a leading char 0 in front of the point. parseDouble
            // trims the way String.trim does, removing chars up to the space, so the text reads as
            // .5, i.e. 0.5.
            trens1[0] = 0 ;
            for (i = indexV ; i < resultchar.length ; i++){
                trens1[i-indexV+1] = resultchar[i] ;
            }

            char[] resultchar1 = String.valueOf(Double.parseDouble(String.valueOf(trens1)) * 60).toCharArray() ;
            i = 0 ;
            trouve = 0 ;
            indexV = 0 ;
            for( i = 0 ; i < resultchar1.length && trouve == 0 ; i++){
                if( resultchar1[i] == '.'){
                    trouve = 1 ;
                    indexV = i ;
                }
            }

            if( trouve == 1){
                char[] min = new char[indexV + 1];
                for (i = 0 ; i < indexV ; i++){
                    min[i] = resultchar1[i];
                }
                min[indexV] = '`' ;

                char[] trens2 = new char[resultchar1.length - indexV + 1] ;
                trens2[0] = 0 ;
                for (i = indexV ; i < resultchar1.length ; i++){
                    trens2[i-indexV+1] = resultchar1[i] ;
                }

                char[] resultchar2 = String.valueOf(Double.parseDouble(String.valueOf(trens2)) * 60).toCharArray() ;
                i = 0 ;
                trouve = 0 ;
                indexV = 0 ;
                for( i = 0 ; i < resultchar2.length && trouve == 0 ; i++){
                    if( resultchar2[i] == '.'){
                        trouve = 1 ;
                        indexV = i ;
                    }
                }

                if( trouve == 1){
                    char[] sec = new char[indexV + 1];
                    for (i = 0 ; i < indexV ; i++){
                        sec[i] = resultchar2[i];
                    }
                    sec[indexV] = '\"' ;

                    char[] virgule = new char[resultchar2.length - indexV] ;
                    for (i = indexV ; i < resultchar2.length ; i++){
                        virgule[i-indexV] = resultchar2[i] ;
                    }

                    res = new char[deg.length+min.length+sec.length+virgule.length] ;

                    for (i = 0 ; i < deg.length ; i++){
                        res[i] = deg[i] ;
                    }
                    for (i = 0 ; i < min.length ; i++){
                        res[deg.length+i] = min[i] ;
                    }
                    for (i = 0 ; i < sec.length ; i++){
                        res[deg.length+min.length+i] = sec[i] ;
                    }
                    for (i = 0 ; i < virgule.length ; i++){
                        res[deg.length+min.length+sec.length+i] = virgule[i] ;
                    }
                    return res ;
                } else {
                    return resultchar ;
                }
            } else {
                return resultchar ;
            }
        } else {
            return resultchar ;
        }
    }

    /**
     * Starts the fraction search unless tv1 already shows a converted form (°, [ or ×). The
     * container is hidden again when the task posts its result.
     */
    private void sur(char[] all) {

        int x ;
        int can = 0 ;
        for (x = 0 ; x < all.length && can == 0 ; x++){
            if (all[x] == '°' || all[x] == '[' || all[x] =='×'){
                can = 1 ;
            }
        }
        if (can == 0) {
            progressBarContainer.setVisibility(RelativeLayout.VISIBLE);
            // Start lengthy operation in a background thread
            LongSurOperation lso = new LongSurOperation() ;
            // The single text goes in as the first element of the varargs array, which
            // doInBackground reads as params[0].
            lso.execute(new char[][]{all});
        }
    }



    /**
     * Evaluates one solver entry the same way Next evaluates its line, but with a new Calc
     * instance. It returns the result chars, or the chars of "Syntax Error" for a blank line, a
     * short text starting with C, S, t or a, or unbalanced parentheses; the last case also shows a
     * message.
     */
    private char[] getValue(String s) {
        String ss;
        char[] cs;
        Calc cc1 = new Calc();
        int p ;
        int canega = 1;
        if(s.equals(" ")){
            canega = 0 ;
        }

        char[] canornot = s.toCharArray() ;

        if(canornot.length < 5 ){
            if(canornot[0] == 'C' || canornot[0] == 'S'|| canornot[0] == 't'|| canornot[0] == 'a'){
                canega = 0 ;
                tv1.setText("Syntax Error");
            }
        }

        if (!s.equals(" ") && canega == 1) {
            String all = s;

            char[] al = all.toCharArray();
            // Wrapped as "(0+" text ")" with no trailing "+0", the same shape Next uses.
            char[] alll = new char[al.length + 4];
            alll[0] = '(';
            alll[1] = '0';
            alll[2] = '+';
            alll[alll.length-1] = ')';
            for (p = 0; p < al.length; p++) {
                alll[p+3] = al[p];
            }
            if (can(alll) == 1) {
                char[] get = repair(alll);
                char[] go = repairleftright(get);
                char[] go1 = repairright(go);
                cc1.init(go1);
                cs = String.valueOf(cc1.calc()).toCharArray();
                cont++;

                return cs;
            } else {
                Message("can't check (  ) ");
            }
        }
        ss = "Syntax Error";
        cs = ss.toCharArray();
        return cs;
    }

    /**
     * Solves a11*x+b11*y=c11 and a22*x+b22*y=c22 by elimination: y = (a22*c11 - a11*c22) /
     * (a22*b11 - a11*b22). x then comes from an equation with a nonzero x coefficient; the second
     * equation wins when both qualify, and x stays 0 when neither does. A zero denominator returns
     * the single string "Syntax Error".
     */
    private String[] eqdeux(double a11, double b11, double c11, double a22, double b22, double c22) {
        double x = 0;
        double y;
        String[] s = null ;
        String ss = "Syntax Error";
        if (a22 * b11 - a11 * b22 == 0) {
            s = new String[]{ss};
        } else {
            y = (a22 * c11 - a11 * c22) / (a22 * b11 - a11 * b22);
            if (a11 != 0) {
                x = (c11 - y * b11) / a11;
            }
            if (a22 != 0) {
                x = (c22 - y * b22) / a22;
            }
            s = new String[]{String.valueOf(x), String.valueOf(y)};
        }
        return s;
    }
	/**
	 * Solves a11*x+b11*y+c11*z=d11 and the two equations like it. The reduced pair comes from
	 * equations 1-2 and 2-3, and eqdeux returns y and z; x is then taken from the last equation
	 * whose x coefficient is nonzero. For x+y+z=6, x+y-z=0 and x-y+z=2 the pair is 0y+2z=6 and
	 * 2y-2z=-2, giving y 2.0, z 3.0 and x (2+2-3)/1 = 1.0.
	 */
	private String[] eqtrois(double a11,double b11,double c11,double d11,double a22,double b22,double c22,double d22,double a33,double b33,double c33,double d33) {
		// Eliminate x to reduce the 3x3 system to a 2x2 system in y and z
		String[] s=eqdeux(a22*b11-a11*b22,a22*c11-a11*c22,a22*d11-a11*d22, a33*b22-a22*b33,a33*c22-a22*c33,a33*d22-a22*d33); 
		// A "Syntax Error" from eqdeux is passed straight through as the one-element result.
		if (s[0]!="Syntax Error") {
			double x=0,y=Double.parseDouble(s[0]);
			double z=Double.parseDouble(s[1]);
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
	/**
	 * Offer dialog. tvpaid gets link handling so links in its text can be tapped, and the button
	 * opens a store page through an ACTION_VIEW intent and closes the dialog.
	 */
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

	/**
	 * Asks how the samples are scaled before plotting. The Rad box sets deg to 180/π and
	 * unchecking it sets 1; the Deg box sets 1. Only the OK button calls startScan, so cancelling
	 * leaves the plot undrawn with the function still in tv2.
	 */
	private void showXMode() {
		final Dialog d = new Dialog(MainActivity.this);
		d.setContentView(R.layout.yesnoradian);
		d.setTitle("X Mode");
		d.setCancelable(true);

		Button b = (Button) d.findViewById(R.id.create);

		final CheckBox cbRad = (CheckBox) d.findViewById(R.id.checkBoxRad);
		final CheckBox cbDeg = (CheckBox) d.findViewById(R.id.checkBoxDeg);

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

				startScan();
			}
		});

		d.show();
	}


	/**
	 * Hands the index-aligned X and Y string lists and the label to the myCanvas activity as
	 * extras.
	 */
	private void drawCanvas2D() {
		Intent intent = new Intent(MainActivity.this, myCanvas.class);
		intent.putStringArrayListExtra("X", X);
		intent.putStringArrayListExtra("Y", Y);
		intent.putExtra("f",functionToDraw);
		startActivity(intent);

	}

	
	/**
	 * Wraps threeDPoints in a ThreeDPointsList extra for myCanvas3D; nothing opens if no grid was
	 * built.
	 */
	private void drawCanvas3D() {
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

	
	 /**
	  * Posts to handler1 from a new thread; handler1 forwards to handler on the main thread, where
	  * goPaint runs.
	  */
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
     * Shows the indeterminate progress dialog, then reaches goPaint through two threads and two
     * handlers. Because the work arrives as a queued main-thread message, the dialog is shown
     * first, and handler dismisses it after goPaint.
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

	/**
	 * dimension3 is reset after a 3D plot, so the next plot is 2D unless 3D is picked again.
	 */
	private void goPaint() {
		if (dimension3 == 0) {
			savePointFunction2D();
		} else {
			savePointFunction3D();
			dimension3 = 0;
		}

	}

	/**
	 * Samples the typed function for the 2D plot. After the same checks as =, the text is wrapped,
	 * repaired and written back to tv2. X is filled with 1009 abscissas, replaceX builds one
	 * expression per abscissa in the same order, and each is evaluated with cc into Y. Then the
	 * canvas opens, tv2 is cleared and XY.txt is written.
	 */
	private void savePointFunction2D() {
		if (tv2.getText().toString().equals(" ")) {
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

		if (!tv2.getText().toString().equals(" ") && canegal == 1) {
			ENG = 0;
			String all = tv2.getText().toString();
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
			// can runs on "(0+" text "+0)"; unbalanced text shows a message and draws nothing.
			int chek = can(alll);

			if (chek == 1) {
				char[] get = repair(alll);
				char[] go = repairleftright(get);
				char[] go1 = repairright(go);

				tv2.setText(String.valueOf(go1));
				ArrayList<String> tableX = new ArrayList<String>();
				X = new ArrayList<String>();
				Y = new ArrayList<String>();

				// Abscissas rise from -50.9 to 49.9 in steps of 0.1, as two-decimal strings: for i
				// = -50, "-50.90" up to "-50.00"; for i = 0, "-0.90" to "-0.10"; then "0.00" to
				// "49.90". The inner j loops run once, with j = 0 supplying the second decimal.
				// That gives 500 + 9 + 500 = 1009 values, with zero appearing once.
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

				for (int i = 0; i < 50; i++) {
					for (int w = 0; w < 10; w++) {
						for (int j = 0; j < 1; j += 2) {
							String valeurX = String.valueOf(i) + "."
									+ String.valueOf(w) + String.valueOf(j);
							X.add(valeurX);
						}
					}
				}
				tableX = replaceX(go1);

				/*
				 * Test the error
				 */
				boolean undefinedx = false;
				// Each sample is evaluated in turn, and corrigedoublecalc maps E-notation results
				// to -99999.0 or 0.0. "Syntax Error" also becomes -99999.0, and any |y| of at most
				// 0.0001 is stored as "0.0".
				for (int i = 0; i < tableX.size(); i++) {
					cc.init(tableX.get(i).toCharArray());
					char[] tt = cc.calc();
					tt = corrigedoublecalc(tt).toCharArray();
					if (String.valueOf(tt).equals("Syntax Error")) {
						undefinedx = true;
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

				tv2.setText(" ");
				createTextData();
			} else {
				Message("can't check (  ) ");
			}

		}
	}

	/**
	 * 3D counterpart of the 2D sampler. replaceXY fills threeDPoints and tableXY for a 42 by 42
	 * grid, and each expression is evaluated with cc. The height goes both into the matching
	 * point's Z and, as text, into Z. drawCanvas3D then opens the viewer; no text file is written
	 * here.
	 */
	private void savePointFunction3D() {

		if (tv2.getText().toString().equals(" ")) {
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

		if (!tv2.getText().toString().equals(" ") && canegal == 1) {
			ENG = 0;
			String all = tv2.getText().toString();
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
				// Same mapping as the 2D loop; undefined points get height -99999.0 in both
				// threeDPoints and Z.
				for (int i = 0; i < tableXY.size(); i++) {
					cc.init(tableXY.get(i).toCharArray());
					char[] tt = cc.calc();
					tt = corrigedoublecalc(tt).toCharArray();
					if (String.valueOf(tt).equals("Syntax Error")) {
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
							threeDPoints.get(i).setZ(0f);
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
	 * Builds the same 1009 values as the X list, in the same order, and for each one replaces
	 * every X in the expression with "((v)*deg)". With deg 1, "(0+X^(2)+0)" and v "-0.50" give
	 * "(0+((-0.50)*1.0)^(2)+0)".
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
	 * Builds the 3D grid. For each row iy and column ix, a ThreeDPoints with X and Y set is added,
	 * and the expression with X and Y replaced by "((v)*deg)" is added at the same index of
	 * tableXY. Values are float text, so -10 prints as "-10.0". Steps of 0.5 are exact in float,
	 * so the loop counts are exact.
	 */
	private ArrayList<String> replaceXY(char[] go1) {
		threeDPoints = new ArrayList<ThreeDPoints>();
		ThreeDPoints tdp = new ThreeDPoints();
		ArrayList<String> tableXY = new ArrayList<String>();
		String sentence = String.valueOf(go1);

		// First band: iy runs from -10 to 0.5, giving 22 rows. Each row has 22 columns from -10 to
		// 0.5 and 20 from 0 to 9.5, so 42 points per row, with ix 0 and 0.5 appearing twice.
		for (float iy = -10; iy < 1f; iy += 0.5) {
				Log.d("iy= "," "+iy);
			if (iy == 0) {

				// Negative part of the row: ix runs from -10 to 0.5, 22 values, each written into
				// the text as it is.
				for (float ix = -10; ix < 1; ix+=0.5) {
					if (ix != 0) {
						String X = "(("
								+ String.valueOf(ix)
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ String.valueOf(iy)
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
								+ String.valueOf(ix)
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ String.valueOf(iy)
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
							+ String.valueOf(iy)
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
								+ String.valueOf(ix)
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ String.valueOf(iy)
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
								+ String.valueOf(ix)
								+ ")*"
								+ String.valueOf(deg) + ")";
						String Y = "(("
								+ String.valueOf(iy)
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
							+ String.valueOf(iy)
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

		

		// Second band of rows, iy from 0 to 9.5.
		for (float iy = 0; iy < 10; iy+=0.5) {

			// With 22 + 20 = 42 rows of 42 points, the grid holds 1764 points; rows 0 and 0.5
			// appear in both bands.
			for (float ix = -10; ix < 1; ix+=0.5) {

				if (ix != 0) {
					String X = "(("
							+ String.valueOf(ix)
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
							+ String.valueOf(ix)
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
	/**
	 * Writes one line per grid point, "X= ..; Y= ..; Z= ..; EQ: " followed by its expression, to
	 * ThreeDPoints.txt in a function folder on external storage. The last line has no newline, and
	 * any exception is dropped.
	 */
	private void createtablePoints(){
		  try {
		        String extStorageDirectory = Environment.getExternalStorageDirectory()
		                                          .toString() + "/function/";
		        File functionDirectory = new File(extStorageDirectory);
		        functionDirectory.mkdirs();
		        File outputFile = new File(functionDirectory, "ThreeDPoints.txt");
		        FileOutputStream fOut = new FileOutputStream(outputFile);
		        outputFile.createNewFile();
		        
				OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut);
				for (int w=0; w<threeDPoints.size();w++){
					ThreeDPoints myData = threeDPoints.get(w);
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
	 * Maps Calc output in E notation for plotting. An "E-" with at least three chars after the E
	 * yields "0.0": "1.0E-10" gives "0.0", while "1.0E-5" comes back unchanged. An 'E' followed by
	 * neither '-' nor 'r', with at least two chars after it, yields "-99999.0" for either sign:
	 * "2.5E10" does, "1.0E8" doesn't. The 'r' test keeps "Syntax Error" as it is.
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
		if (moin==1){}else if (plus == 1 && tt[0] !='-') {
			moins=plussplus;
		}
		else if (plus == 1 && tt[0] =='-') {
			moins=plussmoin;
		}else {moins= String.valueOf(tt);}
		return moins;
	}
	
	/**
	 * Writes the expressions to tableX.txt in the same folder, each ending in a newline;
	 * exceptions are ignored.
	 */
	private void createtablex( ArrayList<String> tableX){
	  try {
	        String extStorageDirectory = Environment.getExternalStorageDirectory()
	                .toString() + "/function/";
	        File functionDirectory = new File(extStorageDirectory);
	        functionDirectory.mkdirs();
	        File outputFile = new File(functionDirectory, "tableX.txt");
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
	
	/**
	 * Writes the single X and Y pair at index i to calcXY.txt, replacing any earlier file.
	 */
	private void createCalcData( int i){
	  try {
	        String extStorageDirectory = Environment.getExternalStorageDirectory()
	                .toString() + "/function/";
	        File functionDirectory = new File(extStorageDirectory);
	        functionDirectory.mkdirs();
	        File outputFile = new File(functionDirectory, "calcXY.txt");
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
	
	/**
	 * Writes every sample as "X0= -50.90; Y0= ..." to XY.txt. Each entry carries its own newline
	 * and all but the last get a second one, so entries are separated by blank lines. It is called
	 * after each 2D plot, and errors are ignored.
	 */
	private void createTextData(){
		  try {
		        String extStorageDirectory = Environment.getExternalStorageDirectory()
		                .toString() + "/function/";
		        File functionDirectory = new File(extStorageDirectory);
		        functionDirectory.mkdirs();
		        File outputFile = new File(functionDirectory, "XY.txt");
		        FileOutputStream fOut = new FileOutputStream(outputFile);
		        outputFile.createNewFile();
		       
				OutputStreamWriter myOutWriter= new OutputStreamWriter(fOut);
				for (int w=0; w<X.size();w++){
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
	 * Returns the roots of a*x^2+b*x+c=0 by case. If a and b are zero: "Syntax Error" when c isn't
	 * 0, " All Reel " when it is. If only a is zero: "0" when c is 0, else -c/b alone. If b and c
	 * are zero: "0", "0". If c is zero: 0 and -b/a. If b is zero: ±sqrt(-c/a) when -c/a > 0, else
	 * ±sqrt(c/a) with "i" appended. Otherwise the discriminant formula applies: 1, -3, 2 gives
	 * delta 1 and roots 1.0 and 2.0.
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
				x1 = (-b - Math.sqrt(delta)) / (2 * a);
				x2 = (-b + Math.sqrt(delta)) / (2 * a);
				X1 = String.valueOf(x1);
				X2 = String.valueOf(x2);

				s = new String[] { X1, X2 };
			} else {
				// complex conjugate roots
				xr1 = -b / (2 * a);
				// For 1, 2, 5, delta is -16, the real part is -1.0 and the imaginary parts are
				// -2.0 and 2.0, shown as "-1.0+i(-2.0)" and "-1.0+i(2.0)".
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
	
	/**
	 * Writes a double without E notation for values above 1. Negatives recurse on -d and get "-"
	 * in front, and text from String.valueOf without an E is returned as is. 1.5E10 has exponent
	 * 10 and digits "5", so nine zeros follow "15", giving "15000000000". When the exponent is
	 * smaller than the digit count, a point is placed: 1.23456789E7 gives "12345678.9".
	 */
	private static String nosci( double d)
		{
		String javaString;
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
		// Values below 1 printed with E, such as 1.0E-5, come back as printed.
		return javaString;
		}
	
	/**
	 * Converts the number in tv1 to a fraction "numerator[denominator]" off the main thread.
	 * doInBackground rounds the value to three places and searches for integers i and j whose
	 * quotient equals it. onPostExecute writes the fraction, or the rounded value when none is
	 * found, back to tv1.
	 */
	public  class LongSurOperation extends AsyncTask<char[], Void, char[]>{
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected char[] doInBackground(char[]... params) {
			char[] resultchar;
			int h=0;
			 // Rounds HALF_UP to three places and drops a leading '-', which is put back on the
			 // found fraction: "-0.75" is searched as "0.75".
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
					// gg is the integer part; the search starts at i equal to that part, or at 1
					// when it is 0.
					char[] gg= new char[indexV];
					for( h=0; h<indexV;h++){
			    	   gg[h]= resultchar[h];
			       }
					
					// Digits past int's range, or E notation (10^7 and above), give no fraction:
					// the rounded value is returned as it is.
					try {
						i = Integer.parseInt(String.valueOf(gg));
						if (i==0){i=1;}
						char[] sansVirgule = new char[resultchar.length - 1];
						for( h=0; h<indexV;h++){sansVirgule[h]= resultchar[h];}
						for( h=indexV+1; h<resultchar.length;h++){sansVirgule[h-1]= resultchar[h];}
						maxi = Integer.parseInt(String.valueOf(sansVirgule))+1;
					} catch (NumberFormatException e) {
						return all;
					}
					// maxi is the digits with the point removed, plus 1, and maxj is 10 to the
					// number of decimals, plus 1, so the digits over the power of ten lie within
					// both bounds. For "0.75", maxi is 76 and maxj 101.
					maxj = (int) Math.pow(10,resultchar.length-(indexV+1))+1;
					Log.i("Acme","maxi = "+maxi+", maxj = "+maxj);
					
					// search numerator i and denominator j with i / j equal to the value
					while (i < maxi && trouve == 0) {
						while (j<maxj && trouve == 0) {
							// Exact double comparison. Once i/j drops below the value, larger j
							// only go lower, so j jumps to maxj and the next numerator starts.
							// After the first numerator j restarts at 0, where i/0 is Infinity and
							// never matches. For "0.75": 1/1 too big, 1/2 too small; 2/2 too big,
							// 2/3 too small; 3/4 matches, giving "3[4]". "5.0" gives "5[1]".
							if ((double) i / j == Double.parseDouble(String
									.valueOf(resultchar))) {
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
									j = maxj;	
								}
							}
							j++;
						}
						i++;
						j = 0;
					}
			return all;
		}

		/**
		 * new BigDecimal(double) keeps the binary value exactly, then setScale rounds it HALF_UP;
		 * negative places are rejected.
		 */
		public double round(double value, int places) {
		    if (places < 0) throw new IllegalArgumentException();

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
			
			// Cancelling clears mySwitch, so onResume stops syncing a switch from a closed dialog.
			d.setOnCancelListener(new Dialog.OnCancelListener(){  
				  
				  @Override  
				  public void onCancel(DialogInterface dialog) {  
				      mySwitch = null;  
				  }  
				});   

			d.show();
			
		}
	
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The floating service is started again whenever the activity leaves the foreground with
		// the option on, as the file holds it now (the service writes "0" when it stops itself).
		showFlying = readFromFile().equals("1");
		if (showFlying==true){
			Intent service = new Intent(MainActivity.this, MyServiceFlyingCalc.class);
			startService (service);
		}
		
		// The banner pauses with the activity and resumes in onResume.
		if (adView != null) {
			adView.pause();
			}
	}
	
	@Override
	public void onDestroy() {
			// Uses the showFlying value last read in onPause rather than reading the file again.
			if (showFlying==true){
				Intent service = new Intent(MainActivity.this, MyServiceFlyingCalc.class);
				startService (service);
			}
			destroyAdView();
			super.onDestroy();
			
		}

	
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	      super.onConfigurationChanged(newConfig);
	        
	  }

	/**
	 * MODE_PRIVATE replaces the file, so it only ever holds the last value written. A failure is
	 * logged, and the caller has already set showFlying regardless.
	 */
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
	
	/**
	 * Joins all lines with no separator. A missing file is logged and yields "", which callers
	 * compare against "1" and treat as off.
	 */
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
	

	/**
	 * Releases the banner, detaches it from adMobView and nulls adView, so the null checks in
	 * onResume and onPause skip it afterwards.
	 */
	private void destroyAdView() {
		if (adView != null) {
			adRequest = null;
			adView.removeAllViews();
			adView.setAdListener(null);
			adView.destroy();
			((RelativeLayout) findViewById(R.id.adMobView)).removeView(adView);
			adView = null;
		}
	}
	
	/**
	 * Rate opens the app's store page. Never stores the flag that the = key checks, so the dialog
	 * stops appearing. Later only closes the dialog; the caller has already reset the counter.
	 */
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
	        	d.cancel();
	            startActivity(intent);
	        }
	    });
	    
	    never.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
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
