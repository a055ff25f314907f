/*
 * Evaluates a calculator expression held as a char array, passing errors along as the text "Syntax
 * Error", which the stages detect by a length above 5 and a leading "Sy". initAns stores the
 * previous answer. init then replaces each "Ans" with it, each 'e' with Math.E, and each function
 * call (Cos, Sin, tan, aco, asi, aTa, ln, log, √, !) with its value through checkAll. calc
 * afterwards hands that text to all, which evaluates parentheses innermost first. Each group is
 * done in the order ^, then * / ^ C, then + -, and the egal field carries each two-operand result
 * back from unopdeux.
 */
package webs.mfkapps.unlimitedcalcfree;

/**
 * An instance keeps its stage results and the last answer between calls, so getresultchar and calc
 * act on whatever the latest init stored.
 */
public class Calc {

    /**
     * Holds the text unopdeux returns; puissit, foisdiv and plusmoin assign it and read it back
     * right after, before any recursive call.
     */
    private char[] egal;
    /**
     * Previous answer text, set only by initAns; arrangeWithAns copies it in place of each "Ans"
     * and sizes its result from its length, so it must be set before init receives an expression
     * holding "Ans".
     */
    private char[] Ans;
    /**
     * Final output of init after function calls are evaluated; getresultchar returns it and calc
     * evaluates it further.
     */
    private char[] resultcharthis;
    /**
     * Text after the 'e' step; it is the same array as resultcharthisans when no 'e' is found.
     */
    private char[] resultcharthise;
    /**
     * Text after the "Ans" step; it is the input array itself when no "Ans" is found.
     */
    private char[] resultcharthisans;




    /**
     * Runs the three rewriting stages in a fixed order, each result feeding the next: "Ans"
     * substitution, 'e' substitution, then checkAll. Arithmetic outside function calls is left for
     * calc.
     */
    public void init(final char[] rescha){
        int i;

        boolean trouve = false;


        // The scan covers indexes below length - 3, so an "Ans" is matched only when at least one
        // character follows it. The first match hands the whole array to arrangeWithAns, which
        // replaces it and recurses for later ones.
        for (i=0;i<rescha.length-3 && !trouve;i++){
            if (rescha[i] == 'A' && rescha[i+1] == 'n' && rescha[i+2] == 's'){
            trouve = true;
            resultcharthisans = arrangeWithAns(rescha);
            }
        }
        if (!trouve){
            resultcharthisans = rescha;
        }

        trouve = false;

        // The test for 'e' reads the input as given, while the replacement works on the
        // Ans-substituted text. An 'e' in the last position is not seen by this scan.
        for (i=0;i<rescha.length-1 && !trouve;i++){
            if (rescha[i] == 'e'){
                trouve = true;
                resultcharthise = arrangeWithE(resultcharthisans);
            }
        }
        if (!trouve){
            resultcharthise = resultcharthisans;
        }

        // checkAll turns function calls and factorials into numeric text, or returns "Syntax
        // Error"; an empty array also gives that error there.
        resultcharthis = checkAll(resultcharthise);


    }

    //get result of init()
    public char[] getresultchar(){
        return resultcharthis;
    }

    //get Ans as a string
    public String getAns(){
        return String.valueOf(Ans);
    }

    //become the last Egal in Ans
    public void initAns(final char[] ans){
    // The array is stored as given, with no copy, so later changes the caller makes to it show up
    // in the next substitution.
    Ans = ans;
    }

    //arrange with the factoriel
    private char[] arrangeWithfact(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length && !trouve;i++){
            if(resultchar[i] == '!'){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        // Counting starts at the '!' itself, so the first balance reached is the group closing
        // just before it.
        for(i=indexc;i>-1 && !trouve;i--){
            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if((nbleft==nbright)&&(nbleft!=0)){
                trouve = true;
                indexfinish = i;
            }

        }
        if (indexfinish != indexc+1+1){
            // res1 spans from the '(' up to the character before the '!', parentheses included, so
            // all can evaluate it as one group.
            char[] res1 = new char[indexc-indexfinish];

            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+indexfinish];
            }
           // An error from evaluating the group is returned directly; checkAll tests the result
           // for the same "Sy" prefix.
           if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            char[] res11 = factoriel(all(res1));

            // The length drops the group and the '!' and adds the value. For "(5)!" it is 4 - 3 +
            // 5 - 1 = 5, exactly "120.0".
            char[] res = new char[resultchar.length-(indexc-indexfinish)+res11.length-1];
            for(i=0;i<indexfinish;i++){
                res[i]=resultchar[i];
            }
            for(i=indexfinish;i<res11.length;i++){
                res[i]=res11[i-indexfinish];
            }
            for(i=(indexc+1);i<resultchar.length;i++){
                res[res11.length+(indexfinish+(i-(indexc+1)))]=resultchar[i];
            }

            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the cos
    private char[] arrangeWithCos(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        // The name is sought only below length - 4, leaving room for "(", one character and ")".
        // After a match the for update has already moved i one past indexc, so the next loop
        // starts inside the name.
        for(;i<resultchar.length-4 && !trouve;i++){
            if((resultchar[i] == 'C' && resultchar[i+1] == 'o') && (resultchar[i+2] == 's')){
                trouve = true;
                indexc=i;
            }
        }

        trouve = false;
        // Counts parentheses onward until they balance. indexfinish is the ')' that closes the
        // first '(' after the name, so nested groups inside the argument stay part of it.
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        // indexc + 4 is the position right after "Cos(", so a ')' there means an empty argument,
        // which gives Syntax Error.
        if (indexfinish != indexc+3+1){
            // res1 holds the argument with its parentheses, from indexc + 3 through indexfinish,
            // the form all expects.
            char[] res1 = new char[(indexfinish-(indexc+3))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+3)];
            }

            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }

            // Text that Double.parseDouble rejects raises NumberFormatException, which this method
            // does not catch.
            double b = Double.parseDouble(String.valueOf(all(res1)));
            // pi*b/180 converts the degree argument to the radians Math.cos takes.
            String s = String.valueOf(Math.cos(Math.PI * b / 180.0));
            char[] res11 = s.toCharArray();

