package webs.mfkapps.unlimitedcalcfree;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class RealView extends RelativeLayout {
	
	Context mContext;
    Button btegal,btans,btnext;
    TextView tv3;
    /**
     * dimension3 is 0 for 2D and 1 for 3D. func becomes 1 once the dialog switches to function
     * entry.
     */
    int dimension3=0,func=0;
    double deg=1;
    
    private void Message(String message)
    {
    	Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
  //select graph
  	private void showselectDimensionFunction(){
  		final Dialog d = new Dialog(mContext);
  		d.setContentView(R.layout.dimension);
  		d.setTitle("Select Drawing Dimention");
  		d.setCancelable(true);
  		final Button b=(Button) d.findViewById(R.id.selectDimension);
  		final CheckBox cb2d=(CheckBox) d.findViewById(R.id.checkBoxDimensiontwo);
  		final CheckBox cb3d=(CheckBox) d.findViewById(R.id.checkBoxDimensionthree);
  		cb2d.setOnClickListener(new View.OnClickListener() { 
              public void onClick(View v) { 
                  // Unchecking 2D selects 3D.
                  if(cb2d.isChecked()){ 
                      dimension3=0;     
                  }else{
                      dimension3=1;
                  }                     
              } 
          }); 
  		cb3d.setOnClickListener(new View.OnClickListener() { 
              public void onClick(View v) { 
                  if(cb3d.isChecked()){ 
                      dimension3=1;     
                  }
                  // Choosing 3D turns the keypad into function entry: "f(x)=" prompt, X and Y
                  // keys, and a draw key.
                  tv3.setText("f(x)=");
                  func=1;
                  btegal.setText("X");
                  btans.setText("Y");
                  btnext.setText("draw"); 
              } 
          }); 
  		b.setOnClickListener(new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			// Confirming always enters function mode, whichever box is checked.
  			d.dismiss();
  			tv3.setText("f(x)=");
  			func=1;
  			btegal.setText("X");
  			btnext.setText("draw");
    		  		}
  		});
  		
  		d.show();
  	} 
  	private int can(char[]s) 
      { 
          int NLEN=0 , NRIN= 0;
          for(int i=0 ;i<s.length ;i++) 
          { 
           
              if(s[i]=='(')NLEN++ ;
              if(s[i]==')')NRIN++;
                  
          } 
          // Only the totals of '(' and ')' are compared, not their order. Any mismatch returns 0.
          if(!(NLEN  == NRIN ))return 0;
          // Callers must pass at least two chars, since s[s.length-2] is read. A trailing space
          // counts as the end, so ") " is accepted like ")".
          if(s[s.length-1]==')' && (s[s.length-2]!='*' || s[s.length-2]!='/') 
        	|| s[s.length-2]==')' && s[s.length-1]==' ' && (s[s.length-2]!='*' || s[s.length-2]!='/')) return 1;
          return 0;
      }
  	/**
  	 * The first space is a cursor marker. sAdd is inserted in front of it, and the space stays
  	 * after it, so repeated calls keep typing at the cursor. Example: "12 +3" plus "5" gives "125
  	 * +3". With no space, sAdd is appended.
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
                       
                  for(i=indexSpace;i<all.length;i++){ 
                      result[addit.length+i]=all[i]; 
                  } 
              return String.valueOf(result); 
              } 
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
  	 * Returns the cursor position, the index of the first space, or all.length when there is none,
  	 * meaning the end.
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
  	private char[] repair(char[] all){
          int i=0,indexSpace=0; 
          boolean trouve=false; 
          // The result is sized before the search, so an empty array throws
          // NegativeArraySizeException here.
          char[] result=new char[all.length-1]; 
          while(i<all.length && trouve==false){ 
              if(all[i]==' '){ 
                  trouve=true; 
                  indexSpace=i; 
                   
              } 
               
             i=i+1; 
          } 
          // Drops the first space only. Without a space, the same array is returned, not a copy.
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

  	private char[] repairleftright(char[] text){
      	boolean trouve=false,trouve2=false; 
          int i=1,j=0,indexSpacegauche=0; 
          boolean recursive=false; 
          while(i<text.length && trouve==false){ 
              // Inserts an implicit '*' between a digit and a following '(', 'A', 'X', '√', 'e' or
              // a function name, e.g. "2X" becomes "2*X". The scan starts at 1 because text[i-1]
              // is read.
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
                     // Each call inserts only the first '*'. This inner scan only detects whether
                     // another spot remains, and if so the whole array is passed through again.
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
                                 || (text[i] == 'l' && text[i+1] == 'n')
                                 || text[i] == 'e'
                             ) && (text[j-1]=='1' || text[j-1]=='2'|| text[j-1]=='3'|| text[j-1]=='4'|| text[j-1]=='5'|| text[j-1]=='6'|| text[j-1]=='7'|| text[j-1]=='8'|| text[j-1]=='9'|| text[j-1]=='0')){ 
                             recursive=true; 
                             trouve2=true; 
                         } 
                     } 
              } 
               
             i=i+1; 
          } 
          if(trouve==true){ 
                       char[] nouv=new char[text.length+1]; 
                       for(i=0;i<indexSpacegauche;i++){ 
                       nouv[i]=text[i]; 
                  } 
                       // The '*' goes before the matched char, so everything from indexSpacegauche
                       // onward shifts right by one.
                       nouv[indexSpacegauche]='*'; 
                  for(i=indexSpacegauche;i<text.length;i++){ 
                      nouv[i+1]=text[i]; 
                  } 
               
                  if(recursive==true)nouv=repairleftright(nouv); 
                  return nouv; 
              } 
          return text; 
      } 
  	private char[] repairright(char[] text){ 
      	boolean trouve=false,trouve2=false,recursive=false; 
          int i=0,j=0,indexSpacegauche=0; 
          // Stopping at length-2 keeps text[i+1] and text[i+2] in range.
          while(i<text.length-2 && trouve==false){ 
              // Inserts a '*' after ')', 'e' or 'X' when the next char is not an operator, a space
              // or ')', e.g. "(2)(3)" becomes "(2)*(3)".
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
                     j++;
                     for(;j<text.length-1 && trouve2==false;j++){ 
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
          if(trouve==true){ 
                       char[] nouv=new char[text.length+1]; 
                       // The matched char at indexSpacegauche is copied too, so the '*' lands
                       // right after it.
                       for(i=0;i<indexSpacegauche+1;i++){ 
                       nouv[i]=text[i]; 
                  } 
                       nouv[indexSpacegauche+1]='*'; 
                  for(i=indexSpacegauche+1;i<text.length;i++){ 
                      nouv[i+1]=text[i]; 
                  } 
               
                  if(recursive==true)nouv=repairleftright(nouv); 
                  return nouv; 
              } 
          return text; 
      } 
  	private char[] todegminsec(char[] resultchar) {
	        int i=0;boolean trouve=false;int indexV=0;
	        while(i<resultchar.length && trouve==false){
	            // A value that already holds '×', '°' or '[' is returned unchanged, so formatted
	            // or scientific results are never converted twice.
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
	            // The degrees part is the integer digits followed by '°', so it needs indexV+1
	            // slots.
	            char[] deg = new char[indexV+1];
	            for(i=0;i<indexV;i++){
	                deg[i]=resultchar[i];
	            }
	            deg[indexV]='°';
	            char[] trens1=new char[resultchar.length-indexV+1];trens1[0]=0;
	            for(i=indexV;i<resultchar.length;i++){
	                trens1[i-indexV+1]=resultchar[i];
	            }
	            // trens1 holds a leading NUL char, then the '.' and the fraction digits.
	            // parseDouble trims chars up to U+0020 as if by String.trim, so "\0.5" reads as
	            // 0.5. Example: "12.5" gives 0.5*60 = 30.0 minutes.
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
	                char[] min = new char[indexV+1];
	                for(i=0;i<indexV;i++){
	                    min[i]=resultchar1[i];
	                }
	                min[indexV]='`';
	                char[] trens2=new char[resultchar1.length-indexV+1];trens2[0]=0;
	                for(i=indexV;i<resultchar1.length;i++){
	                    trens2[i-indexV+1]=resultchar1[i];
	                }
	                // Same trick for seconds. For "12.5", trens2 is "\0.0", giving 0.0*60 = 0.0,
	                // so the final result is 12°30`0".0.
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
	                    char[] sec = new char[indexV+1];
	                    for(i=0;i<indexV;i++){
	                        sec[i]=resultchar2[i];
	                    }
	                    sec[indexV]='"';
	                    // The '.' and everything after it in the seconds value is kept as a tail,
	                    // so the output always ends with a fractional part such as ".0".
	                    char[] virgule = new char[resultchar2.length-indexV];
	                    for(i=indexV;i<resultchar2.length;i++){
	                        virgule[i-indexV]=resultchar2[i];
	                    }
	                   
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

	
	
}
