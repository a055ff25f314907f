/*
 * Builds a calculator keypad from the real_view layout and gives each key an OnTouchListener in
 * the constructor. Editing keys insert text into the input line tv2 at a cursor marked by one
 * space, through addString and getspaceindex. = and Next wrap that text, run it through repair,
 * repairleftright and repairright, and pass it to a Calc instance, whose result goes to tv1 or
 * back into tv2. Mode and Next step through numbered states held in the field mode, collecting
 * coefficients with getValue and solving with eqdeux, eqtrois or eqdegreedeux, with prompts and
 * answers in tv3. The listeners share mutable flags such as touchButton, canegal, canAns, shift,
 * func and next, so what a key does depends on the keys pressed before it.
 */
package webs.mfkapps.unlimitedcalcfree;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Extends RelativeLayout and adds the inflated keypad as a child at the end of the constructor.
 * The package-private fields below are the state the anonymous listeners share. The private
 * helpers after the constructor take and return strings or char arrays of the input text; of them
 * only getValue, Message and showselectDimensionFunction touch the views or the screen.
 */
public class RealView extends RelativeLayout {

    String functionToDraw = "";
    Context mContext;
    /**
     * Either 0 or 1, written by the check boxes of the dimension dialog. While it is 0 the Ans key
     * inserts "Ans", and only after a first result; otherwise it inserts "Y" with no such check.
     */
    int dimension3 = 0;
    BigDecimal calcule;
    ArrayList<String> Z;
    /**
     * X and Y are read together by the two file writers near the end. Entry w of one pairs with
     * entry w of the other, and createTextData loops over X's size, so Y needs at least as many
     * entries as X.
     */
    ArrayList<String> X;
    ArrayList<String> Y;
    ArrayList<String> tableXY;
    ArrayList<ThreeDPoints> threeDPoints;
    ProgressDialog dialog;
    private View.OnTouchListener l;