            // The new length removes the name through ')' (indexfinish - indexc + 1 characters)
            // and adds the value text.
            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }

            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the sin
    private char[] arrangeWithSin(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length-4 && !trouve;i++){
            if((resultchar[i] == 'S' && resultchar[i+1] == 'i') && (resultchar[i+2] == 'n')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        // A ')' right after "Sin(" means no argument, and the result is Syntax Error.
        if (indexfinish != indexc+1+3){
            char[] res1 = new char[(indexfinish-(indexc+3))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+3)];
            }
            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));
            // Degrees are converted to radians before Math.sin, matching Cos and tan.
            String s = String.valueOf(Math.sin(Math.PI * b / 180.0));
            char[] res11 = s.toCharArray();

            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the tan
    private char[] arrangeWithtan(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length-4 && !trouve;i++){
            if((resultchar[i] == 't' && resultchar[i+1] == 'a') && (resultchar[i+2] == 'n')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        if (indexfinish != indexc+1+3){
            char[] res1 = new char[(indexfinish-(indexc+3))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+3)];
            }
            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));
            b = Math.tan(Math.PI * b / 180.0);
            // The window reaches -1e-5 on the negative side but only 1e-6 on the positive side;
            // values inside it print as "0.0".
            if(b<0.000001 && b>-0.00001){
                b =0.0;
            }
            String s = String.valueOf(b);
            char[] res11 = s.toCharArray();

            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntax = "Syntax Error";
        return syntax.toCharArray();
    }

    //arrange with the arccos
    private char[] arrangeWithArcCos(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length-4 && !trouve;i++){
            if((resultchar[i] == 'a' && resultchar[i+1] == 'c') && (resultchar[i+2] == 'o')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        // A ')' at indexc + 5, right after the name and its '(', means an empty argument and gives
        // Syntax Error.
        if (indexfinish != indexc+1+4){
            char[] res1 = new char[(indexfinish-(indexc+4))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+4)];
            }

            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));

            b = Math.acos(b);
            // 180/pi turns the radian result into degrees, matching the degree input the forward
            // functions take.
            b =  180.0 * b/Math.PI;
            // Results very near zero become 0.0, so a tiny angle is not printed in E notation.
            if(b<0.000001 && b>-0.00001){
                b =0.0;
            }
            String s = String.valueOf(b);
            char[] res11 = s.toCharArray();


            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the arcsin
    private char[] arrangeWithArcSin(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length-4 && !trouve;i++){

            if((resultchar[i] == 'a' && resultchar[i+1] == 's') && (resultchar[i+2] == 'i')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        if (indexfinish != indexc+1+4){
            char[] res1 = new char[(indexfinish-(indexc+4))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+4)];
            }
            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));

            b = Math.asin(b);
            b =  180.0 * b/Math.PI;
            if(b<0.000001 && b>-0.00001){
                b =0.0;
            }
            String s = String.valueOf(b);
            char[] res11 = s.toCharArray();

            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the arctan
    private char[] arrangeWithArcTan(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length-4 && !trouve;i++){
            if((resultchar[i] == 'a' && resultchar[i+1] == 'T') && (resultchar[i+2] == 'a')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        if (indexfinish != indexc+1+4){
            char[] res1 = new char[(indexfinish-(indexc+4))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+4)];
            }
            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));

            b = Math.atan(b);
            b =  180.0 * b/Math.PI;
            if(b<0.000001 && b>-0.00001){
                b =0.0;
            }
            String s = String.valueOf(b);
            char[] res11 = s.toCharArray();

            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the ln
    private char[] arrangeWithln(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        // "log" has 'o' after its 'l', so this two-letter match never takes "log" for "ln".
        for(;i<resultchar.length-3 && !trouve;i++){
            if((resultchar[i] == 'l' && resultchar[i+1] == 'n')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){
            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        // A ')' at indexc + 3, right after "ln(", means an empty argument and gives Syntax Error.
        if (indexfinish != indexc+1+2){
            char[] res1 = new char[(indexfinish-(indexc+2))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+2)];
            }
            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));
            char[] res11 = String.valueOf(Math.log(b)).toCharArray();


            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the log
    private char[] arrangeWithlog(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length-3 && !trouve;i++){
            if((resultchar[i] == 'l') && (resultchar[i+1] == 'o')&& (resultchar[i+2] == 'g')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        if (indexfinish != indexc+1+3){
            char[] res1 = new char[(indexfinish-(indexc+3))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+3)];
            }
            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));
            char[] res11 = String.valueOf(Math.log10(b)).toCharArray();

            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];
            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntax = "Syntax Error";

        return syntax.toCharArray();
    }

    //arrange with the racine
    private char[] arrangewithracine(char[] resultchar, final int index){
        int i = index;
        boolean trouve = false;
        int indexc = 0;
        int indexfinish = 0;
        int nbleft = 0;
        int nbright = 0;

        for(;i<resultchar.length-1 && !trouve;i++){
            if((resultchar[i]=='√')){
                trouve = true;
                indexc=i;
            }
        }
        trouve = false;
        for(;i<resultchar.length && !trouve;i++){

            if(resultchar[i] == '('){
                nbleft = nbleft +1;
            }
            if(resultchar[i] == ')'){
                nbright = nbright +1;
            }
            if(nbleft==nbright&&nbleft!=0){
                trouve = true;
                indexfinish = i;
            }

        }

        if (indexfinish != indexc+1+1){
            char[] res1 = new char[(indexfinish-(indexc+1))+1];
            for(i=0;i<res1.length;i++){
                res1[i] = resultchar[i+(indexc+1)];
            }
            if(all(res1).length > 5 && all(res1)[0] == 'S' && all(res1)[1] == 'y'){
                return all(res1);
            }
            double b = Double.parseDouble(String.valueOf(all(res1)));
            char[] res11 = String.valueOf(Math.sqrt(b)).toCharArray();

            char[] res = new char[resultchar.length-(indexfinish-indexc)+res11.length-1];

            for(i=0;i<indexc;i++){
                res[i]=resultchar[i];
            }
            for(i=indexc;i<res11.length;i++){
                res[i]=res11[i-indexc];
            }
            for(i=(indexfinish+1);i<resultchar.length;i++){
                res[res11.length+(indexc+(i-(indexfinish+1)))]=resultchar[i];
            }
            return res;
        }
        String syntaxerror = "Syntax Error";

        return syntaxerror.toCharArray();
    }

    //check all the arc before doing any operations (while there is no number the arc are not evaluate)
    private char[] checkAll(char[] resultchar){

        int nbleft = 0;
        int nbright = 0;
        int indexleft = 0;
        int indexright = 0;
        int indexstart = 0;
        int i = 0;
        int j;
        int h;
        boolean second = false;
        boolean trouve = false;
        boolean recursive = false;

        if(resultchar.length != 0) {

            // The inner test reads the same position i that just matched, so any name or '!' at i
            // sets recursive as soon as j's range is not empty.
            for (; i < resultchar.length - 4 && !trouve; i++) {
                if ((resultchar[i] == 'C' && resultchar[i + 1] == 'o' && resultchar[i + 2] == 's') || (resultchar[i] == 'S' && resultchar[i + 1] == 'i' && resultchar[i + 2] == 'n') || (resultchar[i] == 't' && resultchar[i + 1] == 'a' && resultchar[i + 2] == 'n') || (resultchar[i] == 'a' && resultchar[i + 1] == 'c' && resultchar[i + 2] == 'o') || (resultchar[i] == 'a' && resultchar[i + 1] == 's' && resultchar[i + 2] == 'i') || (resultchar[i] == 'a' && resultchar[i + 1] == 'T' && resultchar[i + 2] == 'a') || (resultchar[i] == 'l' && resultchar[i + 1] == 'n') || (resultchar[i] == 'l' && resultchar[i + 1] == 'o' && resultchar[i + 2] == 'g') || (resultchar[i] == '√') || (resultchar[i] == '!')) {
                    for (j = i + 1; j < resultchar.length - 4 && !second; j++) {
                        if ((resultchar[i] == 'C' && resultchar[i + 1] == 'o' && resultchar[i + 2] == 's') || (resultchar[i] == 'S' && resultchar[i + 1] == 'i' && resultchar[i + 2] == 'n') || (resultchar[i] == 't' && resultchar[i + 1] == 'a' && resultchar[i + 2] == 'n') || (resultchar[i] == 'a' && resultchar[i + 1] == 'c' && resultchar[i + 2] == 'o') || (resultchar[i] == 'a' && resultchar[i + 1] == 's' && resultchar[i + 2] == 'i') || (resultchar[i] == 'a' && resultchar[i + 1] == 'T' && resultchar[i + 2] == 'a') || (resultchar[i] == 'l' && resultchar[i + 1] == 'n') || (resultchar[i] == 'l' && resultchar[i + 1] == 'o' && resultchar[i + 2] == 'g') || (resultchar[i] == '√') || (resultchar[i] == '!')) {
                            second = true;
                            recursive = true;
                            i = j - 1;
                        }
                    }
                }
                second = false;
            }
            //check for factoriel
            j = 0;
            // Two or more '!' also set recursive, so each factorial gets its own pass.
            for (i = 0; i < resultchar.length - 1 && !trouve; i++) {
                if (resultchar[i] == '!') {
                    for (j = i + 1; j < resultchar.length && !second; j++) {
                        if (resultchar[j] == '!') {
                            second = true;
                            i = j - 1;
                            recursive = true;
                        }
                    }
                }
                second = false;
            }
            //check for the arc
            int facto = 0;
            // Stops at the first group whose parentheses balance and records indexleft and
            // indexright. For a name other than '√', j continues from where the earlier loops left
            // it (0 when there is no '!'), so the walk can begin on the name itself.
            for (i = 0; i < resultchar.length - 1 && !trouve; i++) {
                if (resultchar[i] == '!') {
                    facto = 1;
                }
                if ((i < resultchar.length - 4 && resultchar[i] == 'C' && resultchar[i + 1] == 'o' && resultchar[i + 2] == 's') || (i < resultchar.length - 4 && resultchar[i] == 'l' && resultchar[i + 1] == 'o' && resultchar[i + 2] == 'g') || (i < resultchar.length - 4 && resultchar[i] == 'S' && resultchar[i + 1] == 'i' && resultchar[i + 2] == 'n') || (i < resultchar.length - 4 && resultchar[i] == 't' && resultchar[i + 1] == 'a' && resultchar[i + 2] == 'n') || (i < resultchar.length - 4 && resultchar[i] == 'a' && resultchar[i + 1] == 'c' && resultchar[i + 2] == 'o') || (i < resultchar.length - 4 && resultchar[i] == 'a' && resultchar[i + 1] == 's' && resultchar[i + 2] == 'i') || (i < resultchar.length - 4 && resultchar[i] == 'a' && resultchar[i + 1] == 'T' && resultchar[i + 2] == 'a') || (i < resultchar.length - 4 && resultchar[i] == 'l' && resultchar[i + 1] == 'n') || (i < resultchar.length - 4 && resultchar[i] == 'l' && resultchar[i + 1] == 'o' && resultchar[i + 2] == 'g') || (resultchar[i] == '√')) {
                    if (resultchar[i] == '√') {
                        j = i + 1;
                    }
                    for (; j < resultchar.length && !second; j++) {
                        if (resultchar[j] == '(') {
                            nbleft = nbleft + 1;
                        }
                        if (resultchar[j] == ')') {
                            nbright = nbright + 1;
                        }
                        if (nbleft == nbright && nbleft != 0) {
                            trouve = true;
                            second = true;
                            indexright = j;
                            indexleft = i;
                        }
                        //to check for error
                        if ((j < resultchar.length - 4 && resultchar[j] == 'C' && resultchar[j + 1] == 'o' && resultchar[j + 2] == 's') || (j < resultchar.length - 4 && resultchar[j] == 'S' && resultchar[j + 1] == 'i' && resultchar[j + 2] == 'n') || (j < resultchar.length - 4 && resultchar[j] == 't' && resultchar[j + 1] == 'a' && resultchar[j + 2] == 'n') || (j < resultchar.length - 4 && resultchar[j] == 'a' && resultchar[j + 1] == 'c' && resultchar[j + 2] == 'o') || (j < resultchar.length - 4 && resultchar[j] == 'a' && resultchar[j + 1] == 's' && resultchar[j + 2] == 'i') || (j < resultchar.length - 4 && resultchar[j] == 'a' && resultchar[j + 1] == 'T' && resultchar[j + 2] == 'a') || (j < resultchar.length - 3 && resultchar[j] == 'l' && resultchar[j + 1] == 'n') || (j < resultchar.length - 4 && resultchar[j] == 'l' && resultchar[j + 1] == 'o' && resultchar[j + 2] == 'g') || (resultchar[j] == '√') || (resultchar[j] == '!')){
                            recursive = true;
                            second = true;
                            i = j - 1;
                            nbleft = 0;
                            nbright = 0;
                        }
                    }
                }
                // Walks left from i - 1 to the '(' that balances the group before a '!', as
                // arrangeWithfact does. In "((5)!)" it finds indexleft 1 and indexright 4, the
                // group "(5)!". A '!' in the last position is outside this loop, so a character
                // must follow it.
                if (facto == 1) {
                    j = i - 1;
                    second = false;
                    for (; j > -1 && !second; j--) {
                        if (resultchar[j] == '(') {
                            nbleft = nbleft + 1;
                        }
                        if (resultchar[j] == ')') {
                            nbright = nbright + 1;
                        }
                        if (nbleft == nbright && nbleft != 0) {
                            trouve = true;
                            second = true;
                            indexright = i;
                            indexleft = j;
                        }
                        //to check factoriel error
                        if ((j < resultchar.length - 4 && resultchar[j] == 'C' && resultchar[j + 1] == 'o' && resultchar[j + 2] == 's') || (j < resultchar.length - 4 && resultchar[j] == 'S' && resultchar[j + 1] == 'i' && resultchar[j + 2] == 'n') || (j < resultchar.length - 4 && ((j == 0 && resultchar[j] == 't' && resultchar[j + 1] == 'a' && resultchar[j + 2] == 'n') || (j > 0 && resultchar[j - 1] != 'a' && resultchar[j] == 't' && resultchar[j + 1] == 'a' && resultchar[j + 2] == 'n'))) || (j < resultchar.length - 4 && resultchar[j] == 'a' && resultchar[j + 1] == 'c' && resultchar[j + 2] == 'o') || (j < resultchar.length - 4 && resultchar[j] == 'a' && resultchar[j + 1] == 's' && resultchar[j + 2] == 'i') || (j < resultchar.length - 4 && resultchar[j] == 'a' && resultchar[j + 1] == 'T' && resultchar[j + 2] == 'a') || (j < resultchar.length - 3 && resultchar[j] == 'l' && resultchar[j + 1] == 'n') || (j < resultchar.length - 4 && resultchar[j] == 'l' && resultchar[j + 1] == 'o' && resultchar[j + 2] == 'g') || (resultchar[j] == '√') || (resultchar[j] == '!')){
                            recursive = true;
                            second = true;
                            i = j - 1;
                            nbleft = 0;
                            nbright = 0;
                        }
                    }
                }
                second = false;
            }



            // The group runs from indexleft through indexright. When nothing was found, both
            // indexes are still 0 and this holds the first character alone.
            char[] withleftrightarc = new char[(indexright - indexleft) + 1];
            for (h = 0; h < withleftrightarc.length; h++) {
                withleftrightarc[h] = resultchar[h + indexleft];
            }
            // A '!' at the right end marks a factorial group; otherwise the name at the left end
            // chooses the function.
            if (resultchar[indexright] == '!') {
                char[] entrearc = arrangeWithfact(withleftrightarc, 0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                // ret replaces the group with its value. For "((5)!)" the length is 6 - 4 + 5 = 7,
                // and the text becomes "(120.0)".
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                // Copies everything after indexright, shifted to follow the value.
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                // Without recursive set, this pass's text is returned as the result.
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }
            else if (resultchar[indexleft] == 'C' && resultchar[indexleft + 1] == 'o' && resultchar[indexleft + 2] == 's') {
                char[] entrearc = arrangeWithCos(withleftrightarc,0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }
            else if (resultchar[indexleft] == 'S' && resultchar[indexleft + 1] == 'i' && resultchar[indexleft + 2] == 'n') {
                char[] entrearc = arrangeWithSin(withleftrightarc, 0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }
            else if (resultchar[indexleft] == 't' && resultchar[indexleft + 1] == 'a' && resultchar[indexleft + 2] == 'n') {
                char[] entrearc = arrangeWithtan(withleftrightarc, 0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }
            else if (resultchar[indexleft] == 'a' && resultchar[indexleft + 1] == 'c' && resultchar[indexleft + 2] == 'o') {
                char[] entrearc = arrangeWithArcCos(withleftrightarc, 0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }else if (resultchar[indexleft] == 'a' && resultchar[indexleft + 1] == 's' && resultchar[indexleft + 2] == 'i') {
                char[] entrearc = arrangeWithArcSin(withleftrightarc, 0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }  else if (resultchar[indexleft] == 'a' && resultchar[indexleft + 1] == 'T' && resultchar[indexleft + 2] == 'a') {
                char[] entrearc = arrangeWithArcTan(withleftrightarc, 0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }else if (resultchar[indexleft] == 'l' && resultchar[indexleft + 1] == 'n') {
                char[] entrearc = arrangeWithln(withleftrightarc,0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }
                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }else if (resultchar[indexleft] == 'l' && resultchar[indexleft + 1] == 'o' && resultchar[indexleft + 2] == 'g') {
                char[] entrearc = arrangeWithlog(withleftrightarc,0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }


                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }else if (resultchar[indexleft] == '√') {
                char[] entrearc = arrangewithracine(withleftrightarc,0);
                if((entrearc.length > 5)&&(entrearc[0] == 'S' && entrearc[1] == 'y')){
                    String syntax = "Syntax Error";
                    return syntax.toCharArray();
                }


                char[] ret = new char[(resultchar.length - withleftrightarc.length) + entrearc.length];
                for (i = 0; i < indexleft; i++) {
                    ret[i] = resultchar[i];
                }
                indexstart = indexleft;
                for (j = 0; j < entrearc.length; j++) {
                    ret[indexstart + j] = entrearc[j];
                }
                indexstart = indexleft + entrearc.length;
                for (j = indexright; j < (resultchar.length - 1); j++) {
                    ret[indexstart + (j - indexright)] = resultchar[j + 1];
                }
                if (recursive) {
                    return checkAll(ret);
                } else {
                    return ret;
                }
            }else {
                // Reached when the located text matches no name, which includes input with no
                // calls at all.
                return resultchar;
            }
        }else {
            // Empty input is reported as an error here, before any index is read.
            return  "Syntax Error".toCharArray();
        }
    }

    //replace each Cos(...) by its value
    private char[] allcos(char[] entre){
        int nbleft = 0;
        int nbright = 0;
        int i = 0;
        int j;
        int h;
        boolean second = false;
        boolean trouve = false;
        boolean recursive = false;
        int indexleftarc = 0;
        int indexrightarc = 0;
        int indexstart = 0;

        for(;i<entre.length-4&&!trouve;i++){
            if((entre[i] == 'C'&&entre[i+1] == 'o')&&(entre[i+2] == 's')){
                for (j = i + 3; j < entre.length - 4 && !second; j++) {
                    if ((entre[j] == 'C'&&entre[j + 1] == 'o')&&(entre[j + 2] == 's')) {
                        second = true;
                        i = j - 1;
                        recursive = true;
                    }
                }

            }
            second = false;
        }
        // The flags are cleared so the locating pass starts over from the beginning.
        i = 0;
        trouve = false;
        second = false;

        for(;i<entre.length-4&&!trouve;i++){
            if((entre[i] == 'C'&&entre[i+1] == 'o')&&(entre[i+2] == 's')){
                for(j = i+3;j<entre.length&&!second;j++){
                    if(entre[j] == '('){
                        nbleft = nbleft +1;
                    }
                    if(entre[j] ==')'){
                        nbright = nbright +1;
                    }
                    if(nbleft==nbright&&nbleft!=0){
                        trouve = true;
                        second = true;
                        indexleftarc = i;
                        indexrightarc = j;
                    }
                    if ((entre[j] == 'C'&&entre[j + 1] == 'o')&&(entre[j + 2] == 's')) {
                        second = true;
                        i = j - 1;
                        nbleft = 0;
                        nbright = 0;
                    }
                }

            }
            second = false;
        }



        // The group is cut out, evaluated and replaced, so "(Cos(0))" becomes "(1.0)", of length 8
        // - 6 + 3 = 5.
        char[] withleftrightarc = new char[(indexrightarc-indexleftarc)+1];
        for(h=0;h<withleftrightarc.length;h++){
            withleftrightarc[h] = entre[h+indexleftarc];
        }
        char[] entrearc = arrangeWithCos(withleftrightarc, 0);
        char[] ret = new char[(entre.length - withleftrightarc.length)+entrearc.length];
        for(i=0;i<indexleftarc;i++){
            ret[i] = entre[i];
        }
        indexstart = indexleftarc;
        for(j=0;j<entrearc.length;j++) {
            ret[indexstart+j]= entrearc[j];
        }
        indexstart = indexleftarc+entrearc.length;
        for(j=indexrightarc;j<(entre.length-1);j++) {
            ret[indexstart+(j-indexrightarc)]= entre[j+1];
        }
        if(recursive){
            return allcos(ret);
        }else {
            return ret;
        }
    }

    //arrange with "Ans"
    private char[] arrangeWithAns(final char[] resultchar){

        int a;
        int d;
        int e;

        boolean recursive = false;

        boolean trouve = false;




        for (d = 0; d < resultchar.length - 3 && !trouve; d++) {
            if((resultchar[d] == 'A' && resultchar[d+1] == 'n') && (resultchar[d+2] == 's')){
                e = d + 3;
                boolean second = false;
                // When the first "Ans" starts past length - 6 there is no room for another, so the
                // search for a second is skipped.
                if(d> resultchar.length-6){
                    second = true;
                }
                for (; e < resultchar.length - 3 && !second; e++) {
                    if((resultchar[e] == 'A' && resultchar[e+1] == 'n' ) && (resultchar[e+2] == 's')){
                        second = true;
                        trouve = true;
                        recursive = true;
                    }
                }

            }
        }



        trouve = false;

        // One three-character "Ans" is replaced, so the length changes by Ans.length - 3.
        char[] res = new char[resultchar.length-3+Ans.length];

        for(a=0;a<resultchar.length && !trouve ;a++) {
            if((resultchar[a] == 'A' && resultchar[a+1] == 'n' ) && (resultchar[a+2] == 's')){
                trouve = true;
                for(int r=0;r<a;r++){
                    res[r]=resultchar[r];
                }
                for(int h=0;h<Ans.length;h++){
                    res[h+a]=Ans[h];
                }
                // The text after the name shifts by Ans.length - 3.
                for(int s=a+3;s<resultchar.length;s++){
                    res[(Ans.length+s)-3]=resultchar[s];
                }
            }

        }

        if(recursive){
           res = arrangeWithAns(res);
            return res;
        }
        return res;
    }


    //applies the operation to the two numbers before and after the sign
    private char[] unopdeux(char[] premierNombre, char[] dexiemeNombre, String operation){


        boolean trouve = false;
        String syntaxerror = "Syntax Error";
        // syntax starts as the error text and is replaced only when both operands pass the filter
        // and parse.
        char[] syntax  = syntaxerror.toCharArray();
        int i;


        for(i = 0;i<premierNombre.length && !trouve;i++){
            if (premierNombre[i] != '0' && premierNombre[i] != '1' && premierNombre[i] != '2' && premierNombre[i] != '3' && premierNombre[i] != '4' && premierNombre[i] != '5' && premierNombre[i] != '6' && premierNombre[i] != '7' && premierNombre[i] != '8' && premierNombre[i] != '9' && premierNombre[i] != '.' && String.valueOf(premierNombre) != "Ans" && premierNombre[i] != '-' && premierNombre[i]!='E'){
                trouve = true;

            }
        }
        for (i=0;i<dexiemeNombre.length && !trouve;i++) {
            if (dexiemeNombre[i] != '0' && dexiemeNombre[i] != '1' && dexiemeNombre[i] != '2' && dexiemeNombre[i] != '3' && dexiemeNombre[i] != '4' && dexiemeNombre[i] != '5' && dexiemeNombre[i] != '6' && dexiemeNombre[i] != '7' && dexiemeNombre[i] != '8' && dexiemeNombre[i] != '9' && dexiemeNombre[i] != '.' && String.valueOf(dexiemeNombre) != "Ans" && dexiemeNombre[i] != '-' && dexiemeNombre[i] != 'E') {
            trouve = true;
            }
        }

        if (!trouve) {

            String premier = String.valueOf(premierNombre);
            String dexieme = String.valueOf(dexiemeNombre);
            double un;
            double deux;
            double egale = 0;
            String Egal;

            try {
                un = Double.parseDouble(premier);
                deux = Double.parseDouble(dexieme);

                // operation is compared by reference. The callers here pass string literals, which
                // Java interns, so "+" matches "+".
                if (operation == "+") {
                    egale = un + deux;

                }
                if (operation == "*") {
                    egale = un * deux;
                }
                if (operation == "-") {
                    egale = un - deux;
                }
                if (operation == "/") {
                    // This is double division, so dividing by 0 gives Infinity or NaN rather than
                    // an exception, and that text flows onward.
                    egale = un / deux;
                }

                if(operation == "^"){
                  egale = Math.pow(un,deux);
                }

                // combinaison takes the operand texts themselves, not the parsed doubles, since
                // factoriel works on text.
                if(operation == "C"){
                    syntax = combinaison(premierNombre,dexiemeNombre);
                }else {
                Egal = String.valueOf(egale);

                // The result goes through checkEgaleE, so a tiny value such as 1.0E-60 comes back
                // as "0.0".
                syntax = checkEgaleE(Egal.toCharArray());
            }


            }catch(NumberFormatException e){
                syntax = syntaxerror.toCharArray();

            }

        }

        return syntax;
    }




    //replace the first "E" of the scientific notation by "*10^"
    private char[] checkE(char[] puissfois){

        boolean trouve = false;
        int k;
        int indexE = 0;

        for(k = 0;k<puissfois.length&&!trouve;k++){
            if(puissfois[k] == 'E'&&puissfois[k+1]!='r'){
                trouve = true;
                indexE = k;
            }
        }

        if(trouve){
            char[] ret = new char[puissfois.length+3];
            for(k=0;k<indexE;k++){
                ret[k] = puissfois[k];
            }
            ret[indexE]='*';
            ret[indexE+1]='1';
            ret[indexE+2]='0';
            ret[indexE+3]='^';
            for(k=indexE+1;k<puissfois.length;k++) {
                ret[k + 3] = puissfois[k];
            }
            return ret;
        }

        return puissfois;
    }

    //for power
    private char[] puissit(char[] resultchar){
        boolean trouve = false;
        boolean go = false;
        int i;
        int j;
        int y;
        int indexop = 0;
        int indexun = -1;
        int indexdeux = resultchar.length;
        int len = 0;
        boolean recursive = false;

        // resultchar[0] is read next; witharc, the caller, always passes at least one character.
        if(!(resultchar.length> 5 && resultchar[0] == 'S' && resultchar[1] == 'y')) {
            int negdoubleun = 0;
            int i2 = 0;
            // A leading '-' is a sign, so "-2^2" searches for its '^' from index 1.
            if (resultchar[0] == '-') {
                negdoubleun = 1;
            }
            for (i2 = negdoubleun; i2 < resultchar.length && !trouve; i2++) {
                if (resultchar[i2] == '^') {
                    go = true;
                    trouve = true;
                    indexop = i2;
                    for (int j2 = i2 + 1; j2 < resultchar.length && !recursive; j2++) {
                        if (resultchar[j2] == '^') {
                            recursive = true;

                        }
                    }
                }
            }
        }
            if(go) {
                trouve = false;
                // Walks left from the '^' to the nearest operator; a '-' right after 'E' is no
                // boundary, so "2.0E-4" stays one number. Reaching index 0 overrides an
                // operator there with -1, so a leading sign stays with the first operand: "-2^2"
                // computes pow(-2, 2) = 4.0.
                for (i = indexop - 1; i >= 0 && !trouve; i--) {
                    if (resultchar[i] == '+' || resultchar[i] == '*' || resultchar[i] == '/' || (resultchar[i] == '-'&&i>0&&resultchar[i-1]!='E') || resultchar[i] == '^' || resultchar[i] == 'C') {
                        trouve = true;
                        indexun = i;
                    }
                    if (i == 0) {
                        trouve = true;
                        indexun = -1;

                    }
                }

                // Starts one past the character after '^', so a sign there belongs to the
                // exponent: "2^-3" takes "-3". A '-' right after 'E' is no boundary either.
                if (indexop < resultchar.length - 2) {
                    i = indexop + 2;
                } else {
                    i = indexop + 1;

                }

                trouve = false;
                for (; i < resultchar.length && !trouve; i++) {
                    if (resultchar[i] == '+' || resultchar[i] == '*' || resultchar[i] == '/' || (resultchar[i] == '-'&&resultchar[i-1]!='E') || resultchar[i] == '^' || resultchar[i] == 'C') {
                        trouve = true;
                        indexdeux = i;
                    }
                    if (i == resultchar.length - 1) {
                        trouve = true;

                        // Reaching the end without an operator makes the right operand run to the
                        // end of the text.
                        indexdeux = resultchar.length;
                    }
                }
                // An empty operand on either side, as with a '^' first or last, gives Syntax Error.
                if ((indexop - indexun) - 1 == 0 || (indexdeux - indexop) - 1 == 0) {
                    String syntax = "Syntax Error";
                    resultchar = syntax.toCharArray();
                } else {
                    char[] premierNombre = new char[(indexop - indexun) - 1];
                    char[] dexiemeNombre = new char[(indexdeux - indexop) - 1];

                    for (y = 0; y < premierNombre.length; y++) {
                        premierNombre[y] = resultchar[(indexun + 1) + y];
                    }
                    for (y = 0; y < dexiemeNombre.length; y++) {
                        dexiemeNombre[y] = resultchar[(indexop + 1) + y];
                    }

                    // indexop was chosen at a '^', so egal is always set here before it is read.
                    if (resultchar[indexop] == '^') {
                        egal = unopdeux(premierNombre, dexiemeNombre, "^");
                        len = egal.length;
                    }


                    if (egal.length > 5 && egal[0] == 'S' && egal[1] == 'y') {
                        String syntaxerror = "Syntax Error";
                        resultchar = syntaxerror.toCharArray();
                        return resultchar;
                    }
                    // The length keeps everything outside the operands and the operator and adds
                    // the value. "2^3+1" gives 5 - (3 - (-1)) + 3 + 1 = 5, the text "8.0+1".
                    char[] res = new char[resultchar.length - (indexdeux - indexun) + len + 1];

                    for (i = 0; i < indexun + 1; i++) {
                        res[i] = resultchar[i];
                    }


                    for (j = 0; j < len; j++) {
                        res[(indexun + 1) + j] = egal[j];
                    }

                    for (j = indexdeux; j < (resultchar.length); j++) {
                        res[(egal.length + indexun + 1) + (j - indexdeux)] = resultchar[j];
                    }
                    // recursive was decided before this rewrite; the new text still holds the
                    // later '^', so the next call evaluates it.
                    if (recursive) {
                        return puissit(res);
                    } else {
                        return res;
                    }
                }
            }
        return resultchar;
    }

    //when we have to do only the multiplication and division
    private char[] foisdiv(char[] resultchar){

        boolean trouve = false;
        boolean go = false;
        int i;
        int j;
        int y;
        int indexop = 0;
        int indexun = 0;
        int indexdeux = 0;
        int len = 0;
        boolean recursive = false;

        if(!(resultchar.length> 5 && resultchar[0] == 'S' && resultchar[1] == 'y')) {
            int i2 = 1;
            // Starting at 1 and stopping before the last index means an operator in the first or
            // last place is never chosen here.
            for (i2 = 1; i2 < resultchar.length-1 && !trouve; i2++) {
                if (resultchar[i2] == '*' || resultchar[i2] == '/'|| resultchar[i2] == '^'|| resultchar[i2] == 'C') {
                    go = true;
                    trouve = true;
                    indexop = i2;
                    for (int j2 = i2 + 1; j2 < resultchar.length && !recursive; j2++) {
                        if (resultchar[j2] == '*' || resultchar[j2] == '/'|| resultchar[j2] == '^'|| resultchar[j2] == 'C') {
                            recursive = true;

                        }
                    }
                }
            }

            if (go) {
                i = indexop - 1;

                trouve = false;
                // i only decreases, so the i < indexop test always holds. The walk ends at an
                // operator or at index 0, where indexun becomes -1 and the left operand starts at
                // the beginning.
                for (; i < indexop && !trouve; i--) {
                    if (resultchar[i] == '+' || resultchar[i] == '*' || resultchar[i] == '/' || (resultchar[i] == '-'&&i>0&&resultchar[i-1]!='E') || resultchar[i] == '^' || resultchar[i] == 'C') {
                        trouve = true;
                        indexun = i;
                    }
                    if (i == 0) {
                        trouve = true;
                        indexun = -1;

                    }
                }

                // As in puissit, a sign right after the operator belongs to the right operand, so
                // in "2*-3" the right operand is "-3".
                if (indexop < resultchar.length - 2) {
                    i = indexop + 2;
                } else {
                    i = indexop + 1;

                }

                trouve = false;
                for (; i < resultchar.length && !trouve; i++) {
                    if (resultchar[i] == '+' || resultchar[i] == '*' || resultchar[i] == '/' || (resultchar[i] == '-'&&resultchar[i-1]!='E') || resultchar[i] == '^' || resultchar[i] == 'C') {
                        trouve = true;
                        indexdeux = i;
                    }
                    if (i == resultchar.length - 1) {
                        trouve = true;

                        indexdeux = resultchar.length;
                    }
                }
                if ((indexop - indexun) - 1 == 0 || (indexdeux - indexop) - 1 == 0) {
                    String syntax = "Syntax Error";
                    resultchar = syntax.toCharArray();
                } else {
                    char[] premierNombre = new char[(indexop - indexun) - 1];
                    char[] dexiemeNombre = new char[(indexdeux - indexop) - 1];

                    for (y = 0; y < premierNombre.length; y++) {
                        premierNombre[y] = resultchar[(indexun + 1) + y];
                    }
                    for (y = 0; y < dexiemeNombre.length; y++) {
                        dexiemeNombre[y] = resultchar[(indexop + 1) + y];
                    }

                    // Exactly one of these tests matches, since indexop was chosen at one of these
                    // four characters.
                    if (resultchar[indexop] == '*') {
                        egal = unopdeux(premierNombre, dexiemeNombre, "*");
                        len = egal.length;
                    }
                    if (resultchar[indexop] == '/') {
                        egal = unopdeux(premierNombre, dexiemeNombre, "/");
                        len = egal.length;
                    }
                    if (resultchar[indexop] == '^') {
                        egal = unopdeux(premierNombre, dexiemeNombre, "^");
                        len = egal.length;
                    }if (resultchar[indexop] == 'C') {
                        egal = unopdeux(premierNombre, dexiemeNombre, "C");
                        len = egal.length;
                    }

                    if (egal.length > 5 && egal[0] == 'S' && egal[1] == 'y') {
                        String syntaxerror = "Syntax Error";
                        resultchar = syntaxerror.toCharArray();
                        return resultchar;
                    }


                    // The same splice as puissit: "2*3/4" gives 5 - 4 + 3 + 1 = 5, the text
                    // "6.0/4".
                    char[] res = new char[resultchar.length - (indexdeux - indexun) + len + 1];

                    for (i = 0; i < indexun + 1; i++) {
                        res[i] = resultchar[i];
                    }


                    for (j = 0; j < len; j++) {
                        res[(indexun + 1) + j] = egal[j];
                    }

                    for (j = indexdeux; j < (resultchar.length); j++) {
                        res[(egal.length + indexun + 1) + (j - indexdeux)] = resultchar[j];
                    }
                    // A negative product placed after a '-' makes "--". "5-2*-3" becomes "5--6.0",
                    // which repairplusmoin turns into "5+06.0" before plusmoin gives 11.0.
                    char[] retres = repairplusmoin(res);
                    if (recursive) {
                        return foisdiv(retres);
                    } else {
                        return retres;
                    }
                }
            }
        }
        return resultchar;
    }

    //repair the double minus signs like --1
    private char[] repairplusmoin(char[] resultchar){
        char[] repair = new char[resultchar.length];
        int i;




        for(i=0;i<repair.length;i++){
            if(i<repair.length-1&&(resultchar[i]=='-')&&(resultchar[i+1]=='-')){
                if(i>0){
                if(resultchar[i-1]=='+') {
                    repair[i] = '0';
                    repair[i + 1] = '0';
                    // The second '-' is already written, so i++ skips it.
                    i++;
                }else {
                    repair[i] = '+';
                    repair[i + 1] = '0';
                    i++;
                }
                }else{
                    repair[i] = '0';
                    repair[i + 1] = '0';
                    i++;
                }
            }else {
                repair[i] = resultchar[i];
            }
        }
        return repair;
    }

    //the last operation addition and substraction
    private char[] plusmoin(char[] resultcharinit){


        char[] resultchar = repairplusmoin(resultcharinit);


        boolean trouve = false;
        boolean go = false;
        int i;
        int j;
        int y;
        int indexop = 0;
        int indexun = 0;
        int indexdeux = 0;
        int len = 0;
        boolean recursive = false;

        // A lone operator has no operands and is an error.
        if(resultchar.length==1&&(resultchar[0]=='-'||resultchar[0]=='+'||resultchar[0]=='*'||resultchar[0]=='/')){
            String syntax = "Syntax Error";
            resultchar = syntax.toCharArray();
        }else if(!(resultchar.length> 5 && resultchar[0] == 'S' && resultchar[1] == 'y')) {
            int negdoubleun = 0;
            int i2 = 1;
            if (resultchar[0] == '-'||resultchar[0] == '+') {
                negdoubleun = 1;
            }
            for (i2 = negdoubleun; i2 < resultchar.length-1 && !trouve; i2++) {
                // A sign right after 'E' is part of an exponent, as in "2.0E-4", and is not an
                // operator.
                if (( resultchar[i2] == '+' || resultchar[i2] == '-') &&(resultchar[i2-1]!='E')) {
                    go = true;
                    trouve = true;
                    indexop = i2;
                    for (int j2 = i2 + 1; j2 < resultchar.length && !recursive; j2++) {
                        if ((resultchar[j2] == '+' || resultchar[j2] == '-') && (resultchar[j2 -1] != 'E')) {
                            recursive = true;
                        }
                    }
                }
            }

            if(!go){
                boolean zz = false;
                // A text with no operator is flagged if it holds any character outside digits,
                // '.', '-' and 'E', or any letter from a function name.
                for(int z = 0;z<resultchar.length&&!zz;z++) {
                    if (resultchar[z] != '0' && resultchar[z] != '1' && resultchar[z] != '2' && resultchar[z] != '3' && resultchar[z] != '4' && resultchar[z] != '5' && resultchar[z] != '6' && resultchar[z] != '7' && resultchar[z] != '8' && resultchar[z] != '9' && resultchar[z] != '.' && resultchar[z] != '-' && resultchar[z] != 'E') {
                        zz = true;
                    }
                    if(resultchar[0]=='C'||resultchar[z]=='S'||resultchar[z]=='t'||resultchar[z]=='s'||resultchar[z]=='o'||resultchar[z]=='i'||resultchar[z]=='n'||resultchar[z]=='a'||resultchar[z]=='g'||resultchar[resultchar.length-1]=='C'){
                        zz = true;
                    }
                }
                if(zz){
                    String syntax = "Syntax Error";
                    resultchar = syntax.toCharArray();
                }
            }else {

                i = 0;

                if (resultchar[0] == '-' || resultchar[0] == '+') {
                    i = 1;
                } else {
                    i = 0;

                }



                trouve = false;
                // indexop is the first operator after the optional sign, and a sign right after
                // 'E' is none, so this walk reaches indexop - 1 and sets indexun to -1. The left
                // operand then runs from the start and keeps its sign.
                for (; i < indexop && !trouve; i++) {
                    if ((resultchar[i] == '+' || resultchar[i] == '-') && resultchar[i-1]!='E') {
                        trouve = true;
                        indexun = i;
                    }
                    if (i == indexop - 1) {
                        trouve = true;
                        indexun = -1;

                    }
                }
                i = indexop + 1;

                trouve = false;
                for (; i < resultchar.length && !trouve; i++) {
                    // A sign right after the operator, after 'E' or after '^' belongs to the right
                    // operand, so in "3+-2" the right operand is "-2" and the result is 1.0.
                    if ((resultchar[i] == '+' || resultchar[i] == '-') && (i != indexop + 1&& (resultchar[i-1]!='E')&&(resultchar[i-1]!='^'))) {
                        trouve = true;
                        indexdeux = i;
                    }
                    if (i == resultchar.length - 1) {
                        trouve = true;

                        indexdeux = resultchar.length;
                    }
                }
                if ((indexop - indexun) - 1 == 0 || (indexdeux - indexop) - 1 == 0) {
                    String syntax = "Syntax Error";
                    resultchar = syntax.toCharArray();
                } else {
                    char[] premierNombre = new char[(indexop - indexun) - 1];
                    for (y = 0; y < premierNombre.length; y++) {
                        premierNombre[y] = resultchar[(indexun + 1) + y];
                    }
                    char[] dexiemeNombre = new char[(indexdeux - indexop) - 1];
                    for (y = 0; y < dexiemeNombre.length; y++) {
                        dexiemeNombre[y] = resultchar[(indexop + 1) + y];
                    }


                    if (resultchar[indexop] == '+') {
                        egal = unopdeux(premierNombre, dexiemeNombre, "+");
                        len = egal.length;
                    }
                    if (resultchar[indexop] == '-') {
                        egal = unopdeux(premierNombre, dexiemeNombre, "-");
                        len = egal.length;
                    }

                    if (egal.length > 5 && egal[0] == 'S' && egal[1] == 'y') {
                        String syntaxerror = "Syntax Error";
                        resultchar = syntaxerror.toCharArray();
                        return resultchar;
                    }

                    // "-2+3-1" gives 6 - (4 - (-1)) + 3 + 1 = 5, the text "1.0-1".
                    char[] res = new char[resultchar.length - (indexdeux - indexun) + len + 1];

                    for (i = 0; i < indexun + 1; i++) {
                        res[i] = resultchar[i];
                    }


                    for (j = 0; j < len; j++) {
                        res[(indexun + 1) + j] = egal[j];
                    }


                    for (j = indexdeux; j < (resultchar.length); j++) {
                        res[(egal.length + indexun+1) + (j - indexdeux)] = resultchar[j];
                    }
                    if (recursive) {
                        return plusmoin(res);
                    } else {
                        return res;
                    }
                }
            }
        }




        return resultchar;
        }

    //evaluate what is between the two parentheses (power, then multiplication and division, then addition and substraction)
    private char[] witharc(char[] leftrightarc){
        String sc = "Syntax Error";
        if(leftrightarc.length>2){


            char[] acalc = new char[leftrightarc.length-2];
            int i2;
            for(i2=0;i2<acalc.length;i2++) {
                acalc[i2]= leftrightarc[i2+1];
            }
            char[] temp = puissit(acalc);
            temp = repairplusmoin(temp);
            return plusmoin(repairplusmoin(foisdiv(temp)));
        }
            return sc.toCharArray();
    }

    //another main one (heavy operations, it go for all arc, the innermost first)
    private char[] all(char[] teste){

        String sc = "Syntax Error";
        char[] entre;

        if (teste.length != 0) {

            boolean puissanceexiste = false;
            boolean paire = false;
            boolean racine = false;
            int i = 0;
            int j;
            int h;
            boolean second = false;
            boolean recursive = false;
            int indexleftarc = 0;
            int indexrightarc = 0;
            entre = new char[teste.length];
            for (int k = 0; k < teste.length; k++) {
                entre[k] = teste[k];
            }

            boolean trouve = false;

            if (entre.length > 5 && entre[0] == 'S' && entre[1] == 'y') {
                return entre;
            }

            // With the text wrapped in parentheses, an '*' or '/' right after the opening
            // character, or an operator just before the closing one, gives Syntax Error, as in
            // "(*3)" or "(3+)".
            if ((entre.length) > 1 && (entre[1] == '*' || entre[1] == '/') || (entre.length) > 1 && (entre[entre.length - 2] == '*' || entre[entre.length - 2] == '/' || entre[entre.length - 2] == '+' || entre[entre.length - 2] == '-')) {
                String syntax = "Syntax Error";
                entre = syntax.toCharArray();
                return entre;

            }

            // Finds the first '(' whose next parenthesis is ')'. Meeting another '(' first
            // restarts from it and marks the group as nested.
            for (; i < entre.length && !trouve; i++) {
                if (entre[i] == '(') {

                    for (j = i + 1; j < entre.length && !second; j++) {
                        if (entre[j] == ')') {
                            trouve = true;
                            second = true;
                            indexleftarc = i;
                            indexrightarc = j;
                        }
                        if (entre[j] == '(') {

                            second = true;
                            i = j - 1;
                            recursive = true;
                        }

                    }
                }
                second = false;
            }

            // A '^' right after the group's ')' makes the group a base, and its exponent is
            // checked before the base is evaluated.
            if (indexrightarc<(entre.length-1)&&entre[indexrightarc + 1] == '^') {
                puissanceexiste = true;
                int rightpuissarc = 0;
                boolean trouveright = false;
                boolean secondright = false;

                int cleft = 0;
                int cright = 0;
                // Expects a '(' right after the '^' and finds its matching ')'; rightpuissarc is
                // that index. With no such group the exponent gives Syntax Error.
                for (int comp = indexrightarc + 2; comp < entre.length && !trouveright; comp++) {
                    if (entre[comp] == '(') {
                        cleft++;
                        for (int compj = comp + 1; compj < entre.length && !secondright; compj++) {
                            if (entre[compj] == ')') {
                                if (cleft == ++cright) {
                                    rightpuissarc = compj;
                                    trouveright = true;
                                    secondright = true;
                                }

                            }
                            if (entre[compj] == '(') {
                                secondright = true;
                                comp = compj - 1;
                            }
                        }
                    }
                    secondright = false;
                }
                if (!trouveright) {
                    entre = sc.toCharArray();
                    return entre;
                }
                //verifier si le nouveau all ne contient pas de syntax error
                char[] nouveauall = new char[(rightpuissarc - indexrightarc) - 1];
                // Copies from indexrightarc + 2 through rightpuissarc, the exponent with its
                // parentheses, such as "(2)" in "(-3)^(2)".
                for (int pp = 0; pp < nouveauall.length; pp++) {
                    nouveauall[pp] = entre[(indexrightarc+2) + pp];
                }
                // The exponent is evaluated here only to classify it; its text stays in place and
                // is evaluated again in a later pass.
                char[] egalafterpuissoperator = all(nouveauall);
                // Only the first character is tested, so any result starting with 'S' counts as an
                // error.
                if(egalafterpuissoperator[0] == 'S' ){
                    entre = sc.toCharArray();
                    return entre;
                }
                // parseDouble throws NumberFormatException if the exponent text is not a number,
                // and it is not caught here.
                double check = Double.parseDouble(String.valueOf(egalafterpuissoperator));
                // paire marks an even exponent larger than 1 in size, such as 2 or -4. racine
                // marks one whose reciprocal is even, such as 0.5, since 1 / 0.5 = 2.
                if((Math.abs(check)>1)&&(Math.abs(check) % 2 == 0)){
                    paire = true;
                }
                if((Math.abs(check)<1)&&((1/(Math.abs(check)) % 2) == 0)){
                    racine = true;
                }

            }


            char[] withleftrightarc = new char[(indexrightarc - indexleftarc) + 1];
            for (h = 0; h < withleftrightarc.length; h++) {
                withleftrightarc[h] = entre[h + indexleftarc];
            }
            char[] entrearc = witharc(withleftrightarc);
            if (entrearc.length > 5 && entrearc[0] == 'S' && entrearc[1] == 'y') {
                return entrearc;
            }

            // With an even exponent the base value is made non-negative, so "((-3)^(2))" turns its
            // base into "3.0" and ends as "9.0".
            if(paire&&puissanceexiste) {
                double positif = Double.parseDouble(String.valueOf(entrearc));
                if(positif<0){
                    positif= positif*-1;
                }
                entrearc = String.valueOf(positif).toCharArray();
            }

            // An even root of a negative base is rejected, so "((-4)^(0.5))" gives Syntax Error.
            if((racine)&&(puissanceexiste)&& Double.parseDouble(String.valueOf(entrearc)) < 0){
                String syntax = "Syntax Error";
                entre = syntax.toCharArray();
                return entre;
            }

            if (!recursive) {
                entre = entrearc;
                return entre;
            }

            // ret replaces the group, parentheses included, with its value text and keeps the text
            // on both sides.
            char[] ret = new char[(entre.length - withleftrightarc.length) + entrearc.length];
            for (i = 0; i < indexleftarc; i++) {
                ret[i] = entre[i];
            }
            int indexstart = indexleftarc;
            for (j = 0; j < entrearc.length; j++) {
                ret[indexstart + j] = entrearc[j];
            }
            indexstart = indexleftarc + entrearc.length;
            for (j = indexrightarc; j < (entre.length - 1); j++) {
                ret[indexstart + (j - indexrightarc)] = entre[j + 1];
            }

            // Each pass removes one group's parentheses, so the recursion ends once the outermost
            // group is evaluated.
            entre = all(ret);
            return entre;
        }else {
            entre = sc.toCharArray();
            return entre;

        }

    }

    //a result with an exponent under -50 becomes 0.0
    private char[] checkEgaleE(char[] resultchar){
        String syntaxerror = "Syntax Error";
        String ret = String.valueOf(resultchar);
        // Only the part after the first 'E' is parsed, so "1.0E-60" gives "0.0" while "1.0E-20"
        // stays as it is. An 'E' followed by 'r' is the one in "Syntax Error", which passes
        // through.
        if(ret.contains("E")){
            int indexE = ret.indexOf("E");
            if (resultchar[indexE+1]!='r'){
                // Splitting on "E" puts the exponent digits in ss[1]; if they fail to parse, the
                // result is Syntax Error.
                String[] ss = String.valueOf(resultchar).split("E");
                double ree;
                try {
                    ree = Double.parseDouble(ss[1]);
                    if(ree<-50){
                        String retzero = String.valueOf(0.0);
                        resultchar = retzero.toCharArray();
                    }
                }catch(NumberFormatException e){
                    resultchar = syntaxerror.toCharArray();

                }

            }
        }

        return resultchar;
    }

    /**
     * Computes n! as a double from a whole-number text. "5" or "5.0" gives "120.0", any zero value
     * gives "1", and a leading '-' or a non-zero digit after '.' (as in "5.5") gives Syntax Error.
     * The product grows in a double, so n above 170 gives Infinity.
     */
    private char[] factoriel(char[] resultchar) {

        if(!(resultchar[0]=='-')) {

            double bb = 1;



            double value = Double.parseDouble(String.valueOf(resultchar));

            if (value != 0) {
                int i = 0;
                int indexV = 0;
                boolean trouve = false;
                for (; i < resultchar.length && !trouve; i++) {
                    if (resultchar[i] == '.') {
                        trouve = true;
                        indexV = i;
                    }
                }
                // After the '.' search, i sits just past the '.', so only the fraction digits are
                // tested.
                if (trouve) {
                    boolean second = false;
                    for (; i < resultchar.length && !second; i++) {
                        if (resultchar[i] != '0') {
                            String syntax = "Syntax Error";
                            return syntax.toCharArray();
                        }
                    }
                }
                // With no '.' found, the whole text is the integer part.
                if (indexV == 0){
                    indexV = resultchar.length;
                }

                char[] res = new char[indexV];
                for (i = 0; i < indexV; i++) {
                    res[i] = resultchar[i];
                }

                // Integer.parseInt receives only the part before '.', such as "5" from "5.0".
                int b = Integer.parseInt(String.valueOf(res));

                for (i = 1; i < b+1; i++) {
                    bb = bb * i;
                }

                return String.valueOf(bb).toCharArray();
            } else {
                return new char[]{'1'};
            }
        }else {
            String syntax = "Syntax Error";
            return syntax.toCharArray();

        }
    }

    //putting all together to have the function n!/((n-r)!*r!)
    private char[] combinaison(char[] premier, char[] dexieme){
        double d = Double.parseDouble(String.valueOf(premier));
        double d2 = Double.parseDouble(String.valueOf(dexieme));
        if(d<d2){
            String syntax = "Syntax Error";
            return syntax.toCharArray();
        }else {
            char[] n = factoriel(premier);
            char[] k = factoriel(dexieme);
            if((n.length > 5 && n[0] == 'S' && n[1] == 'y')||(k.length > 5 && k[0] == 'S' && k[1] == 'y')){
                String syntax = "Syntax Error";
                return syntax.toCharArray();
            }else{
                // n - k is formatted by String.valueOf(double), such as "3.0", which factoriel
                // accepts because its fraction is zero.
                char[] nmoink = factoriel(String.valueOf((Double.parseDouble(String.valueOf(premier)) - Double.parseDouble(String.valueOf(dexieme)))).toCharArray());
                double b = (Double.parseDouble(String.valueOf(n))/(Double.parseDouble(String.valueOf(k))*Double.parseDouble(String.valueOf(nmoink))));
                return String.valueOf(b).toCharArray();
            }
        }
    }


    //write a number above 1 without the scientific notation (1E5 to 100000 for example)
    private static String nosci(double d) {
        String javaString;
        if (d < 0.0) {
            javaString = "-" + nosci(-d);
        } else {
            javaString = String.valueOf(d);
            int indexOfE = javaString.indexOf("E");
            if (indexOfE != -1) {
                StringBuffer sb = new StringBuffer();

                if (d > 1) {
                    int exp = Integer.parseInt(javaString.substring(indexOfE + 1));
                    // substring(2, ...) skips the single leading digit and the point, the shape
                    // String.valueOf uses for E notation.
                    String sciDecimal = javaString.substring(2, indexOfE);
                    int sciDecimalLength = sciDecimal.length();

                    if (exp == sciDecimalLength) {
                        sb.append(javaString.charAt(0));
                        sb.append(sciDecimal);

                    } else if (exp > sciDecimalLength) {
                        sb.append(javaString.charAt(0));
                        sb.append(sciDecimal);

                        for (int i = 0; i < (exp - sciDecimalLength); i++) {
                            sb.append('0');

                        }
                    } else if (exp < sciDecimalLength) {
                        sb.append(javaString.charAt(0));
                        sb.append(sciDecimal.substring(0, exp));
                        sb.append('.');

                        for (int i = exp; i < sciDecimalLength; i++) {
                            sb.append(sciDecimal.charAt(i));

                        }
                    }
                    javaString = sb.toString();
                } else {
                    int exp = Integer.parseInt(javaString.substring(indexOfE + 2));
                    char[] temp = javaString.toCharArray();
                    int indexOfP = javaString.indexOf(".");
                }

            }


        }
        return javaString;
    }

    //replace each "e" by the value of e
    private char[] arrangeWithE(final char[] resultchar){
        int a;
        int d;
        int e;

        boolean recursive = false;
        boolean trouve = false;


        for (d = 0; d < resultchar.length - 1 && !trouve; d++) {
            if(resultchar[d] == 'e'){
                e = d + 1;
                boolean second = false;
                if(d> resultchar.length-2){
                    second = true;

                }
                for (; e < resultchar.length - 1 && !second; e++) {
                    if(resultchar[e] == 'e' ){
                        second = true;
                        trouve = true;
                        recursive = true;
                    }
                }

            }
        }



        trouve = false;
        char[] exp = String.valueOf(Math.E).toCharArray();
        // The one-character 'e' is replaced, so the length grows by exp.length - 1.
        char[] res = new char[(resultchar.length - 1)+exp.length];

        for(a=0;a<resultchar.length && !trouve ;a++) {
            if(resultchar[a] == 'e'){
                trouve = true;
                for(int r=0;r<a;r++){
                    res[r]=resultchar[r];
                }
                for(int h=0;h<exp.length;h++){
                    res[h+a]=exp[h];
                }
                for(int s=a+1;s<resultchar.length;s++){
                    res[(exp.length+s)-1]=resultchar[s];
                }
            }

        }

        if(recursive){
            res = arrangeWithE(res);
            return res;
        }
        return res;
    }

    /**
     * Public entry to factoriel; the array must be non-empty, since its first character is read at
     * once.
     */
    public String getfactoriel(char[] s){  return String.valueOf(factoriel(s));
    }

    /**
     * Evaluates the text init left in resultcharthis; init must run first, as that field is
     * assigned nowhere else.
     */
    public char[] calc(){

        char[] result = all(resultcharthis);

        return result;
    }

}
