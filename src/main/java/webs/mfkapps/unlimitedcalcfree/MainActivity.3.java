package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;
import java.util.Random;

/**
 * Calculator screen: builds expression text, inserts implied '*', evaluates through Calc, and
 * offers a 2D/3D drawing mode.
 */
public class MainActivity extends Activity {

    TextView tv1, tv3 ;
    Button btans, btegal, btnext ;

    Random r;
    Switch mySwitch = null;
    /**
     * 0 selects 2D drawing and 1 selects 3D; only the dimension dialog changes it.
     */
    int dimension3 = 0;

    double deg = 1 ;
    /**
     * Counts expressions that reached Calc and produced a result.
     */
    int cont = 0 ;
    /**
     * Set to 1 once the dimension dialog switches the keys to function entry; nothing shown resets
     * it to 0.
     */
    int func = 0 ;

    AdView adView;
    RelativeLayout progressBarContainer;

    boolean showFlying = false;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored "1" turns flying on, and any other content turns it off; readFromFile must not
        // return null.
        showFlying = readFromFile().equals("1");
        // The switch and ad view may still be null, so each is touched only when present.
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
     * r must be initialised before this runs.
     */
    private void setAnimation(Button view) {
        // Each button starts after a random 0 to 1000 ms, so the buttons do not pulse together.
        animationOffset = r.nextInt(1001);
        // Grows from 50% to 105% around the view's centre over 1 s.
        ScaleAnimation sa1 = new ScaleAnimation(.5f, 1.05f, .5f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF,.5f, ScaleAnimation.RELATIVE_TO_SELF,.5f);
        sa1.setDuration(1000);
        sa1.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation sa2 = new ScaleAnimation(1.05f, 1.0f, 1.05f,1.0f,
                ScaleAnimation.RELATIVE_TO_SELF,.5f, ScaleAnimation.RELATIVE_TO_SELF,.5f);
        // Settles from 105% back to 100%, starting when the growth ends, so the whole effect lasts
        // 1.5 s after the random delay.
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
     * Unchecking 2D sets dimension3 to 1, and checking 3D does too; unchecking 3D leaves it
     * unchanged.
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

        // Ticking or unticking 3D switches the keys to function entry at once, so cancelling the
        // dialog afterwards does not undo it.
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


        // OK sets the same labels as the 3D box except btans, which keeps its text.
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
     * Returns 1 only when '(' and ')' occur equally often and the text ends in ')' or in ") ".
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
            // Reads the last two characters, so the array needs at least two.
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
     * Inserts add before the first space, which marks the cursor, and keeps the space after it;
     * e.g. "12 +3" with "5" gives "125 +3". With no space, add is appended.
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
     * Returns the index of the first space, or the length when there is none, so the result is
     * always a valid insert position.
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
     * Removes the first space (the cursor) and returns the input array itself when there is none.
     */
    private char[] repair(char[] resultcharthis) {
        int i = 0;
        int index = 0;
        int j = 0;
        int trouve = 0;
        // An empty array makes this size -1 and throws.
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
     * Inserts '*' between a digit and a following '(', 'A', 'X', '√', 'e' or function name; e.g.
     * "(0+2X)" becomes "(0+2*X)".
     */
    private char[] repairleftright(char[] resultcharthis) {
        int i = 1;
        int j ;
        int index = 0;
        int trouve = 0 ;
        int second = 0 ;
        int recursive = 0 ;

        // Starts at 1 because each hit checks the character before it. The two-letter checks read
        // i+1, so the last character must not be one of those letters.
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
                    // One call inserts one '*'. Finding a second spot makes the result go through
                    // this method again.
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
                                    ( resultcharthis[i] == 'l' && resultcharthis[i+1] == 'n') ||
                                    resultcharthis[i] == 'e'){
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
     * Inserts '*' after ')', 'e' or 'X' when the next character is not an operator, ')', '!', '^'
     * or a space; e.g. "(0+(2)(3))" becomes "(0+(2)*(3))".
     */
    private char[] repairright(char[] resultcharthis) {
        int i, j , index = 0, trouve = 0 ;
        int recursive = 0 ;
        int second = 0 ;

        // Hits in the last three positions are ignored, and 'C' after them counts only when
        // followed by 'o'.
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
                res = repairleftright(res) ;
            }
            return res;
        } else {
            res = resultcharthis;
            return res;
        }
    }

    /**
     * Formats a decimal as degrees, minutes and seconds; e.g. "12.5" gives "12°30`0\".0". Text
     * that already holds '×', '°' or '[' is returned unchanged. A sign stays only on the degrees.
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

        if( trouve == 1){
            char[] deg = new char[indexV + 1];
            for (i = 0 ; i < indexV ; i++){
                deg[i] = resultchar[i];
            }
            deg[indexV] = '°' ;

            // Slot 0 holds char 0, which parseDouble trims away, so only the fraction ".5" is
            // parsed and then scaled by 60 to minutes.
            char[] trens1 = new char[resultchar.length - indexV + 1] ;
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

            // Text without a '.' at any stage is returned unchanged.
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

                    // The rest of the seconds value, starting at its '.', is kept as the tail.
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
     * Skips text holding '°', '[' or '×'. Otherwise it shows the progress bar before starting the
     * background work.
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
            lso.execute(new char[][]{all});
        }
    }



    /**
     * Evaluates the expression text, returning the result characters or "Syntax Error". s must not
     * be empty, since its first character is read.
     */
    private char[] getValue(String s) {
        String ss;
        char[] cs;
        Calc cc1 = new Calc();
        int p ;
        int canega = 1;
        if(s == " "){
            canega = 0 ;
        }

        char[] canornot = s.toCharArray() ;

        // Text shorter than 5 characters that starts with 'C', 'S', 't' or 'a' is rejected as a
        // function name with no argument.
        if(canornot.length < 5 ){
            if(canornot[0] == 'C' || canornot[0] == 'S'|| canornot[0] == 't'|| canornot[0] == 'a'){
                canega = 0 ;
                tv1.setText("Syntax Error");
            }
        }

        if (s != " " && canega == 1) {
            String all = s;

            char[] al = all.toCharArray();
            // Wraps the input as "(0+" ... ")", e.g. "2X" becomes "(0+2X)". The result therefore
            // ends in ')', which can() accepts and which keeps the letter lookahead in
            // repairleftright within bounds.
            char[] alll = new char[al.length + 4];
            alll[0] = '(';
            alll[1] = '0';
            alll[2] = '+';
            alll[alll.length-1] = ')';
            for (p = 0; p < al.length; p++) {
                alll[p+3] = al[p];
            }
            if (can(alll) == 1) {
                // The cursor space is removed first: a space between tokens would hide the digit
                // before a '(' and count as an operator after ')', so no '*' would be inserted.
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
     * Solves a11·x + b11·y = c11 and a22·x + b22·y = c22; e.g. (1,1,3, 1,-1,1) gives
     * {"2.0","1.0"}. The result has one element when there is no single solution.
     */
    private String[] eqdeux(double a11, double b11, double c11, double a22, double b22, double c22) {
        double x = 0;
        double y;
        String[] s = null ;
        String ss = "Syntax Error";
        // Only an exactly zero determinant is rejected. Both a11 and a22 being zero also makes it
        // zero, so x is always assigned below.
        if (a22 * b11 - a11 * b22 == 0) {
            s = new String[]{ss};
        } else {
            y = (a22 * c11 - a11 * c22) / (a22 * b11 - a11 * b22);
            if (a11 != 0) {
                x = (c11 - y * b11) / a11;
            }
            // When both a values are non-zero, x is recomputed from the second equation and
            // overrides the first result.
            if (a22 != 0) {
                x = (c22 - y * b22) / a22;
            }
            s = new String[]{String.valueOf(x), String.valueOf(y)};
        }
        return s;
    }
}