    char[] Ans;
    /**
     * Counted up on each = press while func is 0 and set back to 0 when it reaches 3, so it cycles
     * 0, 1, 2, 0.
     */
    int compteur;
    /**
     * Calc instance shared by Next and =. Each passes a prepared char array to cc.init and reads
     * cc.calc(), and = also passes that result to cc.initAns. getValue creates its own Calc, so
     * typing coefficients does not go through this one.
     */
    Calc cc;
    /**
     * Key fields, each bound by id in the constructor and given its own touch listener there. Some
     * share a role: btline and btmoin both insert "-", btpoint and btvirg both insert ".", and
     * btRLC, bound to the Buttonfact id, inserts ")!".
     */
    Button btplus, btpoint, bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt0, btans;
    Button btAC, btleftarc, btrightarc, btmoin, btfois, btdiv, btegal, btDEL, btleft, btright;
    Button btcos, btsin, bttan, btEXP, btln, btlog, bte, btracine;
    Button btpuiss, btpuisstrois, btcarre, btpuissmoinun, btcomb, btENG, btminsec , btsur ;
    Button btshift, btmode, btnext, btRLC;
    Button btvirg, btline;
    /**
     * tv3 is the prompt and answer line of the equation steps, tv2 the input line that holds the
     * cursor space, and tv1 the result line.
     */
    TextView tv3, tv2, tv1;
    double deg = 1;
    double degtorad = 180 / Math.PI;
    /**
     * Counts runs that passed the parenthesis check, both from = and from getValue; the
     * computation inside Next does not add to it.
     */
    int cont = 0;
    /**
     * 0 for normal calculator use. The dimension dialog sets it to 1, after which = inserts "X"
     * instead of computing and Next only restores the key labels and sets it back to 0.
     */
    int func = 0;
    /**
     * Power-of-ten shift used by the ENG key. AC, = and Next set it to 0, and the ENG handler adds
     * 3 and resets it at its end, so a press that runs to the end shifts by three and leaves it at
     * 0.
     */
    int ENG = 0;
    /**
     * Set to 1 by an = press whose input passes the blank and prefix checks, even if the
     * parenthesis check then fails, and back to 0 by Reset. The Ans, fraction and deg-min-sec keys
     * do nothing while it is 0, so they act on tv1 only after = has run.
     */
    int canAns = 0;
    /**
     * 1 once a key has edited the input since the last AC or Reset. = and Next compute only while
     * it is 1, AC clears tv2 only while it is 1, and the fraction key needs it too. = sets it to 0
     * when the input is blank or a bare function prefix.
     */
    int canegal = 0;
    /**
     * Cursor index stored by the left and right keys when they move the space; the editing keys
     * find the cursor by scanning tv2 for the space instead.
     */
    int spaceposition =0;
    /**
     * 0 or 1, flipped by the shift key and by nothing else. At 1 the Mode key acts as Reset and
     * cos, sin and tan insert acos(, asin( and aTan(.
     */
    int shift = 0;
    /**
     * State of the equation prompt. 0 is idle, 1 the first menu, 11 and 12 its submenus; 111 and
     * 1112 to 1116 read the two-unknown coefficients, 112, 1122 to 1129 and 11201 to 11203 the
     * three-unknown ones, and 121, 1211 and 1212 the quadratic ones. Next moves between them, Mode
     * restarts at 1 and Reset returns to 0.
     */
    int mode = 0;
    /**
     * Arms the prompt steps of Next. Each coefficient or submenu step runs only while it is 1 and
     * sets it to 0 when it advances, so later steps in the same press do not read the input that
     * step just cleared; Next sets it back to 1 at the end of every calculator-mode press.
     */
    int next = 0;
    /**
     * Per-press flag of Next: 1 unless the input is blank or a bare function prefix, and the
     * prompt steps run only while it is 1.
     */
    int canNext = 0;
    /**
     * Coefficients of a*x^2+b*x+c=0, stored by the steps 121, 1211 and 1212 in that order; d is
     * declared with them. A local b inside the ENG listener shadows this field, so ENG does not
     * change it.
     */
    double a = 0,b = 0,c = 0,d = 0;
    /**
     * Coefficients of the linear systems. Two unknowns use a1, b1, c1 and a2, b2, c2 with c as
     * right-hand side; three unknowns use all twelve with d as right-hand side. Both prompts write
     * the same fields, so values from an abandoned run stay until a later step overwrites them.
     */
    double a1 = 0,a2 = 0,a3 = 0;
    double b1 = 0,b2 = 0,b3 = 0;
    double c1 = 0,c2 = 0,c3 = 0;
    double d1 = 0,d2 = 0,d3 = 0;
    /**
     * Arms the current press. ACTION_DOWN sets it, ACTION_MOVE clears it once the finger leaves
     * the key, and ACTION_UP acts only if it is still set. One field serves every key, and each
     * DOWN sets it again.
     */
    boolean touchButton = true;
    /**
     * Inflates the layout without attaching it, looks up every key and text line, installs one
     * OnTouchListener per key, and adds the layout as a child last. The listeners read the fields
     * when they fire, not when they are created, so they see the state left by earlier presses.
     */
    public RealView(Context context) {
        super(context);
        mContext = context;
        // attachToRoot is false, so the inflated view is not yet a child here; it gets full-size
        // layout params and is added by addView at the end of the constructor.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.real_view, this, false);
        // Makes the whole view, keys and text lines alike, 90 percent opaque.
        this.setAlpha(0.9f);
        // Created before any listener exists, so every listener that reaches cc finds it set.
        cc = new Calc();
        // All lookups run before the listeners are set, because each setOnTouchListener call below
        // needs its field already filled; findViewById returns null for an id absent from the
        // inflated layout.
        btplus=  view.findViewById(R.id.Buttonplus);
        btpoint=  view.findViewById(R.id.Buttonpoint);
        bt1=  view.findViewById(R.id.Button01);
        bt2=  view.findViewById(R.id.Button02);
        bt3=  view.findViewById(R.id.Button03);
        bt3=  view.findViewById(R.id.Button03);
        bt4=  view.findViewById(R.id.Button04);
        bt5=  view.findViewById(R.id.Button05);
        bt6=  view.findViewById(R.id.Button06);
        bt7=  view.findViewById(R.id.Button07);
        bt8=  view.findViewById(R.id.Button08);
        bt9=  view.findViewById(R.id.Button09);
        bt0=  view.findViewById(R.id.button0);
        btans=view.findViewById(R.id.ButtonAns);
        btAC=  view.findViewById(R.id.ButtonAC);
        btleftarc=  view.findViewById(R.id.Buttonleftarc);
        btrightarc=  view.findViewById(R.id.Buttonrightarc);
        btmoin=  view.findViewById(R.id.Buttonmoin);
        btfois=  view.findViewById(R.id.Buttonfois);
        btdiv=  view.findViewById(R.id.Buttondiv);
        btegal=  view.findViewById(R.id.Buttonegal);
        btDEL =  view.findViewById(R.id.ButtonDEL);
        btleft=  view.findViewById(R.id.Buttonleft);
        btright=  view.findViewById(R.id.Buttonright);
        btcos=  view.findViewById(R.id.Buttoncos);
        btsin=  view.findViewById(R.id.Buttonsin);
        bttan=  view.findViewById(R.id.Buttontan);
        btEXP =  view.findViewById(R.id.ButtonEXP);
        btln=  view. findViewById(R.id.Buttonln);
        btlog=  view. findViewById(R.id.Buttonlog);
        bte=  view.findViewById(R.id.Buttone);
        btracine=  view.findViewById(R.id.Buttonracine);
        btpuiss=  view.findViewById(R.id.Buttonpuiss);
        btpuisstrois =  view.findViewById(R.id.Buttonpuisstrois);
        btcarre =  view.findViewById(R.id.Buttoncarre);
        btpuissmoinun =  view.findViewById(R.id.Buttonpuissmoinun);
        btcomb =  view.findViewById(R.id.Buttoncombinaison);
        btENG =  view.findViewById(R.id.ButtonENG);
        btminsec =  view.findViewById(R.id.Buttonminsec);
        btsur =  view.findViewById(R.id.Buttonsur);
        btshift = view.findViewById(R.id.Buttonshift);
        btmode = view.findViewById(R.id.ButtonMode);
        btnext = view.findViewById(R.id.ButtonNext);
        btRLC = view.findViewById(R.id.Buttonfact);
        btvirg= view.findViewById(R.id.Buttonvirg);
        btline= view.findViewById(R.id.Buttonline);
        // The numbers do not follow the ids: tv2, the input line, is textView1, and tv1, the
        // result line, is textView2.
        tv3= view.findViewById(R.id.textView3);
        tv2= view.findViewById(R.id.textView1);
        tv1= view.findViewById(R.id.textView2);

        // Mode key, or Reset while shift is 1. Its listener shows the touch pattern every key
        // below repeats: DOWN shrinks the key to 75 percent, shows the pressed drawable and arms
        // touchButton; MOVE outside the key's bounds restores it and disarms; UP restores it and
        // acts only if still armed.
        btmode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // animate() returns the same ViewPropertyAnimator for a view, so the x and
                        // y scale animations run together over 100 ms.
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;

                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        // Only a press released without sliding off the key acts; a cancelled
                        // press just restores the look.
                        if(touchButton) {
                            // Neither branch changes shift, so after Reset the key still reads
                            // "Reset" until the shift key is pressed again.
                            if (shift == 0) {
                                // The "0" has no cursor space, so digits typed next are appended
                                // after it: pressing 1 gives "01".
                                tv2.setText("0");
                                    // A Mode press during a prompt abandons the current step, and
                                    // the block below then opens menu 1 again. Coefficients
                                    // already stored stay in their fields until a later step
                                    // overwrites them.
                                    if (mode != 0) {
                                        mode = 0;
                                        tv3.setText(" ");
                                    }
                                    // Menu 1 accepts only 1 or 2, so every key that could type
                                    // anything else is disabled. bt1, bt2 (enabled again after the
                                    // degree prompt), btDEL, btAC, btegal,
                                    // btnext, btshift and btmode stay usable. A disabled view does
                                    // not pass touches to its OnTouchListener, so these setEnabled
                                    // calls are what block the keys. No handler checks mode
                                    // itself.
                                    if (mode == 0) {

                                        // Menu 1 starts here: choice 1 leads to the linear systems
                                        // and choice 2 to the quadratic, and the toast points the
                                        // user to Next, which reads the typed number.
                                        mode = 1;
                                        tv3.setText("EQUA: (1: Unknows  2: Degree)");
                                        Message("Press ( Next ) to continue");
                                        if(tv2.getText()==" " ||tv2.getText().toString()=="" ||  tv2.getText().toString()==null){
                                            tv2.setText("1");
                                        }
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

                            } else {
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
                                // With canAns at 0 the Ans, fraction and deg-min-sec keys stay
                                // inactive until = runs again; with canegal at 0 the next AC
                                // leaves tv2 as it is.
                                mode = 0;
                                canegal = 0;
                                canAns = 0;
                                func = 0;
                                btegal.setText("=");
                                btnext.setText("next");

                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Cancel the press when the finger leaves the button
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            // Disarming here means the UP that ends this gesture only restores the
                            // look; sliding back onto the key does not arm it again.
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                // Returning true keeps this listener receiving the rest of the gesture, MOVE and
                // UP, and keeps the view's own click handling from running.
                return true;
            }
        });

        // Next key. With func 0 it computes the input as = does but writes the result back into
        // tv2, then lets the prompt step named by mode consume it. With func 1 it only restores
        // the calculator labels.
        btnext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            if (func == 0) {
                                // canNext starts at 1 on every press; the checks below clear it so
                                // that no prompt step consumes a blank input or a bare function
                                // prefix.
                                canNext = 1;
                                if (tv2.getText().toString().equals(" ")) {
                                    canNext = 0;
                                }
                                char[] canornot = (tv2.getText().toString().toCharArray());
                                // Refuses text shorter than five characters that begins with C, S,
                                // t or a: "Cos(" with no cursor space is four long and gets Syntax
                                // Error, while "Cos( " is five and passes. The first character is
                                // read, so tv2 must not be empty here.
                                if (canornot.length < 5 && (canornot[0] == 'C' || canornot[0] == 'S' || canornot[0] == 't' || canornot[0] == 'a')) {
                                    canNext = 0;
                                    tv1.setText("Syntax Error");
                                }
                                // Runs only while canegal is 1, which the editing keys set; after
                                // AC or Reset has cleared it, nothing is computed until a key
                                // edits the input.
                                if (!tv2.getText().toString().equals(" ") && canegal == 1) {
                                    ENG = 0;
                                    String all = tv2.getText().toString();
                                    char[] res;
                                    char[] al = all.toCharArray();
                                    // Wrap the input as "(0+...)" before evaluating it
                                    res = new char[al.length + 4];
                                    res[0] = '(';
                                    res[1] = '0';
                                    res[2] = '+';
                                    // For input "2+3 " the array is "(0+2+3 )", four characters
                                    // longer, with the cursor space still inside; unlike =, no
                                    // "+0" is added before the closing parenthesis.
                                    res[res.length - 1] = ')';
                                    for (int p = 0; p < al.length; p++) {
                                        res[p + 3] = al[p];
                                    }
                                    // If the parenthesis counts differ, can returns 0, and this
                                    // press computes nothing and shows no toast, leaving tv2 as
                                    // typed for the prompt steps below.
                                    if (can(res) == 1) {
                                        // repair must run first: it removes the cursor space, so
                                        // the two later passes see the characters on either side
                                        // of the cursor as neighbours. For "(0+2(3) )" repair
                                        // gives "(0+2(3))", repairleftright gives "(0+2*(3))", and
                                        // repairright finds nothing more to add.
                                        al = repair(res);
                                        al = repairleftright(al);
                                        al = repairright(al);
                                        cc.init(al);
                                        // The text of cc.calc() replaces the input, without a
                                        // cursor space, so the steps below parse that result
                                        // rather than what was typed.
                                        tv2.setText(String.valueOf(cc.calc()));
                                    }
                                }
                                // In idle mode a valid Next clears the prompt line, so an answer
                                // shown by the last step stays visible until the following Next.
                                if (mode == 0 && canNext == 1) {
                                    tv3.setText(" ");
                                }
                                // The prompt steps: each block checks mode, and all but the menu-1
                                // block also check next. A step that advances sets next to 0, so
                                // the following blocks in this same press skip the input it just
                                // cleared.
                                if (!tv2.getText().toString().equals(" ") && canNext == 1) {
                                    // Menu 1 does not check next, so the first valid Next after
                                    // Mode already reads the choice.
                                    if (mode == 1) {
                                        String eq = tv2.getText().toString();
                                        char[] eq1 = repair(eq.toCharArray());
                                        // The comparison is numeric, so any text that parses to 1
                                        // picks choice 1; a value other than 1 or 2 leaves mode at
                                        // 1, and the next Next reads a new choice.
                                        if (Double.parseDouble(String.valueOf(eq1)) == 1) {
                                            tv3.setText(" Unknowns: ( 1: x,y   2: x,y,z ) ");
                                            // Choice 1 moves to the unknowns menu; clearing tv2 to
                                            // " " gives the next entry a cursor to type at.
                                            mode = 11;
                                            next = 0;
                                            tv2.setText(" ");
                                        }
                                        if (Double.parseDouble(String.valueOf(eq1)) == 2) {
                                            tv3.setText("Degree:(1: ax^2+bx+c=0  2:ax^3+bx^2+cx+d=0)");
                                            mode = 12;
                                            next = 0;
                                            // At the degree prompt bt2 is turned off; bt1 is never
                                            // disabled by Mode and bt3 to bt0 already are, so 1 is
                                            // the only digit that can be typed here.
                                            bt2.setEnabled(false);
                                            tv2.setText(" ");
                                        }
                                    }
                                    // Unknowns menu: 1 leads to the two-unknown steps (111), 2 to
                                    // the three-unknown steps (112). Both show the prompt a1= and
                                    // enable every key Mode disabled, since coefficients are typed
                                    // as expressions and computed by getValue.
                                    if (mode == 11 && next == 1) {
                                        String eq = tv2.getText().toString();
                                        char[] eq1 = repair(eq.toCharArray());
                                        if (Double.parseDouble(String.valueOf(eq1)) == 1) {
                                            mode = 111;
                                            tv3.setText("a1=");
                                            next = 0;
                                            tv2.setText(" ");
                                            // This list matches the one Mode disables, so after
                                            // this choice the keypad is fully usable again.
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
                                        if (Double.parseDouble(String.valueOf(eq1)) == 2) {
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
                                    // Degree menu: choice 1 starts the quadratic steps at 121 with
                                    // the prompt a=; choice 2 sets 122 with the same prompt and
                                    // the same keys enabled.
                                    if (mode == 12 && next == 1) {
                                        String eq = tv2.getText().toString();
                                        char[] eq1 = repair(eq.toCharArray());
                                        if (Double.parseDouble(String.valueOf(eq1)) == 1) {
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
                                        if (Double.parseDouble(String.valueOf(eq1)) == 2) {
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
                                    // Two-unknown steps for a1*x+b1*y=c1 and a2*x+b2*y=c2, read in
                                    // the order a1, b1, c1, a2, b2, c2. Each step stores one
                                    // value, shows the next prompt and clears tv2 to " ".
                                    if (mode == 111 && next == 1) {
                                        // getValue wraps and computes the tv2 text again with its
                                        // own Calc and returns the result as chars, which are
                                        // parsed here as a double.
                                        a1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1112;
                                        tv3.setText("b1=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1112 && next == 1) {
                                        b1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1113;
                                        tv3.setText("c1=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1113 && next == 1) {
                                        c1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1114;
                                        tv3.setText("a2=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1114 && next == 1) {
                                        a2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1115;
                                        tv3.setText("b2=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1115 && next == 1) {
                                        b2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1116;
                                        tv3.setText("c2=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    // Last two-unknown step. mode goes back to 0 before solving,
                                    // so the prompt ends whether or not the system has a single
                                    // solution.
                                    if (mode == 1116 && next == 1) {
                                        c2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 0;
                                        tv3.setText("Value :");
                                        next = 0;
                                        // Example: x+y=3 and x−y=1 give a1=1, b1=1, c1=3, a2=1,
                                        // b2=−1, c2=1, and eqdeux returns "2.0" and "1.0".
                                        String[] ss = eqdeux(a1, b1, c1, a2, b2, c2);
                                        // Matches the one-element array eqdeux returns when the
                                        // system has no single solution; both sides are the same
                                        // interned "Syntax Error" literal, so == finds them equal.
                                        if (ss[0] == "Syntax Error") {
                                            tv3.setText(ss[0]);
                                        } else {
                                            // Shown as Value : X= '2.0' ; Y= '1.0' for the example
                                            // above; tv2 is cleared only on this path.
                                            String val = String.format("Value : X= '%s' ; Y= '%s' ", ss[0], ss[1]);
                                            tv3.setText(val);
                                            tv2.setText(" ");
                                        }
                                    }
                                    // Three-unknown steps for a*x+b*y+c*z=d in each equation, read
                                    // row by row: a1, b1, c1, d1, then a2 to d2, then a3 to d3.
                                    if (mode == 112 && next == 1) {
                                        a1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1122;
                                        tv3.setText("b1=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1122 && next == 1) {
                                        b1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1123;
                                        tv3.setText("c1=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1123 && next == 1) {
                                        c1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1124;
                                        tv3.setText("d1=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1124 && next == 1) {
                                        d1 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1125;
                                        tv3.setText("a2=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1125 && next == 1) {
                                        a2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1126;
                                        tv3.setText("b2=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1126 && next == 1) {
                                        b2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1127;
                                        tv3.setText("c2=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1127 && next == 1) {
                                        c2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1128;
                                        tv3.setText("d2=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1128 && next == 1) {
                                        d2 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1129;
                                        tv3.setText("a3=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1129 && next == 1) {
                                        a3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        // After 1129 the state numbers continue as 11201, 11202
                                        // and 11203.
                                        mode = 11201;
                                        tv3.setText("b3=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 11201 && next == 1) {
                                        b3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 11202;
                                        tv3.setText("c3=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 11202 && next == 1) {
                                        c3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 11203;
                                        tv3.setText("d3=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    // Last three-unknown step; mode returns to 0 after the answer
                                    // or the error is shown.
                                    if (mode == 11203 && next == 1) {
                                        d3 = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        tv3.setText("Value :");
                                        next = 0;
                                        // Example: x+y+z=6, 2x+y−z=1 and x−y+z=2 give "1.0", "2.0"
                                        // and "3.0" for x, y and z.
                                        String[] ss = eqtrois(a1, b1, c1, d1, a2, b2, c2, d2, a3, b3, c3, d3);
                                        if (ss[0] == "Syntax Error") {
                                            tv3.setText(ss[0]);
                                        } else {
                                            String val = String.format("Value : X= '%s' ; Y= '%s' ; Z= '%s'", ss[0], ss[1], ss[2]);
                                            tv3.setText(val);
                                            tv2.setText(" ");
                                        }
                                        mode = 0;
                                    }
                                    // Quadratic steps for a*x^2+b*x+c=0, reading a, b and c in
                                    // turn.
                                    if (mode == 121 && next == 1) {
                                        a = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1211;
                                        tv3.setText("b=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1211 && next == 1) {
                                        b = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        mode = 1212;
                                        tv3.setText("c=");
                                        next = 0;
                                        tv2.setText(" ");
                                    }
                                    if (mode == 1212 && next == 1) {
                                        c = Double.parseDouble(String.valueOf(getValue(tv2.getText().toString())));
                                        next = 0;
                                        String[] ss = eqdegreedeux(a, b, c);
                                        // One-element answers, such as "Syntax Error", " All Reel
                                        // ", "0" or the root of a linear equation, are shown as
                                        // they are; two-element answers fill the format below,
                                        // e.g. a=1, b=−3, c=2 shows X1= '1.0' ; X2= '2.0'.
                                        if (ss.length == 1) {
                                            tv3.setText(ss[0]);
                                        } else {
                                            String val = String.format("Value : X1= '%s' ; X2= '%s' ", ss[0], ss[1]);
                                            tv3.setText(val);
                                            tv2.setText(" ");
                                        }
                                        mode = 0;
                                    }
                                }
                                // Arms the steps for the next press; this runs after every
                                // calculator-mode press, valid or not.
                                next = 1;
                            } else {
                                // func 1 branch: the keys go back from X, Y and draw to =, Ans and
                                // next, and func returns to 0 so = computes again.
                                Message("Loding...");
                                tv3.setText(" ");
                                btnext.setText("next");
                                btegal.setText("=");
                                btans.setText("Ans");
                                func = 0;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });


        // Plus key. On a bare cursor it writes "+ "; otherwise it inserts "+" at the cursor unless
        // the cursor is at the start or follows an operator.
        btplus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            String all = tv2.getText().toString();
                            if(all!="")
                            {
                                char[] al = all.toCharArray();
                                int index = getspaceindex(al);
                                // canegal is set even when the press is refused, so a following =
                                // or Next computes the line.
                                canegal =1;
                                // The bare cursor " " has index 0 and length 1; it becomes "+ ",
                                // and break leaves the switch, skipping the write below.
                                if(index == 0&&al.length<2) {
                                    char[] temp = {'+', ' '};
                                    all = String.valueOf(temp);
                                    tv2.setText(all);
                                    break;
                                }
                                // No "+" at the start of a longer line, right after another
                                // operator, or when the text is a single character. A refused
                                // press still writes the unchanged text back.
                                if(index == 0 ||al[index-1] =='-' ||al[index-1] =='+' ||al.length==1||
                                        al[index-1] =='*' ||al[index-1] =='/') {
                                    Message("Can't because operation");
                                }
                                else{
                                    // Example: "12 " becomes "12+ "; pressing + again is refused
                                    // because the character before the cursor is now '+'.
                                    all = addString(all, "+");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Factorial key: inserts ")!" at the cursor after an operand, so "(5 " becomes "(5)! ".
        // With the cursor at the start the text is written back unchanged.
        btRLC.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            String all = tv2.getText().toString();
                            if(all!="")
                            {
                                char[] al = all.toCharArray();
                                int index = getspaceindex(al);
                                canegal =1;
                                // index 0 means the cursor is first; nothing is inserted because
                                // there is no character before it to test.
                                if(index != 0) {
                                    if(al[index-1] =='-' ||al[index-1] =='+' ||al.length==1||
                                            al[index-1] =='*' ||al[index-1] =='/') {
                                        Message("Can't because operation");
                                    }
                                    else{
                                        all = addString(all, ")!");
                                    }
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Left key: moves the cursor space one place towards the start.
        btleft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            // A one-character line, the lone cursor " " or a single digit, is left
                            // alone.
                            if(al.length!=1) {
                                // The space marks the cursor; move it one step to the left. With
                                // no space the cursor is at the end: "8.0" becomes "8. 0".
                                int h = 0, index = 0;
                                boolean trouve = false;
                                while (h < al.length && !trouve) {
                                    if (al[h] == ' ') {
                                        index = h;
                                        trouve = true;
                                    }
                                    h++;
                                }
                                if (!trouve) {
                                    char[] temp = new char[al.length + 1];
                                    for (h = 0; h <  al.length-1; h++) {
                                        temp[h] = al[h];
                                    }
                                    temp[al.length - 1] = ' ';
                                    spaceposition = al.length - 1;
                                    temp[al.length] = al[al.length - 1];
                                    tv2.setText(String.valueOf(temp));
                                }

                                // Swaps the space with the character before it: "12 +" becomes "1
                                // 2+". A cursor already at index 0 stays where it is.
                                if (index > 0) {
                                    char[] temp = new char[al.length];
                                    // spaceposition receives the cursor index from before the
                                    // move.
                                    spaceposition = index;
                                    for (h = 0; h < index - 1; h++) {
                                        temp[h] = al[h];
                                    }
                                    temp[index - 1] = ' ';
                                    temp[index] = al[index - 1];
                                    for (h = index + 1; h < al.length; h++) {
                                        temp[h] = al[h];
                                    }
                                    tv2.setText(String.valueOf(temp));
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Right key: moves the cursor space one place towards the end.
        btright.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            if(al.length!=1) {
                                // The space marks the cursor; move it one step to the right
                                int h = 0, index = 1;
                                boolean trouve = false;
                                while (h < al.length && !trouve) {
                                    if (al[h] == ' ') {
                                        index = h;
                                        trouve = true;
                                    }
                                    h++;
                                }

                                // A cursor already in the last position, or at the end with no
                                // space, stays where it is.
                                if (trouve && index != al.length - 1) {
                                    // As with the left key, spaceposition receives the index from
                                    // before the move.
                                    spaceposition = index;
                                    char[] temp = new char[al.length];
                                    for (h = 0; h < index; h++) {
                                        temp[h] = al[h];
                                    }
                                    // Swaps the space with the character after it: "1 2+" becomes
                                    // "12 +".
                                    temp[index+1] = ' ';
                                    temp[index] = al[index+1];
                                    for (h = index + 2; h < al.length; h++) {
                                        temp[h] = al[h];
                                    }
                                    tv2.setText(String.valueOf(temp));
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Delete key: removes the character just before the cursor.
        btDEL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            // A one-character line becomes the bare cursor " ", whether it held a
                            // digit or only the cursor.
                            if(al.length==1) {
                                tv2.setText(" ");
                            }
                            else if(al.length>1)
                            {
                                // Remove the character just before the cursor
                                int h,index = getspaceindex(al);
                                // With the cursor at index 0 there is nothing before it to remove.
                                // "12+ 3" becomes "12 3"; with no space the index equals the
                                // length, so "125" loses its last character and becomes "12".
                                if(index!=0)
                                {
                                    char[] temp =new char[al.length-1];
                                    for(h=0;h<index-1;h++)
                                    {
                                        temp[h] = al[h];
                                    }
                                    for(h=index;h<al.length;h++)
                                    {
                                        temp[h-1] = al[h];
                                    }
                                    tv2.setText(String.valueOf(temp));
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Cos key: inserts "Cos(" at the cursor, or "acos(" while shift is 1; the two if blocks
        // cannot both run because nothing between them changes shift.
        btcos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            canegal=1;
                            if (shift == 0) {
                                String all = tv2.getText().toString();
                                char[] al = all.toCharArray();
                                int index = getspaceindex(all.toCharArray());
                                // A bare cursor becomes "Cos( ", so the cursor follows the opening
                                // parenthesis.
                                if(index == 0&&al.length<2) {
                                    char[] temp = {'C','o','s','(',' '};
                                    all = String.valueOf(temp);
                                    tv2.setText(all);
                                }else{
                                    // Example: "2 " becomes "2Cos( "; when the line is computed,
                                    // repairleftright turns the digit followed by "Co" into
                                    // "2*Cos(".
                                    all = addString(all, "Cos(");
                                    tv2.setText(all);
                                }
                            }
                            // Shift branch: "acos( " on a bare cursor ends the press with break,
                            // skipping the write below.
                            if (shift == 1) {
                                String all = tv2.getText().toString();
                                int index = getspaceindex(all.toCharArray());
                                char[] al = all.toCharArray();
                                if(index == 0&&al.length<2) {
                                    char[] temp = {'a', 'c','o','s','(',' '};
                                    all = String.valueOf(temp);
                                    tv2.setText(all);
                                    break;
                                }
                                all = addString(all, "acos(");
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Exponent key: inserts "*10^(" at the cursor without testing what precedes it, so "3 "
        // becomes "3*10^( ", and the exponent and the closing parenthesis are typed next.
        btEXP.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                        {
                            canegal=1;
                            String all = tv2.getText().toString();
                            getspaceindex(all.toCharArray());
                            all =  addString(all, "*10^(");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Fraction key: acts only when a result exists (canAns) and the input was edited
        // (canegal), and rewrites tv1 in place through sur, e.g. "0.5" becomes "1[2".
        btsur.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton&& canAns ==1 && canegal == 1)
                            {
                            // The toast appears before the search, which can try up to about a
                            // million numerator and denominator pairs.
                            Message("Loding...");
                            char[] result = tv1.getText().toString().toCharArray();
                            String call = String.valueOf(sur(result));
                            tv1.setText(call);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Shift key: flips shift and relabels the keys whose action depends on it: Mode becomes
        // Reset, and cos, sin and tan become their inverses.
        btshift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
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
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Deg-min-sec key: needs a result (canAns) and rewrites tv1 through todegminsec, e.g.
        // "12.5" becomes 12°30`0".0. Text already holding ×, ° or [ is returned unchanged, so a
        // second press leaves it as it is.
        btminsec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton && canAns ==1)
                            {
                            char[] result = tv1.getText().toString().toCharArray();
                            String call = String.valueOf(todegminsec(result));
                            tv1.setText(call);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Sin key: inserts "Sin(", or "asin(" while shift is 1, with the same bare-cursor rule as
        // cos.
        btsin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                                canegal=1;
                            if (shift == 0) {
                                String all = tv2.getText().toString();
                                int index = getspaceindex(all.toCharArray());
                                char[] al = all.toCharArray();
                                if(index == 0&&al.length<2) {
                                    char[] temp = {'S','i','n','(',' '};
                                    all = String.valueOf(temp);
                                    tv2.setText(all);
                                }else{
                                    all = addString(all, "Sin(");
                                    tv2.setText(all);
                                }
                            }
                            if (shift == 1) {
                                String all = tv2.getText().toString();
                                int index = getspaceindex(all.toCharArray());
                                char[] al = all.toCharArray();
                                if(index == 0&&al.length<2) {
                                    char[] temp = {'a', 's','i','n','(',' '};
                                    all = String.valueOf(temp);
                                    tv2.setText(all);
                                    break;
                                }
                                all = addString(all, "asin(");
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Tan key: inserts "tan(", or "aTan(" with a capital T while shift is 1; a bare cursor
        // gets the name plus "( " as with cos and sin.
        bttan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            if (shift == 0) {
                                String all = tv2.getText().toString();
                                int index = getspaceindex(all.toCharArray());
                                char[] al = all.toCharArray();
                                if(index == 0&&al.length<2) {
                                    char[] temp = {'t', 'a','n','(',' '};
                                    all = String.valueOf(temp);
                                    tv2.setText(all);
                                }else{
                                    all = addString(all, "tan(");
                                    tv2.setText(all);
                                }
                            }
                            if (shift == 1) {
                                String all = tv2.getText().toString();
                                int index = getspaceindex(all.toCharArray());
                                char[] al = all.toCharArray();
                                if(index == 0&&al.length<2) {
                                    char[] temp = {'a', 'T','a','n','(',' '};
                                    all = String.valueOf(temp);
                                    tv2.setText(all);
                                    break;
                                }
                                all = addString(all, "aTan(");
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Root key: inserts "√(" at the cursor; repairleftright treats √ as the start of a factor,
        // so "2√(9)" is computed as "2*√(9)".
        btracine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index == 0&&al.length<2) {
                                char[] temp = {'\u221a', '(',' '};
                                all = String.valueOf(temp);
                                tv2.setText(all);
                                break;
                            }
                            all = addString(all, "\u221a(");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Combination key: inserts "C(" after an operand, so "5 " becomes "5C( ". It is refused
        // after an operator, "(" or "^", and changes no text with the cursor at the start.
        btcomb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index!=0)
                            {
                                if(al[index-1] =='-'||al[index-1] =='*' ||al[index-1] =='+'||al[index-1] =='/' ||
                                        al[index-1] =='(' ||al[index-1] =='^')
                                {
                                    Message("Can't because operation");
                                }
                                else{
                                    all = addString(all, "C(");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Power key: inserts "^(" after an operand and is refused after an operator, "(" or "^";
        // the exponent and the closing parenthesis are typed after it.
        btpuiss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index!=0)
                            {
                                if(al[index-1] =='-'||al[index-1] =='*' ||al[index-1] =='+'||al[index-1] =='/' ||
                                        al[index-1] =='(' ||al[index-1] =='^')
                                {
                                    Message("Can't because operation");
                                }
                                else{
                                    all = addString(all, "^(");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Cube key: inserts the whole "^(3)" after an operand, so "2 " becomes "2^(3) " with the
        // cursor after it.
        btpuisstrois.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index!=0)
                            {
                                if(al[index-1] =='-'||al[index-1] =='*' ||al[index-1] =='+'||al[index-1] =='/' ||
                                        al[index-1] =='(' ||al[index-1] =='^')
                                {
                                    Message("Can't because operation");
                                }
                                else{
                                    all = addString(all, "^(3)");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Square key: inserts "^(2)" after an operand with the same refusals as the other power
        // keys.
        btcarre.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index!=0)
                            {
                              if(al[index-1] =='-'||al[index-1] =='*' ||al[index-1] =='+'||al[index-1] =='/' ||
                                      al[index-1] =='(' ||al[index-1] =='^')
                              {
                                  Message("Can't because operation");
                              }
                                    else{
                                         all = addString(all, "^(2)");
                                     }
                            tv2.setText(all);
                        }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Inverse key: inserts "^(-1)" after an operand, so "4 " becomes "4^(-1) ".
        btpuissmoinun.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(all.toCharArray());
                            if(index!=0)
                            {
                                if(al[index-1] =='-'||al[index-1] =='*' ||al[index-1] =='+'||al[index-1] =='/' ||
                                        al[index-1] =='(' ||al[index-1] =='^')
                                {
                                    Message("Can't because operation");
                                }
                                else{
                                    all = addString(all, "^(-1)");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Natural-log key: inserts "ln(" at the cursor, writing "ln( " on a bare cursor, without
        // testing the preceding character.
        btln.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index == 0&&al.length<2) {
                                char[] temp = {'l', 'n','(',' '};
                                all = String.valueOf(temp);
                                tv2.setText(all);
                                break;
                            }
                            all = addString(all, "ln(");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // e key: inserts "e" at the cursor. repairleftright puts '*' between a digit and e, and
        // repairright puts '*' after e when an operand follows, so "2e3" typed and computed with =
        // becomes "(0+2*e*3+0)".
        bte.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal = 1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index == 0&&al.length<2) {
                                char[] temp = {'e', ' '};
                                all = String.valueOf(temp);
                                tv2.setText(all);
                                break;
                            }
                            all = addString(all, "e");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Log key: inserts "log(", or writes "log( " on a bare cursor.
        btlog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal = 1;
                            String all = tv2.getText().toString();
                            int index = getspaceindex(all.toCharArray());
                            char[] al = all.toCharArray();
                            if(index == 0&&al.length<2) {
                                char[] temp = {'l', 'o', 'g','(',' '};
                                all = String.valueOf(temp);
                                tv2.setText(all);
                                break;
                            }
                            all = addString(all, "log(");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Ans key. With dimension3 at 0 it inserts "Ans" only after a first result and marks the
        // input as edited; with dimension3 at 1 it inserts "Y" and leaves canegal as it was.
        btans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                        {
                            if(dimension3 ==0) {
                                if(canAns ==1) {
                                    canegal = 1;
                                    String all = tv2.getText().toString();
                                    all = addString(all, "Ans");
                                    tv2.setText(all);
                                }
                            }else{
                                String all = tv2.getText().toString();
                                all = addString(all, "Y");
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Opening-parenthesis key: inserts "(" in every armed press; a bare cursor becomes "( ".
        btleftarc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al);
                            if(index == 0&&al.length<2) {
                                char[] temp = {'(', ' '};
                                all = String.valueOf(temp);
                                tv2.setText(all);
                                break;
                            }
                            all = addString(all, "(");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Closing-parenthesis key: refused right after "(", so an empty pair "()" cannot be typed;
        // at the start of the line nothing happens.
        btrightarc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al);
                            if (index != 0) {
                                if (al[index - 1] == '(') {
                                    Message("Can't because (");
                                } else {
                                    all = addString(all, ")");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Point key: inserts "." before the cursor unless the number around the cursor already has
        // one or the character before the cursor is an operator, a parenthesis or a point.
        btpoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            boolean trouve = false;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al), j = 0, indexop = 0;
                            // With the cursor at the start nothing happens.
                            if (index != 0) {
                                // Refuse a second point inside the number around the cursor
                                boolean canpoint = false, canpoint2 = false;
                                // Backward scan for the nearest operator or parenthesis before the
                                // cursor; it stops at index 1, so indexop stays 0 when none is
                                // found.
                                j = index - 1;
                                while (j > 0 && !trouve) {
                                    if ((al[j] == '-' || al[j] == '*' || al[j] == '+' || al[j] == '/' ||
                                            al[j] == '(' || al[j] == ')')) {
                                        indexop = j;
                                        trouve = true;
                                    }
                                    j--;
                                }
                                // Looks for a point between that operator and the cursor: "1.5 "
                                // has one at index 1, so canpoint is set and the press is refused.
                                j = indexop + 1;
                                while (j > indexop && j < index && !canpoint) {
                                    if (al[j] == '.')
                                        canpoint = true;
                                    j++;
                                }
                                trouve = false;
                                // With text after the cursor, a forward scan finds the next
                                // operator, parenthesis or point. "1 .5" stops at the '.' right
                                // after the cursor, sets canpoint2 and refuses the press.
                                j = index + 1;
                                if (index < al.length - 1) {

                                    while (j < al.length && !trouve) {
                                        if ((al[j] == '-' || al[j] == '*' || al[j] == '+' || al[j] == '/' ||
                                                al[j] == '(' || al[j] == ')' || al[j] == '.')) {
                                            indexop = j;
                                            trouve = true;
                                        }
                                        j++;
                                    }
                                    j = indexop - 1;
                                    // If the forward scan found nothing, indexop still holds the
                                    // backward result, and this test reads that character.
                                    if (al[indexop] == '.')
                                        canpoint2 = true;
                                    while (j < indexop && j > index && !canpoint2) {
                                        if (al[j] == '.')
                                            canpoint2 = true;
                                        j++;
                                    }
                                }
                                // Example: "12 " passes every test and becomes "12. ".
                                if (al[index - 1] == '.' || canpoint || canpoint2|| al[index - 1] == '-' || al[index - 1] == '*' ||
                                        al[index - 1] == '+' || al[index - 1] == '/' || al[index - 1] == '(' || al[index - 1] == ')') {
                                    Message("Can't because operation");
                                } else {
                                    all = addString(all, ".");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Second point key with the same tests and the same "." insert as btpoint.
        btvirg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton)
                            {
                            canegal=1;
                            boolean trouve = false;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al), j = 0, indexop = 0;
                            if (index != 0) {
                                boolean canpoint = false, canpoint2 = false;
                                j = index - 1;
                                while (j > 0 && !trouve) {
                                    if ((al[j] == '-' || al[j] == '*' || al[j] == '+' || al[j] == '/' ||
                                            al[j] == '(' || al[j] == ')')) {
                                        indexop = j;
                                        trouve = true;
                                    }
                                    j--;
                                }
                                j = indexop + 1;
                                while (j > indexop && j < index && !canpoint) {
                                    if (al[j] == '.')
                                        canpoint = true;
                                    j++;
                                }
                                trouve = false;
                                j = index + 1;
                                if (index < al.length - 1) {

                                    while (j < al.length && !trouve) {
                                        if ((al[j] == '-' || al[j] == '*' || al[j] == '+' || al[j] == '/' ||
                                                al[j] == '(' || al[j] == ')' || al[j] == '.')) {
                                            indexop = j;
                                            trouve = true;
                                        }
                                        j++;
                                    }
                                    j = indexop - 1;
                                    if (al[indexop] == '.')
                                        canpoint2 = true;
                                    while (j < indexop && j > index && !canpoint2) {
                                        if (al[j] == '.')
                                            canpoint2 = true;
                                        j++;
                                    }
                                }
                                if (al[index - 1] == '.' || canpoint || canpoint2|| al[index - 1] == '-' || al[index - 1] == '*' ||
                                        al[index - 1] == '+' || al[index - 1] == '/' || al[index - 1] == '(' || al[index - 1] == ')') {
                                    Message("Can't because operation");
                                } else {
                                    all = addString(all, ".");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // AC key: clears the input only if it was edited since the last AC or Reset, and in every
        // armed press sets tv1 to "0" and ENG and canegal to 0.
        btAC.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton) {
                            // Because canegal is cleared below, a second AC in a row leaves tv2 as
                            // the first one left it.
                            if (canegal == 1) {
                                tv2.setText(" ");
                            }
                            tv1.setText("0");
                            ENG = 0;
                            canegal = 0;

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // ENG key: rewrites tv1 in engineering form by moving three powers of ten from the
        // exponent into the number.
        btENG.setOnTouchListener(new View.OnTouchListener() {
                                     @Override
                                     public boolean onTouch(View v, MotionEvent event) {
                                         switch (event.getAction()) {
                                             case MotionEvent.ACTION_DOWN:
                                                 v.animate().scaleX(0.75f).setDuration(100);
                                                 v.animate().scaleY(0.75f).setDuration(100);
                                                 v.setBackgroundResource(R.drawable.down);
                                                 touchButton = true;
                                                 break;
                                             case MotionEvent.ACTION_UP:
                                                 v.animate().scaleX(1f).setDuration(100);
                                                 v.animate().scaleY(1f).setDuration(100);
                                                 v.setBackgroundResource(R.drawable.bt);
                                                 if(touchButton){
                                             // ENG is 0 here, as AC, =, Next and the end of this
                                             // handler leave it, so this makes it 3.
                                             ENG = ENG+3;
                                             String s = tv1.getText().toString();
                                             char[] al = s.toCharArray();
                                             // Find the position of the exponent sign '^', if any
                                             int index = 0, i;
                                             boolean trouv = false;
                                             while (index < al.length && trouv == false) {
                                                 if (al[index] == '^') {
                                                     trouv = true;
                                                 } else {
                                                     index++;
                                                 }
                                             }
                                             // No exponent yet, so the whole line is the number:
                                             // "1.5" times 10^3 gives "1500.0", and "×10^-3" is
                                             // appended, giving "1500.0×10^-3".
                                             if (trouv == false) {
                                                 // This local b shadows the coefficient field b,
                                                 // which keeps its value.
                                                 double b = Double.parseDouble(String.valueOf(al));
                                                 b *= Math.pow(10, ENG);
                                                 String resultn = String.valueOf(b);
                                                 char[] end = resultn.toCharArray();
                                                 char[] puissfois = {'-', '3'};
                                                 char[] complete = new char[end.length + puissfois.length + 4];
                                                 for (i = 0; i < end.length; i++) {
                                                     complete[i] = end[i];
                                                 }
                                                 complete[end.length] = '\u00D7';
                                                 complete[end.length + 1] = '1';
                                                 complete[end.length + 2] = '0';
                                                 complete[end.length + 3] = '^';
                                                 for (i = 0; i < puissfois.length; i++) {
                                                     complete[end.length + 4 + i] = puissfois[i];
                                                 }
                                                 tv1.setText(String.valueOf(complete));
                                             } else {
                                                 // An exponent exists, e.g. "1500.0×10^-3": the
                                                 // digits after '^' give puiss −3, the mantissa
                                                 // "1500.0" is multiplied by 1000 and puiss drops by
                                                 // 3, giving "1500000.0×10^-6".
                                                 char[] res;
                                                 res = new char[al.length - index - 1];
                                                 for (i = 0; i < res.length; i++) {
                                                     res[i] = al[index + 1 + i];
                                                 }

                                                 int puiss = Integer.parseInt(String.valueOf(res));
                                                 // Mantissa length is the total minus the exponent
                                                 // digits minus four for "×10^": 12 − 2 − 4 = 6
                                                 // characters, "1500.0".
                                                 res = new char[al.length - res.length - 4];
                                                 for (i = 0; i < res.length; i++) {
                                                     res[i] = al[i];
                                                 }
                                                 double b = Double.parseDouble(String.valueOf(res));
                                                 b *= Math.pow(10, ENG);
                                                 // The exponent drops by the same 3 that the mantissa
                                                 // gains, so the value shown stays the same.
                                                 puiss = puiss - 3;
                                                 String resultn = String.valueOf(b);

                                                 char[] end = resultn.toCharArray();
                                                 char[] puisschar = String.valueOf(puiss).toCharArray();
                                                 char[] puissfois = {'\u00D7', '1', '0', '^'};
                                                 char[] complete = new char[end.length + puisschar.length + puissfois.length];
                                                 for (i = 0; i < end.length; i++) {
                                                     complete[i] = end[i];
                                                 }
                                                 for (i = 0; i < puissfois.length; i++) {
                                                     complete[end.length + i] = puissfois[i];
                                                 }
                                                 for (i = 0; i < puisschar.length; i++) {
                                                     complete[end.length + puissfois.length + i] = puisschar[i];
                                                 }
                                                 tv1.setText(String.valueOf(complete));
                                             }
                                             // Resetting here keeps the next ENG press at a shift
                                             // of three.
                                             ENG = 0;
                                         }
                                         break;
                                             case MotionEvent.ACTION_MOVE:
                                                 if(event.getX()>v.getWidth() ||event.getX()<0
                                                         || event.getY()>v.getHeight()
                                                         || event.getY()<0) {
                                                     v.animate().scaleX(1f).setDuration(100);
                                                     v.animate().scaleY(1f).setDuration(100);
                                                     touchButton = false;
                                                     v.setBackgroundResource(R.drawable.bt);
                                                 }
                                                 break;
                                         }
                                         return true;
                                     }
                                 });

        // = key. With func 0 it checks and computes the input and shows the result in tv1; with
        // func 1 it inserts "X" for a function being typed.
        btegal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            if (func == 0) {

                                // A blank line clears canegal, so the computation below is skipped
                                // and the following AC leaves tv2 alone.
                                if (tv2.getText().toString().equals(" ")) {
                                    canegal = 0;
                                }
                                // Same bare-prefix check as Next; the first character is read, so
                                // tv2 must not be empty.
                                char[] canornot = (tv2.getText().toString().toCharArray());
                                if (canornot.length < 5 && (canornot[0] == 'C' || canornot[0] == 'S' ||
                                        canornot[0] == 't' || canornot[0] == 'a')) {
                                    canegal = 0;
                                    tv1.setText("Syntax Error");
                                }
                                if (!tv2.getText().toString().equals(" ") && canegal == 1) {
                                    ENG = 0;
                                    String all = tv2.getText().toString();
                                    char[] res;
                                    // canAns is set before the parenthesis check, so Ans, fraction
                                    // and deg-min-sec unlock even when this press ends with the
                                    // toast below.
                                    canAns = 1;
                                    char[] al = all.toCharArray();
                                    // Wrap the input as "(0+...+0)" before evaluating it
                                    res = new char[al.length + 6];
                                    res[0] = '(';
                                    res[1] = '0';
                                    res[2] = '+';
                                    res[res.length - 3] = '+';
                                    res[res.length - 2] = '0';
                                    res[res.length - 1] = ')';
                                    for (int p = 0; p < al.length; p++) {
                                        res[p + 3] = al[p];
                                    }
                                    // tv2 shows the input with the missing '*' signs added and the
                                    // cursor space kept, e.g. "2(3) " becomes "2*(3) "; this
                                    // happens even when the parenthesis check below fails.
                                    tv2.setText(String.valueOf(repairright(repairleftright(al))));
                                    // Computes from the wrapped copy, not from the rewritten tv2
                                    // text; repair removes the cursor space first.
                                    if (can(res) == 1) {
                                        char[] get = repair(res);
                                        get = repairleftright(get);
                                        get = repairright(get);
                                        cc.init(get);
                                        // tv1 receives the text of cc.calc().
                                        tv1.setText(String.valueOf(cc.calc()));
                                        char[] puissfois = String.valueOf(cc.calc()).toCharArray();
                                        boolean trouve = false;
                                        for (int k = 0; k < puissfois.length && !trouve; k++) {
                                            if (puissfois[k] == 'E' && puissfois[k + 1] != 'r') {
                                                trouve = true;
                                            }
                                        }
                                        // cc.calc() is called again and its result is passed to
                                        // cc.initAns.
                                        cc.initAns(cc.calc());
                                        cont++;
                                    } else {
                                        // Reached when the counts of '(' and ')' differ; tv1 keeps
                                        // its previous text.
                                        Message("can't check (  ) ");
                                    }
                                }

                                // Cycles 0, 1, 2 on every = press in calculator mode, whether or
                                // not anything was computed.
                                compteur++;
                                if (compteur == 3) {
                                    compteur = 0;
                                }


                            } else {

                                // Function mode: = types the variable X at the cursor instead of
                                // computing.
                                String all = tv2.getText().toString();
                                tv2.setText(addString(all, "X"));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 1 key: inserts "1" at the cursor, or appends it when the line has no space, and
        // marks the input as edited. Mode never disables it, so it stays usable in every menu.
        bt1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"1");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 2 key with the same insert as 1. Menu 1 keeps it enabled so choice 2 can be typed;
        // the degree prompt disables it.
        bt2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"2");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 3 key; Mode disables it while the menus run, and a coefficient step or Reset
        // enables it again.
        bt3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"3");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 4 key: inserts "4" at the cursor, e.g. "1 2" becomes "14 2".
        bt4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"4");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 5 key; like every digit it sets canegal even when it only appends to text put
        // there by Mode.
        bt5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"5");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 6 key: inserts "6" before the cursor space, so the cursor stays to the right of
        // what was typed.
        bt6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"6");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 7 key, with the same insert rule as the other digits.
        bt7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"7");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 8 key: "(2 " becomes "(28 ".
        bt8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"8");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 9 key; a digit typed right after ")" or "e" gets a '*' in front of it from
        // repairright when = computes the line.
        bt9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"9");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Digit 0 key: inserts "0" at the cursor.
        bt0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            all =  addString(all,"0");
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Minus key (btline), with the same rules as btmoin. With the cursor at index 0 the whole
        // line is replaced by "- "; otherwise "-" is refused only right after "+" or "-", so "2* "
        // can become "2*- ".
        btline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al);
                            if(index == 0) {
                                char[] temp = {'-', ' '};
                                all = String.valueOf(temp);
                                tv2.setText(all);
                                break;
                            }
                            if(al[index-1] =='+' ||al[index-1] =='-')
                            {
                                Message("Can't because operation");
                            }
                            else{
                                all = addString(all, "-");
                            }
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Minus key (btmoin): a second minus, or a minus after plus, is refused, while a minus
        // after *, / or ( is inserted, e.g. "3/ " becomes "3/- ".
        btmoin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;


                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al);
                            if(index == 0) {
                                char[] temp = {'-', ' '};
                                all = String.valueOf(temp);
                                tv2.setText(all);
                                break;
                            }
                            if(al[index-1] =='+' ||al[index-1] =='-')
                            {
                                Message("Can't because operation");
                            }
                            else{
                                all = addString(all, "-");
                            }
                            tv2.setText(all);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Multiply key: inserts "*" after an operand; refused after an operator, "(" or "^", and
        // with the cursor at the start nothing happens.
        btfois.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;

                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al);
                            if (index != 0) {
                                if (al[index-1] =='-' ||al[index-1] =='/' ||al[index-1] =='*' ||al[index-1] =='+' ||
                                        al[index-1] =='(' ||al[index-1] =='^')
                                {
                                    Message("Can't because operation");
                                }
                                else{
                                 all = addString(all, "*");
                                 }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });

        // Divide key with the same refusals as multiply; "8 " becomes "8/ ".
        btdiv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.75f).setDuration(100);
                        v.animate().scaleY(0.75f).setDuration(100);
                        v.setBackgroundResource(R.drawable.down);
                        touchButton = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).setDuration(100);
                        v.animate().scaleY(1f).setDuration(100);
                        v.setBackgroundResource(R.drawable.bt);
                        if(touchButton){
                            canegal=1;
                            String all = tv2.getText().toString();
                            char[] al = all.toCharArray();
                            int index = getspaceindex(al);
                            if(index!=0) {
                                if (al[index - 1] == '-' || al[index - 1] == '*' || al[index - 1] == '+' ||
                                        al[index - 1] == '/' || al[index - 1] == '(' || al[index - 1] == '^') {
                                    Message("Can't because operation");
                                } else {
                                    all = addString(all, "/");
                                }
                                tv2.setText(all);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(event.getX()>v.getWidth() ||event.getX()<0
                                || event.getY()>v.getHeight()
                                || event.getY()<0) {
                            v.animate().scaleX(1f).setDuration(100);
                            v.animate().scaleY(1f).setDuration(100);
                            touchButton = false;
                            v.setBackgroundResource(R.drawable.bt);
                        }
                        break;
                }
                return true;
            }
        });
        // The inflated layout fills this view and then becomes its child; the listeners above are
        // already attached to its keys.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(view);
    }

    /**
     * Shows a short toast through the context saved in the constructor; used for refused keys and
     * for status texts.
     */
    private void Message(String message)
    {
    	Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
  //select graph
  	private void showselectDimensionFunction(){
  		// Builds the dimension dialog: two check boxes set dimension3, and both the 3D box and the
  		// confirm button switch the keypad into function entry (func 1, prompt f(x)=, = labelled
  		// X, next labelled draw).
  		final Dialog d = new Dialog(mContext);
  		d.setContentView(R.layout.dimension);
  		d.setTitle("Select Drawing Dimention");
  		d.setCancelable(true);
  		final Button b=(Button) d.findViewById(R.id.selectDimension);
  		final CheckBox cb2d=(CheckBox) d.findViewById(R.id.checkBoxDimensiontwo);
  		final CheckBox cb3d=(CheckBox) d.findViewById(R.id.checkBoxDimensionthree);
  		// Ticking the 2D box sets dimension3 to 0; unticking it sets 1.
  		cb2d.setOnClickListener(new View.OnClickListener() { 
              public void onClick(View v) { 
                  if(cb2d.isChecked()){ 
                      dimension3=0;     
                  }else{
                      dimension3=1;
                  }                     
              } 
          }); 
  		// Ticking the 3D box sets dimension3 to 1; any click on it, ticking or not, also switches
  		// to function entry and relabels Ans as Y, without closing the dialog.
  		cb3d.setOnClickListener(new View.OnClickListener() { 
              public void onClick(View v) { 
                  if(cb3d.isChecked()){ 
                      dimension3=1;     
                  }
                  tv3.setText("f(x)=");
                  func=1;
                  btegal.setText("X");
                  btans.setText("Y");
                  btnext.setText("draw"); 
              } 
          }); 
  		// The confirm button closes the dialog and switches to function entry, but leaves the Ans
  		// label as it is.
  		b.setOnClickListener(new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			d.dismiss();
  			tv3.setText("f(x)=");
  			func=1;
  			btegal.setText("X");
  			btnext.setText("draw");
    		  		}
  		});
  		
  		d.show();
  	} 
  	/**
  	 * Returns 1 when the counts of '(' and ')' match and the last characters pass the end test,
  	 * else 0; it reads the last two characters, so it needs at least two. With the wrapped inputs
  	 * passed here, which end in ')', the result depends only on the counts: "(0+(2 +0)" has two
  	 * '(' and one ')' and gives 0.
  	 */
  	private int can(char[]s) 
      { 
          int NLEN=0 , NRIN= 0;
          for(int i=0 ;i<s.length ;i++) 
          { 
           
              if(s[i]=='(')NLEN++ ;
              if(s[i]==')')NRIN++;
                  
          } 
          if(!(NLEN  == NRIN ))return 0;
          if(s[s.length-1]==')' && (s[s.length-2]!='*' || s[s.length-2]!='/') 
        	|| s[s.length-2]==')' && s[s.length-1]==' ' && (s[s.length-2]!='*' || s[s.length-2]!='/')) return 1;
          return 0;
      }
  	/**
  	 * Inserts sAdd just before the first space of sAll, so the cursor space ends up right after
  	 * the new text: "12 +3" with "*" gives "12* +3". With no space the text is appended: "0" with
  	 * "1" gives "01".
  	 */
  	private String addString(String sAll,String sAdd){ 
          char[] all=sAll.toCharArray(); 
          char[] add=sAdd.toCharArray(); 
          char[] result; 
          int i=0,indexSpace=0; 
          boolean trouve=false; 
          while(i<all.length && trouve==false){ 
              if(all[i]==' '){ 
                  trouve=true; 
                  indexSpace=i; 
              } 
              
             i=i+1; 
          } 
          if(trouve==true){ 
              char[] addit=add; 
              result=new char[all.length+addit.length]; 
                       for(i=0;i<indexSpace;i++){ 
                       result[i]=all[i]; 
                  } 
                       
                  for(i=0;i<addit.length;i++){ 
                      result[indexSpace+i]=addit[i]; 
                  } 
                       
                  // Copies the space and everything after it, shifted right by the inserted
                  // length.
                  for(i=indexSpace;i<all.length;i++){ 
                      result[addit.length+i]=all[i]; 
                  } 
              return String.valueOf(result); 
              } 
          // No space found: append at the end, so the result still has no cursor.
          char[] addit=add; 
          result=new char[all.length+addit.length]; 
          for(i=0;i<all.length;i++){ 
              result[i]=all[i]; 
          } 
          for(i=0;i<addit.length;i++){ 
              result[all.length+i]=addit[i]; 
          } 
          return String.valueOf(result); 
      } 
  	/**
  	 * Returns the index of the first space, or the length when there is none, so callers read the
  	 * character before the cursor at index−1. Both an empty line and a line starting with the
  	 * space give 0, which the keys treat as the cursor at the start.
  	 */
  	private int getspaceindex(char[] all){ 
          int i=0,indexSpace=0; 
          boolean trouve=false; 
          while(i<all.length && trouve==false){ 
              if(all[i]==' '){ 
                  trouve=true; 
                  indexSpace=i; 
                   
              } 
             i=i+1; 
          } 
          if(trouve==true) return indexSpace; 
          return all.length; 
      } 
  	/**
  	 * Removes the first space: "(0+12 +0)" becomes "(0+12+0)". Without a space the same array is
  	 * returned, not a copy.
  	 */
  	private char[] repair(char[] all){
          int i=0,indexSpace=0; 
          boolean trouve=false; 
          // The one-shorter array is allocated before the search and goes unused when no space is
          // found.
          char[] result=new char[all.length-1]; 
          while(i<all.length && trouve==false){ 
              if(all[i]==' '){ 
                  trouve=true; 
                  indexSpace=i; 
                   
              } 
               
             i=i+1; 
          } 
          if(trouve==true){ 
                       for(i=0;i<indexSpace;i++){ 
                       result[i]=all[i]; 
                  } 
                       
                  for(i=indexSpace;i<result.length;i++){ 
                      result[i]=all[i+1]; 
                  } 
              return result; 
              } 
          result=all; 
          return result; 
      } 

  	/**
  	 * Inserts '*' between a digit and a following factor start: '(', 'A', 'X', '√', 'e', or a name
  	 * begun by Co, lo, Si, ta, ac, as, at or ln. The scan starts at index 1 because it reads the
  	 * character before each position.
  	 */
  	private char[] repairleftright(char[] text){
      	boolean trouve=false,trouve2=false; 
          int i=1,j=0,indexSpacegauche=0; 
          boolean recursive=false; 
          // Outer scan for the first digit followed by a factor start; for the two-letter names it
          // reads text[i+1] as well.
          while(i<text.length && trouve==false){ 
              if((text[i]=='(' || text[i]=='A'  || text[i]=='X'
            	  || text[i] == '√'
                  || (text[i] == 'C' && text[i+1] == 'o')
                  || (text[i] == 'l' && text[i+1] == 'o')
                  || (text[i] == 'S' && text[i+1] == 'i')
                  || (text[i] == 't' && text[i+1] == 'a')
                  || (text[i] == 'a' && text[i+1] == 'c')
                  || (text[i] == 'a' && text[i+1] == 's')
                  || (text[i] == 'a' && text[i+1] == 't')
                  || (text[i] == 'l' && text[i+1] == 'n')
                  || text[i] == 'e'
              ) && (text[i-1]=='1' || text[i-1]=='2'|| text[i-1]=='3'|| text[i-1]=='4'|| text[i-1]=='5'|| text[i-1]=='6'|| text[i-1]=='7'|| text[i-1]=='8'|| text[i-1]=='9'|| text[i-1]=='0')){ 
                  trouve=true; 
                  indexSpacegauche=i;      
                     // After the first match, the inner loop looks further right for another; if
                     // one exists, the new array is scanned again from the front, so each gap gets
                     // its '*' in turn. Example: "2(3)4e" becomes "2*(3)4e" and then "2*(3)4*e".
                     for(j=i+1;j<text.length && trouve2==false;j++){ 
                         if((text[j]=='(' || text[j]=='A'  || text[j]=='X'
                                 || text[j] == '√'
                                 || (text[j] == 'C' && text[j+1] == 'o')
                                 || (text[j] == 'l' && text[j+1] == 'o')
                                 || (text[j] == 'S' && text[j+1] == 'i')
                                 || (text[j] == 't' && text[j+1] == 'a')
                                 || (text[j] == 'a' && text[j+1] == 'c')
                                 || (text[j] == 'a' && text[j+1] == 's')
                                 || (text[j] == 'a' && text[j+1] == 't')
                                 || (text[j] == 'l' && text[j+1] == 'n')
                                 || text[j] == 'e'
                             ) && (text[j-1]=='1' || text[j-1]=='2'|| text[j-1]=='3'|| text[j-1]=='4'|| text[j-1]=='5'|| text[j-1]=='6'|| text[j-1]=='7'|| text[j-1]=='8'|| text[j-1]=='9'|| text[j-1]=='0')){ 
                             recursive=true; 
                             trouve2=true; 
                         } 
                     } 
              } 
               
             i=i+1; 
          } 
          // The new array is one longer: '*' goes at the match position and the rest shifts right
          // by one.
          if(trouve==true){ 
                       char[] nouv=new char[text.length+1]; 
                       for(i=0;i<indexSpacegauche;i++){ 
                       nouv[i]=text[i]; 
                  } 
                       nouv[indexSpacegauche]='*'; 
                  for(i=indexSpacegauche;i<text.length;i++){ 
                      nouv[i+1]=text[i]; 
                  } 
               
                  if(recursive==true)nouv=repairleftright(nouv); 
                  return nouv; 
              } 
          return text; 
      } 
  	/**
  	 * Inserts '*' right after ')', 'e' or 'X' when the next character is none of + space ! ^ - * /
  	 * ), not 'e', and not 'C' unless 'o' follows. So "(2)(3)" inside "(0+(2)(3)+0)" becomes
  	 * "(2)*(3)".
  	 */
  	private char[] repairright(char[] text){ 
      	boolean trouve=false,trouve2=false,recursive=false; 
          int i=0,j=0,indexSpacegauche=0; 
          while(i<text.length-2 && trouve==false){ 
              // The 'C' test keeps "C(" after ')' or 'e' from getting a '*', while "Cos(" still
              // gets one. Positions are limited to i below length−3, so the last three characters
              // are not tested as the left side.
              if((text[i]==')' || text[i]=='e' || text[i]=='X') && 
            	   (text[i+1]!='+' && text[i+1]!=' ' && text[i+1]!='!'&& 
            	   text[i+1]!='^'&& text[i+1]!='-'&& text[i+1]!='*'&& 
            	   text[i+1]!='/'&& text[i+1]!=')' && i<text.length-3) && 
            	   (text[i+1]!='C'||text[i+2]=='o') 

 && (text[i+1]!='e') 
 && 
 (text[i+2]!='(' ||
 text[i+2]!='0' || text[i+2]!='1' || text[i+2]!='2'|| text[i+2]!='3'|| 
 text[i+2]!='4'|| text[i+2]!='5'|| text[i+2]!='6'|| text[i+2]!='7'|| 
 text[i+2]!='8'|| text[i+2]!='9')) { 
                  trouve=true; 
                  indexSpacegauche=i;      
                     // The inner scan starts at 1, not after i, so whenever the match is not at
                     // position 0 it finds at least that position again; each such insertion is
                     // then followed by a fresh pass over the new array, and the passes stop once
                     // no position qualifies.
                     j++;
                     for(;j<text.length-2 && trouve2==false;j++){ 
                         if((text[j]==')' || text[j]=='e' || text[j]=='X') && 
                        (text[j+1]!='+' && text[j+1]!='e' && text[j+1]!=' ' 
                        && text[j+1]!='!'&& text[j+1]!='^'&& text[j+1]!='-'&& text[j+1]!='*'&& 
                        text[j+1]!='/'&& text[j+1]!=')') && (text[j+1]!='C'||text[j+2]=='o')
                        && (
                                text[j+2]!='(' ||
                                text[j+2]!='0' || text[j+2]!='1' || text[j+2]!='2'|| text[j+2]!='3'|| 
                                text[j+2]!='4'|| text[j+2]!='5'|| text[j+2]!='6'|| text[j+2]!='7'|| 
                                text[j+2]!='8'|| text[j+2]!='9')
                            ){ 
                             recursive=true; 
                             trouve2=true; 
                         } 
                     } 
              } 
               
             i=i+1; 
          } 
          // '*' goes right after the matched character, one place later than in repairleftright.
          if(trouve==true){ 
                       char[] nouv=new char[text.length+1]; 
                       for(i=0;i<indexSpacegauche+1;i++){ 
                       nouv[i]=text[i]; 
                  } 
                       nouv[indexSpacegauche+1]='*'; 
                  for(i=indexSpacegauche+1;i<text.length;i++){ 
                      nouv[i+1]=text[i]; 
                  } 
               
                  if(recursive==true)nouv=repairright(nouv); 
                  return nouv; 
              } 
          return text; 
      } 
  	/**
  	 * Turns a decimal result into degrees, minutes and seconds: the integer part gets '°', the
  	 * fraction times 60 gives minutes with '`', the next fraction times 60 gives seconds with '"',
  	 * and the remaining decimals follow. "12.5" becomes 12°30`0".0. Text with ×, ° or [ and text
  	 * without a point come back unchanged.
  	 */
  	private char[] todegminsec(char[] resultchar) {
	        int i=0;boolean trouve=false;int indexV=0;
	        // Text already in a power-of-ten, deg-min-sec or fraction form is returned as is.
	        while(i<resultchar.length && trouve==false){
	            if(resultchar[i]=='×' || resultchar[i]=='°' || resultchar[i]=='['){
	                return resultchar;
	            }
	            i++;
	        }
	        i=0;
	        while(i<resultchar.length && trouve==false){
	            if(resultchar[i]=='.'){
	                trouve = true;
	                indexV=i;
	            }
	            i++;
	        }
	        if(trouve==true){
	            // deg is the integer part plus '°': "12°" for 12.5.
	            char[] deg = new char[indexV+1];
	            for(i=0;i<indexV;i++){
	                deg[i]=resultchar[i];
	            }
	            deg[indexV]='°';
	            // trens1 holds a NUL character, then the point and the decimals, e.g. \0.5;
	            // Double.parseDouble ignores leading characters at or below a space, as
	            // String.trim does, so this parses as 0.5.
	            char[] trens1=new char[resultchar.length-indexV+1];trens1[0]=0;
	            for(i=indexV;i<resultchar.length;i++){
	                trens1[i-indexV+1]=resultchar[i];
	            }
	            // 0.5 times 60 gives "30.0"; its point splits the whole minutes from the rest.
	            char[] resultchar1 = String.valueOf(Double.parseDouble(String.valueOf(trens1))*60).toCharArray();
	            i=0;trouve = false;indexV=0;
	            while(i<resultchar1.length && trouve==false){
	                if(resultchar1[i]=='.'){
	                    trouve = true;
	                    indexV=i;
	                }
	                i++;
	            }
	            if(trouve==true){
	                // min is the integer part of the minutes plus '`', "30`" in the example.
	                char[] min = new char[indexV+1];
	                for(i=0;i<indexV;i++){
	                    min[i]=resultchar1[i];
	                }
	                min[indexV]='`';
	                char[] trens2=new char[resultchar1.length-indexV+1];trens2[0]=0;
	                for(i=indexV;i<resultchar1.length;i++){
	                    trens2[i-indexV+1]=resultchar1[i];
	                }
	                // The fractional minutes times 60 give seconds; for 12.5 that is 0.0 times 60,
	                // "0.0".
	                char[] resultchar2 = String.valueOf(Double.parseDouble(String.valueOf(trens2))*60).toCharArray();
	                i=0;trouve = false;indexV=0;
	                while(i<resultchar2.length && trouve==false){
	                    if(resultchar2[i]=='.'){
	                        trouve = true;
	                        indexV=i;
	                    }
	                    i++;
	                }
	                if(trouve==true){
	                    // sec is the integer part of the seconds plus '"'.
	                    char[] sec = new char[indexV+1];
	                    for(i=0;i<indexV;i++){
	                        sec[i]=resultchar2[i];
	                    }
	                    sec[indexV]='"';
	                    // virgule keeps the point and the decimals of the seconds, ".0" in the
	                    // example, and is appended after the '"' mark.
	                    char[] virgule = new char[resultchar2.length-indexV];
	                    for(i=indexV;i<resultchar2.length;i++){
	                        virgule[i-indexV]=resultchar2[i];
	                    }
	                   
	                    // Joins the four parts: "12°" + "30`" + "0"" + ".0".
	                    char[] res = new char[deg.length+min.length+sec.length+virgule.length];
	                    for(i=0;i<deg.length;i++){
	                        res[i]=deg[i];
	                    }
	                    for(i=0;i<min.length;i++){
	                        res[deg.length+i]=min[i];
	                    }
	                    for(i=0;i<sec.length;i++){
	                        res[deg.length+min.length+i]=sec[i];
	                    }
	                    for(i=0;i<virgule.length;i++){
	                        res[deg.length+min.length+sec.length+i]=virgule[i];
	                    }
	                    return res;
	                }
	                else
	                    return resultchar;
	            }
	            else
	                return resultchar;
	        }
	        else
	            return resultchar;
	    }

	
	

	// Tries to turn a short decimal number into a fraction written as "numerator[denominator".
	 private char[] sur(char[] all){
		 
		 
		 // Text holding °, [ or × is already formatted and is returned unchanged.
		 int can=0;
		 for(int x=0;x<all.length;x++)
				{
		 if(can==0)
		 {
				if(all[x]=='°'||all[x]=='['||all[x]=='×'){can=1;}
		 }
			 
				}
			if(can==0)
			{
				char[] resultchar;
				// A leading minus is stripped for the search and put back in front of the fraction
				// at the end.
				if(all[0]!='-')
				{
					resultchar= new char[all.length];
					for(int h=0;h<all.length;h++)
					{resultchar[h]=all[h];}}
				else{
					resultchar= new char[all.length-1];
					for(int h=0;h<all.length-1;h++)
					{resultchar[h]=all[h+1];}}
				
		int trouve=0;
		int indexV=0;
		// indexV stays 0 when there is no point, and also when the point is the first character;
		// both skip the search below.
		for(int i=0;i<resultchar.length&&trouve==0;i++){
			if(resultchar[i]=='.')
			{trouve=1;
			indexV=i;
			}}
		trouve=0;
		// Only up to three characters after the point are tried, since length minus the dot index
		// counts the dot too. Text without a point, such as "0", is returned unchanged.
		if(indexV>0&&(resultchar.length-indexV)<=4){
			// The integer part is the first numerator tried; 0 is raised to 1 because the search
			// starts at i.
			char[] gg=new char[indexV];
			for(int i=0;i<indexV;i++){gg[i]=resultchar[i];}
			int i=Integer.parseInt(String.valueOf(gg));
			int j=1;
			if(i==0){i=1;}
			// Limits grow with the text after the point: "0.5" has length 3 and the point at 1, so
			// maxj = 5^3 = 125 and maxi = 125 + 1*100 = 225; both are capped at 1000.
			int maxj=(int) Math.pow(5,(resultchar.length-indexV+1));
			int maxi=maxj+i*100;
			if(maxj>1000){maxj=1000;}
			if(maxi>1000){maxi=1000;}
			// Tries numerators from the integer part upward and, for each, denominators below
			// maxj; j is set to 0 after each inner loop, and i/0 is infinite, so that first
			// denominator never matches.
			for(;(i<maxi)&&trouve==0;i++){
			for(;(j<maxj)&&trouve==0;j++){
				// Exact double comparison with the parsed text: "0.5" matches at 1/2 and gives
				// "1[2"; "2.25" starts at 2 and matches at 9/4, giving "9[4".
				if((((double)i)/((double)j)) ==Double.parseDouble(String.valueOf(resultchar))){
				char[] numerateur=String.valueOf(i).toCharArray();
				char[] denominateur=String.valueOf(j).toCharArray();
				char[]res =new char[numerateur.length+denominateur.length+1];
				
			    int k=0;
                for(k=0;k<numerateur.length;k++)
                 {res[k]=numerateur[k];}
                res[numerateur.length]='[';
                for(k=0;k<denominateur.length;k++)
                {res[numerateur.length+k+1]=denominateur[k];}
                // The sign stripped at the start comes back here: "-0.5" gives "-1[2".
                if(all[0]!='-')
				{return res;}else{
					char[]rest=new char[res.length+1];
					rest[0]='-';
					for(int l=0;l<res.length;l++)
					{rest[l+1]=res[l];}
				   

					return rest;
				}
				
			}}j=0;}}
		// No matching pair within the limits: the original text, sign included, is returned.
		return all;}
		return all;
		 
	 }
	/**
	 * Computes one coefficient entry: it wraps s as "(0+...)", checks and repairs it like Next and
	 * passes it to a fresh Calc. It returns the result text as chars, or "Syntax Error" for a
	 * blank entry, a bare function prefix or unbalanced parentheses; the prefix case also writes
	 * Syntax Error to tv1 and the parenthesis case shows a toast.
	 */
	private char[] getValue(String s)

	{
		
		// A local Calc, so the shared cc keeps what = and Next gave it.
		Calc cc1 = new Calc();
		char[] cs;
		int canega=1;
		if(s.equals(" "))
		{		
		  canega=0;
		}
		
		char[] canornot=s.toCharArray();
		// Reads the first character, so s needs at least one.
		if(canornot.length<5)
		{if(canornot[0]=='C'||canornot[0]=='S'||canornot[0]=='t'||canornot[0]=='a'){canega=0;tv1.setText("Syntax Error");}}
		if(!s.equals(" ")&&canega==1)
		{
			String all=s;
		
		// wraps the expression as "(0+...)" before checking and evaluating it
		char[] al=all.toCharArray();
		// Four extra characters and no trailing "+0": "5 " becomes "(0+5 )".
		char[] alll=new char[al.length+4];
		alll[0]='(';
		alll[1]='0';
		alll[2]='+';
		alll[alll.length-1]=')';
		for(int p=0;p<al.length;p++){alll[p+3]=al[p];}
		
		
		// The wrapped text ends in ')', so can returns 1 here exactly when the parenthesis counts
		// match.
		if(can(alll)==1){
		
		   char[] get=repair(alll);
		   char[] go=repairleftright(get);
		   char[] go1=repairright(go);
		   
		   
		   cc1.init(go1);
		  
		   // The result text of cc1.calc() is what the prompt steps parse with Double.parseDouble.
		   cs = String.valueOf(cc1.calc()).toCharArray();
		   
		   cont++;
		   return cs;
		}

		else{Message("can't check (  ) ");}
		}

		// Every failed path ends here with the chars of "Syntax Error".
		String ss="Syntax Error";
		cs=ss.toCharArray();
		
		return cs;
		
	}
	

	// Solves a11*x + b11*y = c11 and a22*x + b22*y = c22.
	private String[] eqdeux(double a11,double b11,double c11,double a22,double b22,double c22){
		// Returns {x, y} as text, or one element "Syntax Error" when a22*b11 − a11*b22 is zero.
		String[] s;
		String ss="Syntax Error";
		// Zero determinant, e.g. x+y=1 and 2x+2y=3: 2*1 − 1*2 = 0, so no single solution is
		// reported.
		if((a22*b11-a11*b22)==0)
		{
			 s=new String[]{ss};
		}else{
		
		// Eliminating x: a22 times the first equation minus a11 times the second leaves (a22*b11 −
		// a11*b22)*y = a22*c11 − a11*c22. For x+y=3 and x−y=1: y = (3 − 1)/2 = 1.
		double y=(a22*c11-a11*c22)/(a22*b11-a11*b22);
		double x=0;
		// x comes from whichever equation has a non-zero x coefficient, the second winning when
		// both do; both zero would make the determinant zero, so one of these lines runs. Here x =
		// (1 + 1)/1 = 2.
		if(a11!=0){x=(c11-y*b11)/a11;}
		if(a22!=0){x=(c22-y*b22)/a22;}
		
		String X=String.valueOf(x);
		String Y=String.valueOf(y);
		
		 s=new String[]{X,Y};
		}
		return s;
		
		}
	// Solves a three-equation linear system by eliminating x and solving the remaining 2x2 system.
	private String[] eqtrois(double a11,double b11,double c11,double d11,double a22,double b22,double c22,double d22,double a33,double b33,double c33,double d33){
		
		
			// a1, b1 and c1 are the y, z and right-hand coefficients of a22*(row 1) − a11*(row 2),
			// in which x cancels; these locals shadow the fields of the same names.
			double a1= a22*b11-a11*b22;
			double b1=a22*c11-a11*c22;
			double c1=a22*d11-a11*d22;
			// a2, b2 and c2 do the same with a33*(row 2) − a22*(row 3). For x+y+z=6, 2x+y−z=1,
			// x−y+z=2 this gives y+3z=11 and 3y−3z=−3.
			double a2=a33*b22-a22*b33;
			double b2=a33*c22-a22*c33;
			double c2=a33*d22-a22*d33;
			// eqdeux solves the pair for y and z, returned in that order: y=2, z=3 in the example.
			// When all three x coefficients are zero, both reduced rows are zero too and eqdeux
			// reports Syntax Error.
			String[] s=eqdeux(a1,b1,c1,a2,b2,c2);
			// The one-element error array is passed on unchanged when eqdeux fails.
			if(s[0]!="Syntax Error"){
			double y=Double.parseDouble(s[0]);
			double z=Double.parseDouble(s[1]);
			double x=0;
			// x from each row with a non-zero x coefficient, the last such row winning: (6 − 2 −
			// 3)/1 = 1 in the example.
			if(a11!=0){x=(d11-b11*y-c11*z)/a11;}
		    if(a22!=0){x=(d22-b22*y-c22*z)/a22;}
		    if(a33!=0){x=(d33-b33*y-c33*z)/a33;}
		    s=new String[]{String.valueOf(x),s[0],s[1]};
			}
			return s;		
	}
		
	
	// Solves a*x^2 + b*x + c = 0.
	private String[] eqdegreedeux(double a, double b, double c) {
		
		String[] s;
		String ss="Syntax Error";
	    // The branches test a, b and c for zero and cover all eight combinations; a and b zero
	    // with c non-zero, e.g. 5=0, has no solution and returns Syntax Error.
	    if(a==0&&b==0&&c!=0){return new String[]{ss};}
	    //every real x is a solution
	    else if(a==0&&b==0&&c==0){return new String[]{" All Reel "};} 
	    //one solution x=0
	    else if(a==0&&b!=0&&c==0){return new String[]{"0"};}
	    //one solution  x=-c/b
	    else if(a==0&&b!=0&&c!=0){
	    	// Linear case: 2x − 4 = 0 gives −(−4)/2 = 2.0 as a single answer.
	    	double x=(-c)/b;
	    	String X=String.valueOf(x);
	    	return new String[]{X};
	    }  //two solution (0 and 0 )
	    else if(a!=0&&b==0&&c==0){
	    	s=new String[2];
	    	s[0]="0";
	    	s[1]="0";
	    	return s;
	    	} //x1=0&&x2=-b/a
	    else if(a!=0&&b!=0&&c==0){
	    	// Example: 2x^2 + 4x = 0 gives "0" and −4/2 = "-2.0".
	    	s=new String[2];
	    	s[0]="0";double x=(-b)/a;
	    	String X=String.valueOf(x);
	    	
	    	s[1]=X;
	    	return s;
	    	} //x1=sqrt((-c)/a)&&x2=-sqrt((-c)/a)
	    else if(a!=0&&b==0&&c!=0){
	    	
	    	// x^2 − 4 = 0: −c/a = 4 > 0 gives "2.0" and "-2.0".
	    	if((-c)/a >0)
	    	{double x1=Math.sqrt((-c)/a);double x2=-Math.sqrt((-c)/a);
	    	String X1=String.valueOf(x1);
	    	String X2=String.valueOf(x2);
	    	
	    	return new String[]{X1,X2};}
	    	else
	    	{double x1=Math.sqrt((c)/a);double x2=-Math.sqrt((c)/a);
	    	// x^2 + 4 = 0: −c/a is negative, so the root of c/a = 4 is written with i: "2.0i" and
	    	// "-2.0i".
	    	String X11=String.valueOf(x1);
	    	String s1 = String.valueOf(X11);
	    	String X1=s1 + "i";
	    	
	    	String X=String.valueOf(x2);
	    	String s2 = String.valueOf(X);
	    	String X2= s2 + "i";
	    	
	    	s=(new String[]{X1,X2});
	    	return s;}
	    	} //x=((-b),(+/-)sqrt(delta)/(2a)) b^2 - 4ac
	    else if(a!=0&&b!=0&&c!=0){
	    	// x^2 − 3x + 2: delta = 9 − 8 = 1, giving (3 − 1)/2 = 1.0 and (3 + 1)/2 = 2.0; delta 0
	    	// gives the same root twice.
	    	double delta=(b*b)- (4*a*c);
	    	//delta +
	    	if(delta>=0) {double x1=(-b-Math.sqrt(delta))/(2*a);
   // x1 takes the minus root, so for positive a it is the smaller of the two.
   double x2=(-b+Math.sqrt(delta))/(2*a);
	    	String X1=String.valueOf(x1);
	    	String X2=String.valueOf(x2);
	    	
	    	s=(new String[]{X1,X2});
	    	return s;
	    	} 
	    	
	    	
	    	//delta -
	    	else{
	    		String X1;
	    		String X2;
	    	// Negative delta, e.g. x^2 + 2x + 5: delta = −16, real part −2/2 = −1.0 and imaginary
	    	// parts −4/2 and 4/2.
	    	double xr1=-b/(2*a);
	    	double xi1=(-Math.sqrt(-delta))/(2*a);
	    	
	    	double xr2=-b/(2*a);
	    	double xi2=(Math.sqrt(-delta))/(2*a);
	    	String s1 = String.valueOf(xr1);
	    	String s11= String.valueOf(xi1);
	    	
	    	 // Written as real part, "+i(", signed imaginary part and ")": "-1.0+i(-2.0)" and
	    	 // "-1.0+i(2.0)".
	    	 X1= s1 + "+i(" +s11+ ")";
	    	 String s2= String.valueOf(xr2);
	    	 String s22= String.valueOf(xi2);
	    	  X2= s2 + "+i(" +s22+ ")";
	    	  s=(new String[]{X1,X2});
	    	return s;}
	    }
	    else{return new String[]{"Syntax Error"};}
	    
	    }
						
	
	
	// Writes a double without scientific notation when it is greater than 1.
	private static String nosci(double l) {
		
		
		    // s is returned as given unless String.valueOf used E notation, which Java does for
		    // magnitudes of 10^7 and above or below 10^-3.
		    String s="";
		  
		   // Negative values: "-" followed by the text for the absolute value, so −1.5E7 gives
		   // "-15000000".
		   if(l<0){s ="-" +nosci(-l);
        return s;}
		   
		    s=String.valueOf(l);
		   int kindexofE=s.indexOf("E");
		   
		   if(kindexofE!=-1){
			  StringBuffer ksr=new StringBuffer(); 
			  int it=0;
			  // Large values: ke is the exponent and ks2 the digits between the point and E; for
			  // 1.5E7, ke = 7 and ks2 = "5".
			  if(l>1){
			   int ke=Integer.parseInt(s.substring(kindexofE+1));
			   String ks2=s.substring(2, kindexofE);
			   int kms2=ks2.length();
			 
			   // Exponent equal to the digit count: 1.2345678E7 becomes "12345678". More exponent
			   // than digits pads zeros: 1.5E7 gives "1" + "5" + six zeros = "15000000". Fewer
			   // puts the point back: 1.23456789E7 gives "12345678.9".
			   if(ke==kms2){
		    	 ksr.append(s.charAt(0));
		    	 
		    	 ksr.append(ks2);}
			   
			   else if(ke>kms2){
		    	 ksr.append(s.charAt(0));
		    	 
		    	 ksr.append(ks2);
		    	 
		    	 for(it=0;it<ke-kms2;it++){ksr.append('0');}}
			   else if(ke<kms2){
				   ksr.append(s.charAt(0));
				   ksr.append(ks2.substring(0, ke));
				   ksr.append('.');
				   for(it=ke;it<kms2;it++)
				   {ksr.append(ks2.charAt(it));}
				   
				   }
			   s=ksr.toString();
			   }
			  else{
				  // Small values such as 1.5E-4 keep their E form; the calls here do not change s.
				  Integer.parseInt(s.substring(kindexofE+2));
				  s.toCharArray();
				  s.indexOf(".");
			  }
		   }
		   
		    
		return s;
	}
	// Maps results with a positive exponent to "-99999.0" and with a negative exponent to "0.0".
	private String corrigedoublecalc(char[] tt){
		
		String moins="0.0";
		String plussplus="-99999.0";
		String plussmoin="-99999.0";
		
		int trouve=0;
		int plus=0;
		int moin=0;
		// An E counts only with enough characters after it: three for a negative exponent, two for
		// a positive one. "1.5E-10" becomes "0.0" but "1.5E-5" is returned as is, and "1.5E10"
		// becomes "-99999.0" but "1.0E7" does not. An 'r' after E is skipped, so "Error" text is
		// not taken for an exponent.
		for(int i=0;i<tt.length-1&&trouve==0;i++){
			if(tt[i]=='E'&&tt[i+1]=='-'&&i<tt.length-3){trouve=1;moin=1;}
			if(tt[i]=='E'&&tt[i+1]!='-'&&tt[i+1]!='r'&&i<tt.length-2){trouve=1;plus=1;}}
		
		
		 // A negative exponent wins: moins keeps "0.0". Both signs of a positive-exponent number
		 // get the same "-99999.0".
		 if(moin!=1){if(plus==1&&tt[0]!='-'){moins=plussplus;}
		 else if(plus==1&&tt[0]=='-'){moins=plussmoin;}
		 else{moins=String.valueOf(tt);}}
         
		
		return moins;
	}
	


  // Writes the point at the given index to function/calcXY.txt on external storage.
  private void createCalcData(int xy)
  {
	  // Writes one line "X =…; Y =…" for index xy to function/calcXY.txt; any exception, including
	  // an index outside X or Y, ends the method with no message.
	  try{
	   // The function/ directory under the external storage root; mkdirs creates it when needed
	   // and its result is not checked.
	   String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/function/";
             
            File functionDirectory = new File(extStorageDirectory);
  
		  functionDirectory.mkdirs();
		  
            File outputFile = new File(functionDirectory,"calcXY"+".txt" );
            // Opening the stream creates the file or empties an existing one, so each call leaves
            // only the newest point; createNewFile afterwards finds the file present.
            FileOutputStream fOut = new FileOutputStream(outputFile);
            outputFile.createNewFile();
            
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

                int w=xy;
                // Both X and Y must hold index xy.
                String myData="X =" +X.get(w)+ "; Y =" +Y.get(w);
	   
                myOutWriter.append(myData+"\n");

            myOutWriter.close();
            fOut.close();
	  }
	  catch(Exception e){}
           
         
    }
	
	
    // Writes all points to function/XY.txt on external storage.
    private void createTextData()
{
	// Writes every point to function/XY.txt, replacing the previous contents; exceptions are
	// caught and dropped like in createCalcData.
	try{
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/function/";
          
            File functionDirectory = new File(extStorageDirectory);
		
		  functionDirectory.mkdirs();
		  
            File outputFile = new File(functionDirectory,"XY"+".txt" );
            FileOutputStream fOut = new FileOutputStream(outputFile);
            outputFile.createNewFile();
            
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

            for(int w=0;w<X.size();w++){
                String myData= "X"+String.valueOf(w)+"= "+X.get(w)+ "; Y"+String.valueOf(w)+"= " +Y.get(w)+"\n";
                // Each entry already ends in a newline and all but the last get a second one, so
                // entries are separated by a blank line: "X0= 1; Y0= 2\n\nX1= 3; Y1= 4\n".
                if(w!=X.size()-1){
                myOutWriter.append(myData+"\n");}
                else{
                    myOutWriter.append(myData);
                    }
                        
            }
            myOutWriter.close();
            fOut.close();
	}
	catch(Exception e){}
           
         
       
    }

}
