/*
 * Runs a home-screen calculator widget by handling the broadcast sent for each widget button. Each
 * broadcast first reloads the whole calculator state from a five-line text file on external
 * storage. The state is the expression, the last result, a shifted copy of that result and two
 * counters. The intent action string then picks one handler. The handler edits the expression at
 * the cursor or reformats the result, then rewrites the file with createData and pushes fresh
 * RemoteViews through MyWidgetProvider.pushWidgetUpdate. Evaluation happens in begal. It wraps the
 * expression, checks the parentheses with can, strips the cursor with repair, inserts implicit '*'
 * with repairleftright and repairright, and hands the text to Calc.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MyWidgetIntentReceiver extends BroadcastReceiver {
	
	/**
	 * Evaluator, created anew in onReceive on every broadcast; only begal calls it.
	 */
	Calc cc;
	private String all = "";
	private String eg = "";
	private String egchange="";
	int shift = 0;
    int ENG=0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every field is reloaded before dispatch because the file is the only thing that carries
		// state from one broadcast to the next. Each handler relies on these values being current.
		all = ReadDataall();
		eg = ReadDataeg();
		egchange = ReadDataegchange();
		ENG = Integer.parseInt(ReadDataENG());
		shift = Integer.parseInt(ReadDatashift());
		cc = new Calc();
		
		// Actions are tested one after another rather than with else-if. An action string matches
		// at most one of them, so at most one handler runs per broadcast.
		if (intent.getAction().equals("b0")){
			b0(context);
		}
		if (intent.getAction().equals("b1")){
			b1(context);
		}
		if (intent.getAction().equals("b2")){
			b2(context);
		}
		if (intent.getAction().equals("b3")){
			b3(context);
		}
		if (intent.getAction().equals("b4")){
			b4(context);
		}
		if (intent.getAction().equals("b5")){
			b5(context);
		}
		if (intent.getAction().equals("b6")){
			b6(context);
		}
		if (intent.getAction().equals("b7")){
			b7(context);
		}
		if (intent.getAction().equals("b8")){
			b8(context);
		}
		if (intent.getAction().equals("b9")){
			b9(context);
		}
		
		if (intent.getAction().equals("bplus")){
			bplus(context);
		}
		if (intent.getAction().equals("bmoin")){
			bmoin(context);
		}
		if (intent.getAction().equals("bfois")){
			bfois(context);
		}
		if (intent.getAction().equals("bdiv")){
			bdiv(context);
		}
		
    	if (intent.getAction().equals("bAns")){
			bAns(context);
		}
		
		if (intent.getAction().equals("bAC")){
			bAC(context);
		}
		
		if (intent.getAction().equals("bpoint")){
			bpoint(context);
		}
		
		if (intent.getAction().equals("begal")){
			begal(context);
		}
		if (intent.getAction().equals("bcos")){
			bcos(context);
		}
		if (intent.getAction().equals("bsin")){
			bsin(context);
		}
		if (intent.getAction().equals("btan")){
			btan(context);
		}
		if (intent.getAction().equals("blog")){
			blog(context);
		}
		if (intent.getAction().equals("bln")){
			bln(context);
		}
		if (intent.getAction().equals("be")){
			be(context);
		}
		if (intent.getAction().equals("bpuiss")){
			bpuiss(context);
		}
		if (intent.getAction().equals("bcarre")){
			bcarre(context);
		}
		if (intent.getAction().equals("bracine")){
			bracine(context);
		}
		if (intent.getAction().equals("bpuisstrois")){
			bpuisstrois(context);
		}
		if (intent.getAction().equals("bpuissmoinun")){
			bpuissmoinun(context);
		}
		
		if (intent.getAction().equals("bleftarc")){
			bleftarc(context);
		}
		if (intent.getAction().equals("brightarc")){
			brightarc(context);
		}
		if (intent.getAction().equals("bleft")){
			bleft(context);
		}
		if (intent.getAction().equals("bright")){
			bright(context);
		}
		// "bline" is routed to the same handler as the minus button.
		if (intent.getAction().equals("bline")){
			bmoin(context);
		}
		if (intent.getAction().equals("bsur")){
			bsur(context);
		}
		
		if (intent.getAction().equals("bENG")){
			bENG(context);
		}
		if (intent.getAction().equals("bminsec")){
			bminsec(context);
		}
		if (intent.getAction().equals("bcombinaison")){
			bcombinaison(context);
		}
		
		if (intent.getAction().equals("bDEL")){
			bDEL(context);
		}
		if (intent.getAction().equals("bEXP")){
			bEXP(context);
		}
		intent.getAction().equals("bMode");
		intent.getAction().equals("bNext");
		if (intent.getAction().equals("bfact")){
			bfact(context);
		}
			
		intent.getAction().equals("bM");
		// "bvirg" shares the point handler.
		if (intent.getAction().equals("bvirg")){
			bpoint(context);
		}
		if (intent.getAction().equals("bshift")){
			bshift(context);
		}
	}
	
	/**
	 * Digit buttons all follow this pattern: build RemoteViews for the realw layout, insert the
	 * digit at the cursor, show the expression in textView1, save state, then push. Saving before
	 * the push keeps the file in step with what the widget shows.
	 */
	private void b0(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "0");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b1(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "1");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b2(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "2");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b3(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "3");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b4(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "4");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b5(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "5");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b6(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "6");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b7(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "7");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b8(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "8");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void b9(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		all = addString(all, "9");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bplus(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// With only the cursor present (cursor at 0 and at most one character), the text becomes
		// "+ ". Otherwise '+' is refused with the cursor at the start or right after + - * /.
		// Example: "12 " becomes "12+ ", while "12+ " shows a toast and stays as it is.
		if(all != ""){
			char al[] = all.toCharArray();
			int index = getspaceindex(al);
				
			if (index==0 && al.length<2){
				char temp[] = {'+',' '};
				all = String.valueOf(temp);
				}
			else if(index==0 || al[index-1] == '-' || al[index-1] == '+' || al.length == 0 || al[index-1] == '*' || al[index-1] == '/'){
				Message("Can't because operation", context);
			}
			else all = addString(all, "+");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bmoin(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		int index = getspaceindex(al);
		
		// With the cursor at the start, the whole text becomes "- ", whatever followed the cursor.
		if (index==0){
			
			char temp[] = {'-',' '};
			all = String.valueOf(temp);
		}
		else if(al[index-1] == '+' || al[index-1] == '-'){
			Message("Can't because operation", context);
		}
		else all = addString(all, "-");
		
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bfois(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		int index = getspaceindex(al);
		
		// With the cursor at the start, nothing is inserted and no toast appears. Otherwise '*' is
		// refused after - / * + ( or ^.
		if (index!=0){
			if(al[index-1] == '-' || al[index-1] == '/' || al[index-1] == '*' || al[index-1] == '+' || al[index-1] == '(' || al[index-1] == '^'){
				Message("Can't because operation", context);
			}
			else all = addString(all, "*");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bdiv(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		int index = getspaceindex(al);
		
		// Same rule as the multiply button: no change with the cursor at the start, and a toast
		// right after - * + / ( or ^.
		if (index!=0){
			if(al[index-1] == '-' || al[index-1] == '*' || al[index-1] == '+' || al[index-1] == '/' || al[index-1] == '(' || al[index-1] == '^')
				Message("Can't because operation", context);
			else all = addString(all,"/");
		}
		
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bAns(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Inserts the literal token "Ans". begal passes the stored result eg to cc.initAns before
		// each evaluation.
		all = addString(all,"Ans");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	/**
	 * A point is added only when the number around the cursor has none yet. It is also refused
	 * when the character before the cursor is a point, an operator or a parenthesis, and with the
	 * cursor at the start.
	 */
	private void bpoint(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		int index = getspaceindex(al);
		
		// With the cursor at position 0 the point is ignored outright.
		if (index!=0){
			int trouve=0;
			int canpoint=0;
			int canpoint2=0;
			int indexop=0;
			
			// Walks back from the character before the cursor to find the nearest operator or
			// parenthesis. The test j>0 leaves position 0 unchecked, and indexop stays 0 when
			// nothing is found.
			int j = index-1;
			while (j>0 && trouve==0){
				if (al[j] == '-' || al[j] == '*' || al[j] == '+' || al[j] == '/' || al[j] == '(' || al[j] == ')'){
					trouve=1;
					indexop=j;
				}
				j--;
			}
			// Scans from just after that operator up to the cursor. A '.' there means the number
			// left of the cursor already has a point. Example: "3.1 4" has a point at index 1, so
			// canpoint becomes 1 and nothing is added.
			j=indexop+1;
			while (j>indexop && j<index && canpoint==0){
				if (al[j] == '.'){
					canpoint=1;
				}
				j++;
			}
			j=index+1;
			trouve=0;
			// Runs only when characters follow the cursor. It finds the first operator,
			// parenthesis or point to the right; a point found there sets canpoint2.
			if (index<al.length-1){
				while (j<al.length && trouve==0){
					if (al[j] == '-' || al[j] == '*' || al[j] == '+' || al[j] == '/' || al[j] == '(' || al[j] == ')' || al[j] == '.'){
						trouve=1;
						indexop=j;
					}
				j++;	
				}
				j=indexop-1;
				if (al[indexop] == '.') canpoint2=1;
				// The loop starts at indexop-1 and stops once j reaches indexop, so it looks at
				// one character at most: the one just before that stop.
				while (j<indexop && j>index && canpoint2==0){
					if (al[j] == '.') canpoint2=1;
					j++;
				}
			}
			// Example: "12 " has no point on either side and ends in '2', so it becomes "12. ".
			if(al[index-1] != '.' && canpoint==0 && canpoint2 == 0 && al[index-1] != '-' && al[index-1] != '*' && al[index-1] != '+' && al[index-1] != '/' && al[index-1] != '(' && al[index-1] != ')')
				all = addString(all, ".");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bAC(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Clears the expression to just the cursor; eg and egchange keep the last result.
		all = " ";
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bfact(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Refused after + - * /, or when the whole text is one character. Otherwise it inserts the
		// two characters ")!" at the cursor.
		if(all != ""){
			char al[] = all.toCharArray();
			int index = getspaceindex(al);
			
			if (index!=0){
				if(al[index-1] == '-' || al[index-1] == '+'|| al.length == 1 || al[index-1] == '*' || al[index-1] == '/'){
					Message("Can't because operation", context);
				}
				else all = addString(all,")!");
			}
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bleft(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		// A one-character text is only the cursor, so there is nothing to move.
		if(al.length != 1){
			int trouve = 0;
			int index = 1;
			for(int h=0;h<al.length && trouve==0;h++){
				if (al[h] == ' '){
					index=h;
					trouve=1;
				}
			}
			
			if (index==0 && al.length<2){
				char temp[] = new char[al.length+1];
				for(int h=0;h<al.length-1;h++){
					temp[h] = al[h];
				}
				temp[al.length-1] =  ' ';
				temp[al.length] = al[al.length-1];
				all = String.valueOf(temp);
			}
			
			// Swaps the cursor with the character before it. Example: "12 3" (space at 2) becomes
			// "1 23". With the cursor already at 0 neither branch runs and the text is kept.
			if (index>0){
				char temp[] = new char[al.length];
				for(int u=0;u<index-1;u++){
					temp[u] = al[u];
				}
				temp[index-1] = ' ';
				temp[index] = al[index-1];
				for(int u=index+1;u<al.length;u++){
					temp[u] = al[u];
				}
				all = String.valueOf(temp);
			}
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bright(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		// Moves the cursor right by swapping it with the next character. Example: "1 23" becomes
		// "12 3".
		if (al.length != 1){
			int trouve = 0;
			int index = 1;
			for(int h=0;h<al.length && trouve==0;h++){
				if (al[h] == ' '){
					index=h;
					trouve=1;
				}
			}
			
			// With the cursor already last, the text is unchanged.
			if (index>=0 && index != al.length-1){
				char temp[] = new char[al.length];
				for(int u=0;u<index;u++){
					temp[u] = al[u];
				}
				temp[index+1] = ' ';
				temp[index] = al[index+1];
				for(int u=index+2;u<al.length;u++){
					temp[u] = al[u];
				}
				all = String.valueOf(temp);
			}
		}
		
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bDEL(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		// A one-character text is reset to the bare cursor.
		if(al.length == 1){
			all = " ";
		}
		else if(al.length > 0){
			int index = getspaceindex(al);
			
			// Removes the character just before the cursor. Example: "12 3" becomes "1 3". With
			// the cursor at 0 nothing is deleted.
			if (index!=0){
				char temp[] = new char[al.length - 1];
				for(int h=0;h<index-1;h++){
					temp[h] = al[h];
				}
				for(int h = index;h<al.length;h++){
					temp[h-1] = al[h];
				}
				all = String.valueOf(temp);
			}
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bcos(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		
		// shift picks "Cos(" or "acos(".
		if (shift == 0){
			int index = getspaceindex(all.toCharArray());
			char al[] = all.toCharArray();
			// For a text of at most one character with the cursor first (" " or an empty string),
			// it is rebuilt to end in a cursor. addString alone would append no cursor to an empty
			// string. The same check appears in the other function and parenthesis handlers.
			if (index==0 && al.length<2){
				char temp[] = {'C','o','s','(',' '};
			all = String.valueOf(temp);
			}
			else all = addString(all,"Cos(");
		}
		if (shift == 1){
			int index = getspaceindex(all.toCharArray());
			char al[] = all.toCharArray();
			if (index==0 && al.length<2){
				char temp[] = {'a','c','o','s','(',' '};
			all = String.valueOf(temp);
			}
			else all = addString(all,"acos(");
		}
		
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bEXP(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		// Inserts "*10^(" at the cursor with no check on the preceding character.
		all = addString(all,"*10^(");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	
	private void bsur(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Shows the stored result as a fraction built by sur. The expression is left as it is.
		remoteViews.setTextViewText(R.id.textView2, String.valueOf(sur(eg.toCharArray())));
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bshift(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		
		// Flips shift and relabels the three trig buttons to match. The labels are sent only in
		// this update; each later push carries a fresh RemoteViews without them.
		if (shift == 0){
			shift = 1;
			remoteViews.setTextViewText(R.id.Buttoncos, "acos"); 
			remoteViews.setTextViewText(R.id.Buttonsin, "asin"); 
			remoteViews.setTextViewText(R.id.Buttontan, "atan");
		}
		else { 
			shift = 0;
			remoteViews.setTextViewText(R.id.Buttoncos, "cos"); 
			remoteViews.setTextViewText(R.id.Buttonsin, "sin"); 
			remoteViews.setTextViewText(R.id.Buttontan, "tan");
		}
		
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bminsec(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Shows the stored result in degree, minute, second form built by todegminsec.
		remoteViews.setTextViewText(R.id.textView2, String.valueOf(todegminsec(eg.toCharArray())));
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bsin(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Same pattern as the cos handler, with "Sin(" or "asin(".
		if (shift == 0){
			int index = getspaceindex(all.toCharArray());
			char al[] = all.toCharArray();
			if (index==0 && al.length<2){
				char temp[] = {'S','i','n','(',' '};
			all = String.valueOf(temp);
			}
			else all = addString(all,"Sin(");
		}
		if (shift ==1){
			int index = getspaceindex(all.toCharArray());
			char al[] = all.toCharArray();
			if (index==0 && al.length<2){
				char temp[] = {'a','s','i','n','(',' '};
			all = String.valueOf(temp);
			}
			else all = addString(all,"asin(");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void btan(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Same pattern, with "tan(" or, when shifted, "aTan(".
		if (shift == 0){
			int index = getspaceindex(all.toCharArray());
			char al[] = all.toCharArray();
			if (index==0 && al.length<2){
				char temp[] = {'t','a','n','(',' '};
			all = String.valueOf(temp);
			}
			else all = addString(all,"tan(");
		}
		if (shift ==1){
			int index = getspaceindex(all.toCharArray());
			char al[] = all.toCharArray();
			if (index==0 && al.length<2){
				char temp[] = {'a','T','a','n','(',' '};
			all = String.valueOf(temp);
			}
			else all = addString(all,"aTan(");
		}
		
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bracine(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		if (index==0 && al.length<2){
			char temp[] = {'\u221A','(',' '};
		all = String.valueOf(temp);
		}
		else all = addString(all,"\u221A(");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bcombinaison(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		
		// Inserts "C(" unless the cursor is at the start or follows - * + / ( or ^.
		if (index!=0){
			if(al[index-1] == '-' || al[index-1] == '*' || al[index-1] == '+' || al[index-1] == '/' || al[index-1] == '(' || al[index-1] == '^'){
				Message("Can't because operation", context);
			}
			else all = addString(all,"C(");
		}
		
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();	
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bpuiss(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		// The power buttons share one rule: no change at the start of the text, and a toast right
		// after - * + / ( or ^. Otherwise this one inserts "^(".
		if (index!=0){
			if(al[index-1] == '-' || al[index-1] == '*' || al[index-1] == '+' || al[index-1] == '/' || al[index-1] == '(' || al[index-1] == '^'){
				Message("Can't because operation", context);
			}
			else all = addString(all,"^(");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();	
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bpuisstrois(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		if (index!=0){
			if(al[index-1] == '-' || al[index-1] == '*' || al[index-1] == '+' || al[index-1] == '/' || al[index-1] == '(' || al[index-1] == '^'){
				Message("Can't because operation", context);
			}
			else all = addString(all,"^(3)");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();	
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bcarre(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		if (index!=0){
			if(al[index-1] == '-' || al[index-1] == '*' || al[index-1] == '+' || al[index-1] == '/' || al[index-1] == '(' || al[index-1] == '^'){
				Message("Can't because operation", context);
			}
			else all = addString(all,"^(2)");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();		
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bpuissmoinun(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		int index = getspaceindex(all.toCharArray());
		if (index!=0){
			if(al[index-1] == '-' || al[index-1] == '*' || al[index-1] == '+' || al[index-1] == '/' || al[index-1] == '(' || al[index-1] == '^'){
				Message("Can't because operation", context);
			}
			else all = addString(all,"^(-1)");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bln(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		if (index==0 && al.length<2){
			char temp[] = {'l','n','(',' '};
		all = String.valueOf(temp);
		}
		else all = addString(all,"ln(");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void be(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		if (index==0 && al.length<2){
			char temp[] = {'e',' '};
		all = String.valueOf(temp);
		}
		else all = addString(all,"e");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void blog(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		int index = getspaceindex(all.toCharArray());
		char al[] = all.toCharArray();
		if (index==0 && al.length<2){
			char temp[] = {'l','o','g','(',' '};
		all = String.valueOf(temp);
		}
		else all = addString(all,"log(");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bleftarc(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		int index = getspaceindex(al);
		
		if (index==0 && al.length<2){
			char temp[] = {'(',' '};
		all = String.valueOf(temp);
		}
		else all = addString(all,"(");
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void brightarc(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		char al[] = all.toCharArray();
		int index = getspaceindex(al);
		// A ')' is refused directly after '(', and with the cursor at the start it is ignored.
		if (index!=0){
			if(al[index-1] == '('){
				Message("Can't because (", context);
			}
			else all = addString(all,")");
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void bENG(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		// Shifts the shown result by one decade: the mantissa is multiplied by 10^ENG (10, since
		// ENG loads as 0) and the exponent is lowered by one.
		ENG++;
		String s = egchange.toString();
        char al[] = s.toCharArray();
        int i = 0;
        int trouve=0;
        int index = 0;
        // Finds the '^' of an earlier "×10^" suffix.
        while(i<al.length && trouve == 0){
        	if(al[i]=='^'){
        		trouve = 1;
        		index = i;
        	}
        	i++;
        }
        if (trouve==1){
          // The exponent is everything after '^'. The mantissa is the text before the four
          // characters "×10^". Example: "1.5×10^3" (8 characters) gives exponent 3 and mantissa
          // "1.5" (8-1-4 = 3 characters), and is rebuilt as "15.0×10^2".
          char res[] = new char[al.length-index-1];
	      for(i=0;i<res.length;i++){
	      	res[i] = al[index+1+i];
	      }
	      int puiss = Integer.parseInt(String.valueOf(res));
	      char result[] = new char[al.length-res.length-4];
		  for(i=0;i<result.length;i++){
		    result[i] = al[i];
		  }
		  double b = Double.parseDouble(String.valueOf(result));
		  b*=Math.pow(10,ENG);
		  puiss--;
		  String resultn = String.valueOf(b);
		  char end[] = resultn.toCharArray();
		  char puisschar[] = String.valueOf(puiss).toCharArray();
		  char complete[] = new char[end.length + puisschar.length+4];
		  for(i=0;i<end.length;i++){
		    	complete[i] = end[i];
		  }
		  complete[end.length] = '\u00D7';
		  complete[end.length+1] = '1';
		  complete[end.length+2] = '0';
		  complete[end.length+3] = '^';
		  for(i=0;i<puisschar.length;i++){
			  complete[end.length+4+i] = puisschar[i];
		  }
		  egchange = String.valueOf(complete);
		  remoteViews.setTextViewText(R.id.textView2, egchange); 
        }
        else{
        	// With no suffix yet, the whole text is parsed as the mantissa and "×10^-1" is
        	// appended. Example: "2.5" becomes "25.0×10^-1".
        	double b = Double.parseDouble(String.valueOf(al));
        	b*=Math.pow(10,ENG);
  		  String resultn = String.valueOf(b);
  		  char end[] = resultn.toCharArray();
  		  char puisschar[] = {'-','1'};
  		  char complete[] = new char[end.length + puisschar.length+4];
  		  for(i=0;i<end.length;i++){
  		    	complete[i] = end[i];
  		  }
  		  complete[end.length] = '\u00D7';
  		  complete[end.length+1] = '1';
  		  complete[end.length+2] = '0';
  		  complete[end.length+3] = '^';
  		  for(i=0;i<puisschar.length;i++){
  			  complete[end.length+4+i] = puisschar[i];
  		  }
  		  egchange = String.valueOf(complete);
  		  remoteViews.setTextViewText(R.id.textView2, egchange);  
        }
        // Reset before saving so the next press again shifts by exactly one decade.
        ENG=0;
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void begal(Context context){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.realw);
		
		char canornot[] = all.toCharArray();
		// A text shorter than five characters that starts with C, S, t or a is reported as "Syntax
		// Error" without evaluating.
		if (canornot.length<5 && (canornot[0] == 'C' || canornot[0] == 'S' || canornot[0] == 't' || canornot[0] == 'a')){
			remoteViews.setTextViewText(R.id.textView2, "Syntax Error"); 
		}
		else if (!all.equals(" ")){
			char al[] = all.toCharArray();
			// Builds "(0+" + expression + "+0)", six extra characters. The operand before the
			// expression means a leading '-' reads as "0+-...". Example: "2(3) " becomes "(0+2(3)
			// +0)".
			char alll[] = new char[al.length + 6];
			alll[0] = '(';
			alll[1] = '0';
			alll[2] = '+';
			alll[alll.length-3] = '+';
			alll[alll.length-2] = '0';
			alll[alll.length-1] = ')';
			for(int p=0;p<al.length;p++){
				alll[p+3] = al[p];
			}
			// The shown expression also gets its implicit '*' inserted, with the cursor space
			// kept.
			all = String.valueOf(repairright(repairleftright(al)));
			
			// On the wrapped text, repair drops the cursor space and the two repair passes add
			// '*'. Example: "(0+2(3)+0)" becomes "(0+2*(3)+0)" before Calc sees it.
			if(can(alll) == 1){
				ENG=0;
				char get[] = repair(alll);
				char go[] = repairleftright(get);
				char go1[] = repairright(go);
				// The previous result must be given to Calc before init and calc.
				cc.initAns(eg.toCharArray());
				cc.init(go1);
				eg = String.valueOf(cc.calc());
				
				// A new result replaces any shifted form that bENG had produced.
				egchange = eg;
				
				remoteViews.setTextViewText(R.id.textView2, eg); 
			}
			else Message("Check ()", context);
		}
		remoteViews.setTextViewText(R.id.textView1, all);
		createData();
	    MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}
	private void Message(String text, Context context){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	private void createData(){
	  try {
		  // Writes the five state lines in the order all, ENG, eg, shift, egchange. The ReadData
		  // methods read them back by position, so this order must match theirs. Any exception is
		  // caught and ignored, and the caller still pushes its update.
		  String myData = "";

		  String extStorageDirectory =   Environment.getExternalStorageDirectory().toString()+ "/function/";
		  File functionDirectory = new File(extStorageDirectory); 
		  // Creates the "function" folder under external storage when it is absent.
		  functionDirectory.mkdirs();
		  File outputFile = new File(functionDirectory,  "widgetCALC.txt");
		    FileOutputStream fOut = new FileOutputStream(outputFile );
		        outputFile.createNewFile();
		        OutputStreamWriter myOutWriter = 
		                                new OutputStreamWriter(fOut);
		        myData = all;
		        myOutWriter.append(myData+"\n");
		        myData = String.valueOf(ENG);
		        myOutWriter.append(myData+"\n");
		        myData = eg;
		        myOutWriter.append(myData+"\n");
		        myData = String.valueOf(shift);
		        myOutWriter.append(myData+"\n");
		        myData = egchange;
		        myOutWriter.append(myData+"\n");
		        myOutWriter.close();
		        fOut.close();
		        
	    } catch(Exception e) {
	     
	}
	}
	/**
	 * The readers open the file that createData writes, under external storage's "function"
	 * folder. A failed read gives " " for the buffer.
	 */
	private String ReadDataall(){
		String aBuffer="";
		try{
		    File myFile = new File(Environment.getExternalStorageDirectory(), "function/widgetCALC.txt");
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		    	    new InputStreamReader(fIn));
		    aBuffer = myReader.readLine();
		    myReader.close();
		}catch(Exception e){
			aBuffer = " ";
	    }
		return aBuffer;
	}
	private String ReadDataENG(){
		String aBuffer="";
		try{
		    File myFile = new File(Environment.getExternalStorageDirectory(), "function/widgetCALC.txt");
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		    	    new InputStreamReader(fIn));
		    myReader.readLine();
		    aBuffer = myReader.readLine();
		    myReader.close();
		}catch(Exception e){
			aBuffer = "0";
	    }
		return aBuffer;
	}
	private String ReadDataeg(){
		String aBuffer="";
		try{
		    File myFile = new File(Environment.getExternalStorageDirectory(), "function/widgetCALC.txt");
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		    	    new InputStreamReader(fIn));
		    myReader.readLine();
		    myReader.readLine();
		    aBuffer = myReader.readLine();
		    myReader.close();
		}catch(Exception e){
			aBuffer = "0";
	    }
		return aBuffer;
	}
	private String ReadDatashift(){
		String aBuffer="";
		try{
		    File myFile = new File(Environment.getExternalStorageDirectory(), "function/widgetCALC.txt");
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		    	    new InputStreamReader(fIn));
		    myReader.readLine();
		    myReader.readLine();
		    myReader.readLine();
		    aBuffer = myReader.readLine();
		    myReader.close();
		}catch(Exception e){
			aBuffer = "0";
	    }
		return aBuffer;
	}
	private String ReadDataegchange(){
		String aBuffer="";
		try{
		    File myFile = new File(Environment.getExternalStorageDirectory(), "function/widgetCALC.txt");
		    FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader(
		    	    new InputStreamReader(fIn));
		    myReader.readLine();
		    myReader.readLine();
		    myReader.readLine();
		    myReader.readLine();
		    aBuffer = myReader.readLine();
		    myReader.close();
		}catch(Exception e){
			aBuffer = "0";
	    }
		return aBuffer;
	}
	/**
	 * Returns the cursor position: the index of the first space, or the array length when there is
	 * none. Examples: "12 3" gives 2, "123" gives 3. Handlers read 0 as "nothing before the
	 * cursor".
	 */
	private int getspaceindex(char resultcharthis[]){
		int index=0;
		int trouve=0;
		for (int i=0; i<resultcharthis.length && trouve==0;i++){
    		if (resultcharthis[i] == ' '){
    			trouve=1;
    			index=i;
    		}
    	}
		if (trouve!=1) index = resultcharthis.length;
		return index;
	}
	/**
	 * Inserts add just before the first space, keeping the space after it so the cursor follows
	 * the new text. Example: ("12 3", "+") gives "12+ 3". With no space, add is appended and no
	 * cursor is created.
	 */
	private String addString(String all, String add){
		int i=0;
		int index=0;
		int trouve=0;
		
		char al[] = all.toCharArray();
	     
	    while(i<al.length && trouve == 0){
	      	if (al[i] == ' '){
	    		trouve = 1;
	    		index = i;
	    	}
	    	i++;
	    }
	    	    
	    if(trouve==1){
		  char addit[] = add.toCharArray();
	      char res[] = new char[al.length+addit.length];
	    
	      for(i=0;i<index;i++){
	    	res[i] = al[i];
	      }
	    
	      for(i=0;i<addit.length;i++){
	    	res[index+i] = addit[i];
	      }
	    
	      for (i=index;i<al.length;i++){
	    	res[addit.length + i] = al[i];
	      }
	     
	      return String.valueOf(res);
	    }
	    
	    else{
	    	char addit[] = add.toCharArray();
		    char res[] = new char[al.length+addit.length];
		    
		    for(i=0;i<al.length;i++){
		    	res[i] = al[i];
		    }
		    
		    for(i=0;i<addit.length;i++){
		    	res[al.length + i] = addit[i];
		    }
		    
		    return String.valueOf(res);
	    }
	}
	/**
	 * Returns 1 when the counts of '(' and ')' match and the text ends in ')', or in ')' followed
	 * by a space. Only counts are compared, not the order of the parentheses. For the wrapped text
	 * from begal, which always ends in ')', the result rests on the counts alone.
	 */
	private int can(char resultcharthis[]){
		int left=0;
		int right=0;
		
		for (int i=0;i<resultcharthis.length;i++){
			if (resultcharthis[i]  == '(') left++;
			if (resultcharthis[i]  == ')') right++;
		}
		
		return (left == right && ((resultcharthis[resultcharthis.length-1] == ')' && (resultcharthis[resultcharthis.length-2] != '*' || resultcharthis[resultcharthis.length-2] != '/'))|| (resultcharthis[resultcharthis.length-2] ==')' && (resultcharthis[resultcharthis.length-1] == ' ') && (resultcharthis[resultcharthis.length-2] != '*' || resultcharthis[resultcharthis.length-2] != '/'))))
		? 1 : 0;
	}
	/**
	 * Removes the first space, which is the cursor. With no space it returns the input array
	 * itself rather than a copy.
	 */
	private char[] repair(char resultcharthis[]){
		char res[];
    	int index=0;
        int trouve=0;
        res = new char[resultcharthis.length-1];
        
        for (int i=0; i<resultcharthis.length && trouve==0 ;i++){
          	if (resultcharthis[i] == ' '){
          		index=i;
          		trouve=1;
          	}
        }
        
        if(trouve == 1){
            for (int j=0;j<index;j++) res[j] = resultcharthis[j];
            for (int j=index;j<res.length;j++) res[j] = resultcharthis[j+1];
        }
        else res = resultcharthis;
	return res;
	}
	/**
	 * Finds the first spot from index 1 on where a digit is directly followed by '(', 'A', 'X',
	 * '√', 'e' or the start of Co, lo, Si, ta, ac, as, at or ln, and puts '*' before it. Example:
	 * "(0+3Cos(0)+0)" becomes "(0+3*Cos(0)+0)".
	 */
	private char[] repairleftright(char resultcharthis[]){
	    int i=1;
	    int trouve=0;
	    char cs[];
	    int recursive=0;
	    int second=0;
	    int index=0;
		while(i<resultcharthis.length && trouve==0){
			if ((resultcharthis[i] == '(' || resultcharthis[i] == 'A' || resultcharthis[i] == 'X' || resultcharthis[i] == '\u221A'|| (resultcharthis[i] == 'C' && resultcharthis[i+1] == 'o')|| (resultcharthis[i] == 'l' && resultcharthis[i+1] == 'o') || (resultcharthis[i] == 'S' && resultcharthis[i+1] == 'i') || (resultcharthis[i] == 't' && resultcharthis[i+1] == 'a')
					|| (resultcharthis[i] == 'a' && resultcharthis[i+1] == 'c') || (resultcharthis[i] == 'a' && resultcharthis[i+1] == 's') || (resultcharthis[i] == 'a' && resultcharthis[i+1] == 't') || (resultcharthis[i] == 'l' && resultcharthis[i+1] == 'n') || resultcharthis[i] == 'e') 
					&& (resultcharthis[i-1] == '1' || resultcharthis[i-1] == '2' || resultcharthis[i-1] == '3' || resultcharthis[i-1] == '4' || resultcharthis[i-1] == '5' || resultcharthis[i-1] == '6' || 
							resultcharthis[i-1] == '7' || resultcharthis[i-1] == '8' || resultcharthis[i-1] == '9' || resultcharthis[i-1] == '0')){
					trouve = 1;
					index = i;
					// Checks for a second such spot after the first. If one exists, the method
					// reruns on the new array, so each pass adds one '*' until none remain.
					for(int j=i+1;j<resultcharthis.length && second==0;j++){
						if ((resultcharthis[j] == '(' || resultcharthis[j] == 'A' || resultcharthis[j] == 'X' || resultcharthis[j] == '\u221A'|| (resultcharthis[j] == 'C' && resultcharthis[j+1] == 'o')|| (resultcharthis[j] == 'l' && resultcharthis[j+1] == 'o') || (resultcharthis[j] == 'S' && resultcharthis[j+1] == 'i') || (resultcharthis[j] == 't' && resultcharthis[j+1] == 'a')
								|| (resultcharthis[j] == 'a' && resultcharthis[j+1] == 'c') || (resultcharthis[j] == 'a' && resultcharthis[j+1] == 's') || (resultcharthis[j] == 'a' && resultcharthis[j+1] == 't') || (resultcharthis[j] == 'l' && resultcharthis[j +1]== 'n') || resultcharthis[j] == 'e') 
								&& (resultcharthis[j-1] == '1' || resultcharthis[j-1] == '2' || resultcharthis[j-1] == '3' || resultcharthis[j-1] == '4' || resultcharthis[j-1] == '5' || resultcharthis[j-1] == '6' || 
								resultcharthis[j-1] == '7' || resultcharthis[j-1] == '8' || resultcharthis[j-1] == '9' || resultcharthis[j-1] == '0'))
						{
							recursive =1;
							second =1;
						}
					}
				}
			i++;
		}
		
		if (trouve == 1){
			cs = new char[resultcharthis.length +1];
			for (i=0;i<index;i++){
				cs[i] = resultcharthis[i];
			}
			cs[index] = '*';
			for (i=index;i<resultcharthis.length;i++){
				cs[i+1] = resultcharthis[i];
			}
			if (recursive==1) cs = repairleftright(cs);
		}
		else cs = resultcharthis;
		
	return cs;
	}
	/**
	 * Puts '*' after a ')', 'e' or 'X' that is directly followed by an operand rather than an
	 * operator, space, '!', '^', ')' or 'e'. Positions in the last three characters are never
	 * chosen. Example: "(0+(2)3+0)" becomes "(0+(2)*3+0)".
	 */
	private char[] repairright(char resultcharthis[]){
	    int i=0;
	    int j=0;
	    int index = 0;
	    char cs[];
	    int trouve=0;
	    int recursive=0;
	    int second=0;
	    while(i<resultcharthis.length-2 && trouve==0) {
			// A following 'C' counts only when it starts "Co", so ")C(" gets no '*'.
			if ((resultcharthis[i] == ')'|| resultcharthis[i] == 'e' || resultcharthis[i] == 'X') && resultcharthis[i+1] != '+' && resultcharthis[i+1] != ' ' && resultcharthis[i+1] != '!' && resultcharthis[i+1] != '^' && resultcharthis[i+1] != '-' && resultcharthis[i+1] != '*' && resultcharthis[i+1] != '/'  
					&& resultcharthis[i+1] != ')' && i<resultcharthis.length-3 && (resultcharthis[i+1] != 'C' || resultcharthis[i+2] == 'o') && resultcharthis[i+1] != 'e'
					&& (resultcharthis[i+2] != '(' || resultcharthis[i+2] != '0' || resultcharthis[i+2] != '1' || resultcharthis[i+2] != '2' || resultcharthis[i+2] != '3' || resultcharthis[i+2] != '4' || resultcharthis[i+2] != '5' || resultcharthis[i+2] != '6'
				          || resultcharthis[i+2] != '7' || resultcharthis[i+2] != '8' || resultcharthis[i+2] != '9')){
				trouve =1;
				index = i;
				j++;
				// When another spot exists anywhere in the array, the method reruns on the new
				// array. The '*' just added blocks the spot already handled, so each pass handles
				// one spot.
				while(j<resultcharthis.length-1 && second==0){
					if ((resultcharthis[j] == ')' || resultcharthis[j] == 'e' || resultcharthis[j] == 'X') && resultcharthis[j+1] != '+' && resultcharthis[j+1] != 'e' && resultcharthis[j+1] != ' ' && resultcharthis[j+1] != '!' && resultcharthis[j+1] != '^' && resultcharthis[j+1] != '-' && resultcharthis[j+1] != '*' &&
							resultcharthis[j+1] != '/' && resultcharthis[j+1] != ')' && (resultcharthis[j+1] != 'C' || resultcharthis[j+2] == 'o') && (resultcharthis[j+2] != '(' || resultcharthis[j+2] != '0' || resultcharthis[j+2] != '1' || resultcharthis[j+2] != '2' || resultcharthis[j+2] != '3' || resultcharthis[j+2] != '4' || resultcharthis[j+2] != '5' || resultcharthis[j+2] != '6'
							|| resultcharthis[j+2] != '7' || resultcharthis[j+2] != '8' || resultcharthis[j+2] != '9')){
						recursive =1;
						second = 1;
					}
					j++;
				}	
			}
			i++;
		}
		
		if (trouve == 1){
			cs = new char[resultcharthis.length +1];
			for (i=0;i<index+1;i++){
				cs[i] = resultcharthis[i];
			}
			cs[index+1] = '*';
			for (i=index+1;i<resultcharthis.length;i++){
				cs[i+1] = resultcharthis[i];
			}
			if (recursive==1) cs = repairright(cs);
		}
		else cs = resultcharthis;
		
	return cs;	
	}
	
	private char[] todegminsec(char[] resultchar){
		// A result that already holds '×', '°' or '[' has been formatted and is returned
		// unchanged.
		for (int i=0;i<resultchar.length;i++){
			if (resultchar[i] == '\u00D7' || resultchar[i] == '\u00B0' || resultchar[i] == '['){
				return resultchar;
			}
		}
		int i=0;
		int trouve=0;
		int indexV=0;
		while (i<resultchar.length && trouve==0){
			if(resultchar[i] == '.'){
				trouve=1;
				indexV=i;
			}
			i++;
		}
		if (trouve==1){
			// Splits at the first '.'. The integer part plus '°' forms the degrees, and a value
			// with no point is returned unchanged.
			char deg[] = new char[indexV+1];	// tableau pour deg
			for(i=0;i<indexV;i++){
				deg[i] = resultchar[i];
			}
			deg[indexV] = '\u00B0';
			// The fraction ".xxx" is stored after a leading '\0'. Double.parseDouble trims
			// characters up to a space before parsing, so that leading character is dropped.
			char trens1[] = new char[(resultchar.length-indexV+1)];
			trens1[0] = '\0';
			for(i=indexV;i<resultchar.length;i++){
				trens1[i-indexV+1] = resultchar[i];
			}
			// Example: "1.5" gives "1°". Then .5×60 = 30.0 gives "30`", .0×60 = 0.0 gives "0\"",
			// and the remaining ".0" is appended, making "1°30`0\".0".
			char resultchar1[] = String.valueOf(Double.parseDouble(String.valueOf(trens1)) * 60).toCharArray();
			i=0;
			trouve=0;
			indexV=0;
			while (i<resultchar1.length && trouve==0){
				if(resultchar1[i] == '.'){
					trouve=1;
					indexV=i;
				}
				i++;
			}
			if (trouve==1){
				char min[] = new char[indexV+1];	// tableau pour min
				for(i=0;i<indexV;i++){
					min[i] = resultchar1[i];
				}
				min[indexV] = '`';
				char trens2[] = new char[(resultchar1.length-indexV+1)];
				trens2[0] = '\0';
				for(i=indexV;i<resultchar1.length;i++){
					trens2[i-indexV+1] = resultchar1[i];
				}
				char resultchar2[] = String.valueOf(Double.parseDouble(String.valueOf(trens2)) * 60).toCharArray();
				i=0;
				trouve=0;
				indexV=0;
				while (i<resultchar2.length && trouve==0){
					if(resultchar2[i] == '.'){
						trouve=1;
						indexV=i;
					}
					i++;
				}
				if (trouve==1){
					char sec[] = new char[indexV+1];	// tableau pour sec
					for(i=0;i<indexV;i++){
						sec[i] = resultchar2[i];
					}
					sec[indexV] = '"';
					char virgule[] = new char[resultchar2.length-indexV];
					for(i=indexV;i<resultchar2.length;i++){
						virgule[i-indexV] = resultchar2[i]; //tableau virgule
					}
					char res[] = new char[deg.length + min.length + sec.length + virgule.length];
					
					for(i=0;i<deg.length;i++){
						res[i] = deg[i];
					}
					for(i=0;i<min.length;i++){
						res[deg.length+i] = min[i];
					}
					for(i=0;i<sec.length;i++){
						res[deg.length+min.length+i] = sec[i];
					}
					for(i=0;i<virgule.length;i++){
						res[deg.length+min.length+sec.length+i] = virgule[i];
					}
					
					resultchar = res;
					return resultchar;
				}
				else{
					return resultchar;
				}
			}
			else{
				return resultchar;
			}
		}
		else{
			return resultchar;
		}
	}
	
	/**
	 * Turns a decimal result into "numerator[denominator" by trying integer pairs until i/j equals
	 * the parsed value exactly. The parameter all hides the field of the same name.
	 */
	private char[] sur(char all[]){
	    int x=0;
	    int can=0;
	    int h;
	    for(x=0;x<all.length && can==0;x++){
	      // Already formatted values, holding '°', '[' or '×', are returned unchanged.
	      if (all[x] == '\u00B0' || all[x] == '[' || all[x] == '\u00D7'){
	      	can = 1;
	      }
	    }
	    
	    if (can == 0){
	      char resultchar[];
	      // A leading '-' is removed for the search and put back on the result.
	      if (all[0] != '-'){
	        resultchar = new char[all.length];
	        for(h=0;h<all.length;h++){
	          resultchar[h] = all[h];
	        }
	      }
	      else{
	        resultchar = new char[all.length-1];
	        for(h=0;h<all.length-1;h++){
	          resultchar[h] = all[h+1]; 
	        }
	      }
	      int i=0;
	      int j=1;
	      int trouve=0;
	      int indexV=0;
	      while (i<resultchar.length && trouve==0){
			if(resultchar[i] == '.'){
				trouve=1;
				indexV=i;
			}
			i++;
	      }
	      trouve=0;
	      // Runs only when there is an integer part before the point and at most three decimals;
	      // the length after indexV counts the point itself.
	      if(indexV>0 && resultchar.length-indexV<=4){
	          	char[] gg = new char[indexV]; 
	            for (i=0;i<indexV;i++){
	            	gg[i] = resultchar[i];
	            }
	            i = Integer.parseInt(String.valueOf(gg));
	            // For values of at least 1, the numerator cannot be smaller than the integer part,
	            // so the search starts there. An integer part of 0 starts at 1.
	            if (i == 0) i=1;
	            
	            // Bounds grow with the number of decimals and are capped at 1000. Example: "0.25"
	            // gives 5^4 = 625 for both limits.
	            int maxj = (int) Math.pow(5, (resultchar.length-indexV+1));
	            int maxi = maxj+i*100;
	            if (maxj>1000) maxj = 1000;
	            if (maxi>1000) maxi = 1000;
	            
	            
	            // The first pair found wins. Example: "0.25" is tried with i=1, j=1,2,3,4 and
	            // matches 1/4, giving "1[4". "-0.5" gives "-1[2". When no pair matches, the input
	            // is returned.
	            while(i<maxi && trouve==0){
	            	while(j<maxj && trouve==0){
	            		if ((double) i/(double) j == Double.parseDouble(String.valueOf(resultchar))){
	            	        char[] numerateur = String.valueOf(i).toCharArray();
		            	    char[] denominateur = String.valueOf(j).toCharArray();
	            	        char[] res = new char[numerateur.length + denominateur.length +1];
		            	    
		            	    for (int k=0;k<numerateur.length;k++){
		            	    	res[k] = numerateur[k];
		            	    }
		            	    
		            	    res[numerateur.length] = '[';
		           	    
		            	    for (int k=0;k<denominateur.length;k++){
		            	    	res[numerateur.length + k+1] = denominateur[k];
		            	    }
		           	    	trouve =1;
		           	    	
		            	    if (all[0] != '-')  all = res;
		            	    else {
		            	      char rest[] = new char[res.length+1];
		            	      rest[0] = '-';
		            	      for (int l=0;l<res.length;l++){
		            	      	rest[l+1]=res[l];
		            	      }
		            	      all = rest;
		            	    }
	            		}

	            		j++;
	            	}
	            	// Later rows restart j at 0. There i/0 is infinite and never equals a parsed
	            	// finite value.
	            	j=0;
	            	i++;
	            }
	          }
	        }
	        return all;
	      }
	/**
	 * Evaluates s with a fresh Calc and no previous answer. The wrapper is "(0+" + s + ")" and the
	 * same paren check and repairs are applied. The result is returned as characters, or "Syntax
	 * Error" when any check fails.
	 */
	private char[] getValue(String s){
		Calc cc1 = new Calc();
		
		int canega=1;
	    if (s == " ") canega=0;
	    char canornot[] = s.toCharArray();
		if (canornot.length<5 && (canornot[0] == 'C' || canornot[0] == 'S' || canornot[0] == 't' || canornot[0] == 'a')){
			canega = 0;
			// On the short-function case it also overwrites the field all with "Syntax Error".
			this.all = "Syntax Error";
		}
	    
		if (s != " " && canega == 1){
			String all = s;
			char al[] = all.toCharArray();
			char alll[] = new char[al.length + 4];
			alll[0] = '(';
			alll[1] = '0';
			alll[2] = '+';
			alll[alll.length-1] = ')';
			for(int p=0;p<al.length;p++){
				alll[p+3] = al[p];
			}
			if(can(alll) == 1){
				char get[] = repair(alll);
				char go[] = repairleftright(get);
				char go1[] = repairright(go);
				cc1.init(go1);
				return String.valueOf(cc1.calc()).toCharArray();
			}
		}
		String ss = "Syntax Error";
		return ss.toCharArray();
	}
}
