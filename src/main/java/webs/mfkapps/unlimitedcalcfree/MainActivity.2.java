package webs.mfkapps.unlimitedcalcfree;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.Random;

/**
 * Calculator screen with one input line edited at a cursor space, a result line and a prompt line.
 * Every key is wired through an OnTouchListener in onCreate, and the mode number steps the user
 * through equation coefficient entry.
 */
public class MainActivity extends Activity {
	Calc cc;
	Button btplus, btpoint, btRLC, btans, btpuisstrois, btcarre, btcomb,
			btAC, btENG, btleft, btright, btDEL, btsur, btcos, btpuiss, btEXP,
			btln, btlog, btleftarc, btrightarc, bte, btmoin, btfois, btdiv,
			btracine, btsin, bttan, btegal, bt1, bt2, bt3, bt4, bt5,
			bt6, bt7, bt8, bt9, bt0, btminsec, btpuissmoinun, btmode,
			btnext, btshift, btM, btline, btvirg;

	TextView tv1, tv2, tv3;

	RelativeLayout progressBarContainer;
	SharedPreferences sp;

	AdRequest adRequest;

	/**
	 * Cycles 0 to 2 on each = press in normal mode.
	 */
	int compteur;

	/**
	 * mode holds the wizard position. 0 is plain calculation, 1 is the first menu, 11 the unknowns
	 * menu and 12 the degree menu. 111, 112, 121 and 122 start coefficient entry. 1112-1116,
	 * 1122-1129, 11201-11203 and 1211-1212 each stand for one coefficient prompt. next is the 0/1
	 * arming flag for those steps, and func is 1 while in f(x) mode. canegal is set by every edit
	 * key and gates evaluation; canAns is set once a result exists. ENG is the extra power of ten
	 * for the engineering key.
	 */
	int dimension3 = 0, cont = 0, func = 0, ENG = 0, canAns = 0, canegal = 0,
			spaceposition = 0, shift = 0, mode = 0, next = 0, canNext = 0;

	/**
	 * Coefficients typed in the wizard. a, b and c serve the second-degree path; a1 to d3 hold up
	 * to three rows for the systems.
	 */
	double a = 0,b = 0,c = 0,d = 0,
	a1 = 0, a2 = 0, a3 = 0,
	 b1 = 0, b2 = 0, b3 = 0,
	 c1 = 0, c2 = 0, c3 = 0,
	 d1 = 0, d2 = 0, d3 = 0;

	Random r;
	/**
	 * Cleared when the finger leaves a key and set on each DOWN. UP handlers act only while it is
	 * true.
	 */
	boolean touchButton = true;
	boolean showFlying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real);

		// Private preferences file (mode 0) holding the = press counter and the "never" flag used
		// in the = handler.
		sp = getSharedPreferences("calc_pref", 0);

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#59b0db")));

		// showFlying is true only when readFromFile returns exactly "1".
		showFlying = readFromFile().equals("1");

		r = new Random();
		cc = new Calc();

		progressBarContainer = (RelativeLayout) findViewById(R.id.progress_bar_container);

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

		// tv2 is bound to textView1 and tv1 to textView2. tv2 is the input line holding the cursor
		// space and scrolls when the text is long. tv1 is the result line and tv3 the prompt line.
		tv2 = (TextView) findViewById(R.id.textView1);
		tv2.setMovementMethod(new ScrollingMovementMethod());

		tv1 = (TextView) findViewById(R.id.textView2);

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adRequest = new AdRequest.Builder().build();
		// The load is skipped, with an error logged, only when both size and unit id are unset.
		// Both are set just above.
		if (adView.getAdSize() == null && adView.getAdUnitId() == null) {
			Log.e("CalcLog", "Problem Load adView");
		} else
			adView.loadAd(adRequest);

		// The banner takes the full width and its own height.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		adView.setLayoutParams(rlp);
		// The banner is added only if the layout has an adMobView container; otherwise it is built
		// but not attached.
		if ((RelativeLayout) findViewById(R.id.adMobView) != null)
			((RelativeLayout) findViewById(R.id.adMobView)).addView(adView);

		btM.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each key drives its own press feedback. DOWN shrinks it to 75% and shows the
				// pressed background. A MOVE outside its bounds restores it and cancels the press.
				// UP acts only if the press was not cancelled. touchButton is one field shared by
				// all keys, and every DOWN sets it afresh.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					// Enters f(x) mode. func 1 makes = insert X and turns Next into "draw". mode
					// and the input are left as they are.
					if (touchButton) {
						tv3.setText("f(x)=");
						func = 1;
						btegal.setText("X");
						btnext.setText("draw");
					}
					break;
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.75F).setDuration(100);
					v.animate().scaleY(0.75F).setDuration(100);
					v.setBackgroundResource(R.drawable.down);
					touchButton = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// Bounds are in the view's own coordinates, 0 to width and 0 to height.
					// Sliding off the key cancels the action even if the finger comes back.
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
				// Returning true consumes the DOWN, which the framework needs in order to keep
				// sending MOVE and UP to this listener. No click listener fires for these keys.
				return true;
			}
		});
		
		btmode.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.animate().scaleX(1F).setDuration(100);
					v.animate().scaleY(1F).setDuration(100);
					v.setBackgroundResource(R.drawable.bt);
					if (touchButton) {
						// With shift 0 this always restarts the wizard at mode 1. A mode already
						// in progress is first dropped to 0, and the following if then raises it
						// to 1.
						if(shift == 0)
						{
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
						// be typed. Next, Mode, Shift, AC, DEL and = stay usable.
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
							// Reset (shift 1) undoes every mode. All keys are enabled again, the
							// three lines are cleared, and mode, canegal, canAns and func return
							// to 0. The = and Next labels are restored from their f(x) labels.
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
						// func 0 is the normal calculator. With func 1, set by the f(x) key, Next
						// acts as the draw key instead.
						if (func == 0) {
							Log.i("CalcLog","!"+tv2.getText().toString()+"!");
							// canNext starts at 1 and is cleared by blank input or a bare function
							// prefix. The wizard steps run only while it is 1.
							canNext = 1;
							if (tv2.getText().toString() == " ")
								canNext = 0;
							char[] canornot = tv2.getText().toString()
									.toCharArray();
							// Same bare-prefix rule as the = key: fewer than five chars, starting
							// with C, S, t or a, gives Syntax Error and blocks the wizard step.
							if (canornot.length < 5
									&& (canornot[0] == 'C'
											|| canornot[0] == 'S'
											|| canornot[0] == 't' || canornot[0] == 'a')) {
								canNext = 0;
								tv1.setText("Syntax Error");
							}
							if (tv2.getText().toString() == " ")
								Log.d("CalcLog", "Nothing!!");
							// In plain mode Next first evaluates the input and writes the number
							// back into tv2, not tv1. A wizard step further down in the same press
							// then reads a plain number, so coefficients may be typed as
							// expressions. The text is wrapped as "(0+" + input + ")", so "5*3 "
							// (4 chars) becomes "(0+5*3 )" (8 chars).
							if (tv2.getText().toString() != " " && canegal == 1) {
								ENG = 0;
								String all = tv2.getText().toString();
								char[] al = all.toCharArray();
								// Four extra slots are added: three for the "(0+" prefix and one
								// for the closing ")". The copy loop fills indexes 3 through
								// length + 2.
								char[] alll = new char[al.length + 4];
								alll[0] = '(';
								alll[1] = '0';
								alll[2] = '+';
								alll[alll.length - 1] = ')';

								int p;
								for (p = 0; p < al.length; p++)
									alll[p + 3] = al[p];

								if (can(alll) == 1) {
									char[] get = repair(alll);
									char[] go =  repairleftright(get);
									char[] go1 = repairright(go);
									cc.init(go1);
									tv2.setText(String.valueOf(cc
											.calc()));

								}
							}
							// In plain calculation a successful Next also clears the prompt line.
							if (mode == 0 && canNext == 1)
								tv3.setText(" ");
							if (tv2.getText().toString() != " " && canNext == 1) {
								// Mode 1 is the first menu and is read without checking next. An
								// answer of 1 leads to the unknowns menu (mode 11) and 2 leads to
								// the degree menu (mode 12). Any other number leaves mode at 1 and
								// the prompt stays.
								if(mode == 1)
								{
									String eq = tv2.getText().toString();
									char[] eq1 = eq.toCharArray();
									eq1 = repair(eq1);
										// The menu answer is the repaired tv2 text parsed as a
										// number. Only exactly 1 or exactly 2 moves the wizard on.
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
											// At the degree prompt the 2 key is disabled, leaving
											// 1 as the only typeable answer.
											bt2.setEnabled(false);
											tv2.setText(" ");
										}
								}
								// A step of the form "mode == X && next == 1" only fires on a
								// press after the one that entered X. The entering press clears
								// next, so the answer is read from text typed after the new prompt
								// appeared.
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
											// Leaving the menus re-enables every key, so
											// coefficients can be typed as full expressions.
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
									// Six values are read one per press, in the order a1, b1, c1,
									// a2, b2, c2. Each step stores tv2's value, shows the next
									// label in tv3 and clears tv2 to a lone cursor.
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
								if(mode == 1116 && next == 1)
								{
									c2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									// mode returns to 0 before solving, so the wizard ends on this
									// press whatever eqdeux returns.
									mode = 0;
									tv3.setText("Value :");
									next = 0;
									ss = eqdeux(a1,b1,c1,a2,b2,c2);
									if(ss[0] == "Syntax Error")
										tv3.setText(ss[0].toString());
									else
									{
										// ss[0] and ss[1] fill the X and Y slots of the result
										// line. tv2 is cleared only on this path.
										result = String.format("Value : X= '%s' ; Y= '%s' ", ss[0],ss[1]);
										tv3.setText(result.toString());
										tv2.setText(" ");
									}
								}
								// three equations, three unknowns
								if(mode == 112 && next == 1)
								{
									// Twelve values are read, four per row: a1, b1, c1, d1, then
									// a2 to d2, then a3 to d3.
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
									// After 1129 the codes continue at 11201, 11202 and 11203.
									// These must stay distinct from every other mode value,
									// because each if tests one exact code.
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
									// Here mode is reset after the result is shown, not before.
									// Either way the wizard ends on this press.
									mode = 0;
								}
								// second degree equation
								if(mode == 121 && next == 1)
								{
									// The quadratic path reads a, b and c into the fields of the
									// same names, one per press.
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
								if(mode == 1212 && next == 1)
								{
									c = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
									next = 0;
									// eqdegreedeux gives either one entry, shown alone as a
									// message, or two entries, shown as X1 and X2.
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
							// Re-arms the wizard for the following press. Each step below sets
							// next to 0 after it reads tv2, and the steps are plain ifs run in
							// sequence. Without that, one press would run straight through a1, b1,
							// c1 and on, all with the same text. Setting next back to 1 here means
							// each Next press moves at most one step.
							next = 1;
						}else {
							// Leaving f(x) mode: the labels and func are restored before showXMode
							// is called.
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
							// If the text is empty or a single char with the cursor at the start,
							// it becomes "+ ": a plus followed by the cursor. The handler then
							// leaves the switch at once.
							if (index == 0 && al.length < 2) {
								char[] temp = { '+', ' ' };
								tv2.setText(all = String.valueOf(temp));
								break;
							}
							// A plus is refused right after -, +, * or /, and when the text is a
							// single char. On refusal the text is written back unchanged and a
							// message is shown.
							if (al[index - 1] != '-' && al[index - 1] != '+'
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
							// With the cursor at the start nothing is inserted. Otherwise ")!" is
							// added only after a char that is not -, +, * or /.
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
						// one char is left alone.
						if (al.length != 1) {
							boolean trouve = false;
							int index = 1;
							for (int h = 0; h < al.length && !trouve; h++) {
								if (al[h] == ' ') {
									index = h;
									trouve = true;
								}
							}
							if (index == 0 && al.length < 2) {
								char[] temp = new char[al.length + 1];
								for (int h = 0; h < al.length - 1; h++)
									temp[h] = al[h];
								temp[al.length - 1] = ' ';
								spaceposition = al.length - 1;
								temp[al.length] = al[al.length - 1];
								tv2.setText(String.valueOf(temp));
							}
							// index 0 is excluded because index - 1 is read. With the cursor
							// already at the start, nothing moves.
							if (index > 0) {
								char[] temp = new char[al.length];
								// spaceposition keeps the index the cursor had before the move.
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
							// index 1) becomes "12 3". When the space is the last char there is
							// nothing to its right, and the text is left as is.
							if (index >= 0 && index != al.length - 1) {
								// spaceposition keeps the index the cursor had before the move.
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
						// A one-char text is replaced by a lone cursor " ". Otherwise the char
						// just before the cursor is dropped, so "12 3" becomes "1 3". With the
						// cursor at index 0 nothing is removed.
						if (al.length == 1)
							tv2.setText(" ");
						else if (al.length > 1) {
							int index = getspaceindex(al);
							if (index != 0) {
								// temp is one char shorter. Chars from the cursor on shift left by
								// one to close the gap.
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
						// shift chooses the plain or inverse form. Only values 0 and 1 have a
						// branch.
						if (shift == 0) {
							all = tv2.getText().toString();
							char[] al = all.toCharArray();
							int index = getspaceindex(all.toCharArray());
							// An empty or lone-cursor text is replaced with "Cos( ", so the cursor
							// sits after the open parenthesis. Any other text gets "Cos(" inserted
							// at the cursor.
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
							// Same rule for the inverse form, with "acos(".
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
						all = tv2.getText().toString();
						getspaceindex(all.toCharArray());
						// Inserts "*10^(" at the cursor with no check on the char before it,
						// unlike the * and ^ keys.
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
					// Acts only once a result exists (canAns) and the input has been edited since
					// the last clear (canegal). It works on tv1, the result line.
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
						// Toggles shift between 0 and 1. The labels follow it: Mode reads "Reset"
						// and the trig keys show their inverse names while shift is 1. The Mode,
						// cos, sin and tan handlers read shift to choose their action.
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
					// Acts only once a result exists. The converted value replaces the text in
					// tv1.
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
						if (shift == 0) {
							all = tv2.getText().toString();
							int index = getspaceindex(all.toCharArray());
							char[] al = all.toCharArray();
							// Same empty-text rule as cos, with "Sin(" or, under shift, "asin(".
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
						if (shift == 0) {
							all = tv2.getText().toString();
							int index = getspaceindex(all.toCharArray());
							char[] al = all.toCharArray();
							// Same empty-text rule as cos, with "tan(" or, under shift, "aTan(".
							// Their first letters t and a are among those the syntax check tests.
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
						// Same empty-text rule, with (char) 8730 followed by "(".
						if (index == 0 && al.length < 2) {
							char[] temp = { (char) 8730, '(', ' ' };
							tv2.setText(all = String.valueOf(temp));
						} else {
							all = addString(all, (char) 8730 + "(");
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
						// is (char) 67 followed by "(".
						if (index != 0) {
							if (al[index - 1] != '-' && al[index - 1] != '*'
									&& al[index - 1] != '+'
									&& al[index - 1] != '/'
									&& al[index - 1] != '(' && al[index - 1] != '^')
								all = addString(all, (char) 67 + "(");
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
						// Same rule as the combination key; inserts "^(".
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
						// Same rule; inserts "^(3)" as a whole.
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
						// Same rule; inserts "^(2)" as a whole.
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
						// Same rule; inserts "^(-1)" as a whole.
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
						// Same empty-text rule, with "ln(".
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
						// Same empty-text rule. The constant e is inserted with no parenthesis.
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
						// Same empty-text rule, with "log(".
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
						// With dimension3 at 0, "Ans" is inserted only after an evaluation has set
						// canAns. In the other case "Y" is inserted with no such check.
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
						// Same empty-text rule, with a bare "(".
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
						// With the cursor at the start nothing happens. ")" is refused right after
						// "(", so an empty pair cannot be typed.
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
						// Runs unless the text is a lone cursor at index 0.
						if (index != 0 || al.length > 1) {

							int trouve = 0;
							boolean canpoint = false;
							boolean canpoint2 = false;
							int indexop = 0;
							// Scans left from the char before the cursor to the nearest operator
							// or parenthesis, stopping before index 0. indexop stays 0 if none is
							// found.
							for (int j = index - 1; j > 0 && trouve == 0; j--) {
								if (al[j] == '-' || al[j] == '*'
										|| al[j] == '+' || al[j] == '/'
										|| al[j] == '(' || al[j] == ')') {
									trouve = 1;
									indexop = j;
								}
							}
							// canpoint marks a point already present in the number segment left of
							// the cursor.
							for (int j = indexop + 1; j > indexop
									&& j < index && canpoint == false; j++) {
								if (al[j] == '.') {
									canpoint = true;
								}
							}

							trouve = 0;
							// Scans right of the cursor to the next operator, parenthesis or
							// point. canpoint2 then marks a point in the segment right of the
							// cursor.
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
							// A point goes in only if neither side of the current number has one
							// and the char before the cursor is not a point, operator or
							// parenthesis. "3.1 4" is refused; "31 4" is accepted.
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
						// Same checks as the point key, and this key also inserts ".".
						if (index != 0 || al.length > 1) {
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
						// The input is cleared only if it has been edited since the last clear.
						// The result line always returns to "0", and ENG and canegal are reset.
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
						// ENG is 0 on entry, because this handler, AC and each evaluation reset
						// it. Each press therefore scales by exactly 10^3 and lowers the shown
						// exponent by 3.
						ENG = ENG + 3;
						String s = tv1.getText().toString();
						char[] al = s.toCharArray();
						int i = 0;
						boolean trouve = false;
						int index = 0;
						while (i < al.length && !trouve) {
							if (al[i] == (char) 94) // ^
							{
								trouve = true;
								index = i;
							}
							i++;
						}
						// When an exponent is already shown, the text is read as a mantissa, four
						// chars (char 215 and "10^"), then an integer exponent. Example: "2500.0"
						// + those four + "-3" is 12 chars with '^' at index 9. res is "-3" and the
						// mantissa is the first 12 - 2 - 4 = 6 chars. 2500.0 is scaled to
						// 2500000.0 and the exponent drops to -6.
						if (trouve) {
							char[] res = new char[al.length - index - 1];
							for (i = 0; i < res.length; i++) {
								res[i] = al[index + 1 + i];
							}
							// The text after '^' must be a plain integer, or parseInt fails.
							int puiss = Integer.parseInt(String.valueOf(res));
							// The 4 subtracted here must match the four chars written before the
							// exponent further down. If that suffix changes, this count has to
							// change with it.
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
							complete[end.length] = (char) 215;
							complete[end.length + 1] = '1';
							complete[end.length + 2] = '0';
							complete[end.length + 3] = '^';
							for (i = 0; i < puisschar.length; i++)
								complete[end.length + 4 + i] = puisschar[i];
							tv1.setText(String.valueOf(complete));

						} else {
							// Without an exponent the whole result text must parse as a double. It
							// is scaled by 10^3 and given exponent -3, so "2.5" becomes "2500.0"
							// followed by char 215, "10^" and "-3".
							double b = Double.parseDouble(String.valueOf(al));
							String resultn = String.valueOf(b
									* Math.pow(10, ENG));
							char[] end = resultn.toCharArray();
							char[] puisschar = { '-', '3' };
							char[] complete = new char[end.length
									+ puisschar.length + 4];
							for (i = 0; i < end.length; i++)
								complete[i] = end[i];
							complete[end.length] = (char) 215;
							complete[end.length + 1] = '1';
							complete[end.length + 2] = '0';
							complete[end.length + 3] = '^';
							for (i = 0; i < puisschar.length; i++)
								complete[end.length + 4 + i] = puisschar[i];
							tv1.setText(String.valueOf(complete));

						}
						// ENG is cleared here, so repeated presses do not build up 3, 6, 9.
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
						// Counts presses of = in the "calc_pref" preferences. Once the count
						// passes 4 (that is, on the fifth press), it is reset to 0 and
						// showRateDialog runs, unless "never" is true. This runs before the func
						// check, so presses in f(x) mode count too.
						sp.edit().putInt("counter", sp.getInt("counter", 0) + 1).commit();
				        int rateCount = sp.getInt("counter", 0);
						if (!sp.getBoolean("never", false) && rateCount > 4) {
							sp.edit().putInt("counter", 0).commit();
							showRateDialog();
						}
						if (func == 0) {
							if (tv2.getText().toString() == " ")
								canegal = 0;
							char[] canornot = tv2.getText().toString()
									.toCharArray();
							// Input shorter than five chars is refused when its first char is C,
							// S, t or a. Those are the first letters of the Cos(, Sin(, tan(,
							// acos(, asin( and aTan( prefixes the function keys insert. Changing
							// the case of a prefix there changes what this check catches.
							if (canornot.length < 5
									&& (canornot[0] == 'C'
											|| canornot[0] == 'S'
											|| canornot[0] == 't' || canornot[0] == 'a')) {
								canegal = 0;
								tv1.setText("Syntax Error");
							}
							if (tv2.getText().toString() != " " && canegal == 1) {
								ENG = 0;
								String all = tv2.getText().toString();
								// canAns becomes 1 on any = press with non-blank edited input. It
								// gates Ans, btsur and btminsec.
								canAns = 1;
								char[] al = all.toCharArray();
								// Six extra slots are added: "(0+" before and "+0)" after. Input
								// "5*3 " (4 chars) becomes "(0+5*3 +0)" (10 chars), and the copy
								// loop fills indexes 3 to length + 2 between the two fixed ends.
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

								// tv2 gets the raw input passed through repairleftright and
								// repairright, not the wrapped copy, so the "(0+" and "+0)"
								// padding does not appear in the input line.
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
									cc.initAns(cc.calc());

									// cont counts evaluations whose input passed can().
									cont++;
								} else
									Message("can't check (  ) ");
							}
							// compteur cycles 0, 1, 2 and wraps back to 0 on reaching 3.
							compteur++;
							if (compteur == 3)
								compteur = 0;
						} else {
							// In f(x) mode this key is labelled "X" and inserts X at the cursor
							// instead of evaluating.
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
						// Every edit key sets canegal to 1, the flag that = and Next check before
						// evaluating. The digit is inserted at the cursor.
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
						// With the cursor at index 0, the whole text is replaced by "- ". Minus is
						// refused only after + or -, so it may follow * or / to start a negative
						// operand.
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
						// Same rule as the other minus key: at index 0 the text becomes "- ".
						// Elsewhere minus is refused only after + or -.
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
						// With the cursor at the start nothing happens. * is refused after -, /,
						// *, +, ( or ^.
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
						// With the cursor at the start nothing happens. / is refused after -, *,
						// +, /, ( or ^.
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
}
