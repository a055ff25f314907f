package webs.mfkapps.unlimitedcalcfree;

import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Layout holding the expression evaluation, equation solvers and result formatting; X and Y are
 * parallel lists of point coordinates, read by the same index.
 */
public class RealView extends RelativeLayout {
	/**
	 * Counts expressions that passed the bracket check and were evaluated.
	 */
	int cont=0;
	TextView tv1;
	ArrayList<String> X;
	ArrayList<String> Y;
	private View.OnTouchListener l;

	// Tries to turn a short decimal number into a fraction written as "numerator[denominator".
	 private char[] sur(char[] all){
		 
		 
		 int can=0;
		 for(int x=0;x<all.length;x++)
				{
		 if(can==0)
		 {
				// Text already holding '°', '[' or '×' is returned unchanged.
				if(all[x]=='°'||all[x]=='['||all[x]=='×'){can=1;}
		 }
			 
				}
			if(can==0)
			{
				char[] resultchar;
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
		for(int i=0;i<resultchar.length&&trouve==0;i++){
			if(resultchar[i]=='.')
			{trouve=1;
			indexV=i;
			}}
		trouve=0;
		// Only up to three characters after the point are tried, since length minus the dot index
		// counts the dot too.
		if((resultchar.length-indexV)<=4){
			char[] gg=new char[indexV];
			for(int i=0;i<indexV;i++){gg[i]=resultchar[i];}
			int i=Integer.parseInt(String.valueOf(gg));
			int j=1;
			if(i==0){i=1;}
			// Example: for "2.75" the dot is at index 1, so maxj = 5^4 = 625 and maxi = 625 +
			// 2*100 = 825; the search then finds 11/4 and returns "11[4".
			int maxj=(int) Math.pow(5,(resultchar.length-indexV+1));
			int maxi=maxj+i*100;
			if(maxj>1000){maxj=1000;}
			if(maxi>1000){maxi=1000;}
			for(;(i<maxi)&&trouve==0;i++){
			for(;(j<maxj)&&trouve==0;j++){
				// The quotient must equal the parsed text exactly as a double, so only exactly
				// representable matches are returned.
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
                if(all[0]!='-')
				{return res;}else{
					char[]rest=new char[res.length+1];
					rest[0]='-';
					for(int l=0;l<res.length;l++)
					{rest[l+1]=res[l];}
				   

					return rest;
				}
				
			}}j=0;}}
		return all;}
		return all;
		 
	 }
	private char[] getValue(String s)

	{
		
		Calc cc1 = new Calc();
		char[] cs;
		int canega=1;
		if(s==" ")
		{		
		  canega=0;
		}
		
		char[] canornot=s.toCharArray();
		// Inputs shorter than five characters that start with C, S, t or a are reported as a
		// syntax error.
		if(canornot.length<5)
		{if(canornot[0]=='C'||canornot[0]=='S'||canornot[0]=='t'||canornot[0]=='a'){canega=0;tv1.setText("Syntax Error");}}
		if(s!=" "&&canega==1)
		{
			String all=s;
		
		// wraps the expression as "(0+...)" before checking and evaluating it
		char[] al=all.toCharArray();
		// Four extra slots hold "(0+" and ")"; for example, "5*2" becomes "(0+5*2)".
		char[] alll=new char[al.length+4];
		alll[0]='(';
		alll[1]='0';
		alll[2]='+';
		alll[alll.length-1]=')';
		for(int p=0;p<al.length;p++){alll[p+3]=al[p];}
		
		
		if(can(alll)==1){
		
		   char[] get=repair(alll);
		   char[] go=repairleftright(get);
		   char[] go1=repairright(go);
		   
		   
		   cc1.init(go1);
		  
		   cs = String.valueOf(cc1.calc()).toCharArray();
		   
		   cont++;
		   return cs;
		}

		else{Message("can't check (  ) ");}
		}

		String ss="Syntax Error";
		cs=ss.toCharArray();
		
		return cs;
		
	}
	

	// Solves a11*x + b11*y = c11 and a22*x + b22*y = c22.
	private String[] eqdeux(double a11,double b11,double c11,double a22,double b22,double c22){
		String[] s;
		String ss="Syntax Error";
		// A zero determinant returns a single "Syntax Error" element instead of an {x, y} pair.
		if((a22*b11-a11*b22)==0)
		{
			 s=new String[]{ss};
		}else{
		
		// Example: for x+y=3 and x-y=1 the determinant is 1*1-1*(-1)=2, so y=(3-1)/2=1 and
		// x=(1+1)/1=2.
		double y=(a22*c11-a11*c22)/(a22*b11-a11*b22);
		double x=0;
		// At least one of a11 or a22 is nonzero here, because both zero would make the determinant
		// zero.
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
		
		
			// Each row removes x: eq1 with eq2 gives a1*y+b1*z=c1, and eq2 with eq3 gives
			// a2*y+b2*z=c2.
			double a1= a22*b11-a11*b22;
			double b1=a22*c11-a11*c22;
			double c1=a22*d11-a11*d22;
			double a2=a33*b22-a22*b33;
			double b2=a33*c22-a22*c33;
			double c2=a33*d22-a22*d33;
			String[] s=eqdeux(a1,b1,c1,a2,b2,c2);
			// The reference comparison holds only because eqdeux returns this same interned
			// literal.
			if(s[0]!="Syntax Error"){
			double y=Double.parseDouble(s[0]);
			double z=Double.parseDouble(s[1]);
			double x=0;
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
	    if(a==0&&b==0&&c!=0){return new String[]{ss};}
	    //every real x is a solution
	    else if(a==0&&b==0&&c==0){return new String[]{" All Reel "};} 
	    //one solution x=0
	    else if(a==0&&b!=0&&c==0){return new String[]{"0"};}
	    //one solution  x=-c/b
	    else if(a==0&&b!=0&&c!=0){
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
	    	s=new String[2];
	    	s[0]="0";double x=(-b)/a;
	    	String X=String.valueOf(x);
	    	
	    	s[1]=X;
	    	return s;
	    	} //x1=sqrt((-c)/a)&&x2=-sqrt((-c)/a)
	    else if(a!=0&&b==0&&c!=0){
	    	
	    	if((-c)/a >0)
	    	{double x1=Math.sqrt((-c)/a);double x2=-Math.sqrt((-c)/a);
	    	String X1=String.valueOf(x1);
	    	String X2=String.valueOf(x2);
	    	
	    	return new String[]{X1,X2};}
	    	else
	    	{double x1=Math.sqrt((c)/a);double x2=-Math.sqrt((c)/a);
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
	    	double delta=(b*b)- (4*a*c);
	    	//delta +
	    	if(delta>=0) {double x1=(-b-Math.sqrt(delta))/(2*a);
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
	    	double xr1=-b/(2*a);
	    	// Example: x^2+2x+5 gives delta=-16, so the roots are "-1.0+i(-2.0)" and
	    	// "-1.0+i(2.0)".
	    	double xi1=(-Math.sqrt(-delta))/(2*a);
	    	
	    	double xr2=-b/(2*a);
	    	double xi2=(Math.sqrt(-delta))/(2*a);
	    	String s1 = String.valueOf(xr1);
	    	String s11= String.valueOf(xi1);
	    	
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
		
		
		    String s="";
		  
		   if(l<0){s ="-" +nosci(-l);
        return s;}
		   
		    s=String.valueOf(l);
		   int kindexofE=s.indexOf("E");
		   
		   if(kindexofE!=-1){
			  StringBuffer ksr=new StringBuffer(); 
			  int it=0;
			  // Only values above 1 are expanded; smaller ones keep Double's own form, such as
			  // 1.0E-5.
			  if(l>1){
			   int ke=Integer.parseInt(s.substring(kindexofE+1));
			   // These are the mantissa digits after "d.". For example, 1.2345E7 becomes
			   // "12345000" and 1.23456789E5 becomes "123456.789".
			   String ks2=s.substring(2, kindexofE);
			   int kms2=ks2.length();
			 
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
		for(int i=0;i<tt.length-1&&trouve==0;i++){
			// "E-" counts only when at least two more characters follow it. Scanning stops at the
			// first match.
			if(tt[i]=='E'&&tt[i+1]=='-'&&i<tt.length-3){trouve=1;moin=1;}
			// Excluding 'r' lets "Syntax Error" pass through unchanged.
			if(tt[i]=='E'&&tt[i+1]!='-'&&tt[i+1]!='r'&&i<tt.length-2){trouve=1;plus=1;}}
		
		
		 // Both signs map to the same "-99999.0"; for example, "3.0E10" gives that value and
		 // "1.5E-12" gives "0.0".
		 if(moin!=1){if(plus==1&&tt[0]!='-'){moins=plussplus;}
		 else if(plus==1&&tt[0]=='-'){moins=plussmoin;}
		 else{moins=String.valueOf(tt);}}
         
		
		return moins;
	}
	


  // Writes the point at the given index to function/calcXY.txt on external storage.
  private void createCalcData(int xy)
  {
	  try{
	   String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/function/";
             
            File CrypteDirectory = new File(extStorageDirectory);
  
		  CrypteDirectory.mkdirs();
		  
            File outputFile = new File(CrypteDirectory,"calcXY"+".txt" );
            // Opening without append overwrites the file, so only the last point written is kept.
            FileOutputStream fOut = new FileOutputStream(outputFile);
            outputFile.createNewFile();
            
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

                int w=xy;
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
	try{
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/function/";
          
            File CrypteDirectory = new File(extStorageDirectory);
		
		  CrypteDirectory.mkdirs();
		  
            File outputFile = new File(CrypteDirectory,"XY"+".txt" );
            FileOutputStream fOut = new FileOutputStream(outputFile);
            outputFile.createNewFile();
            
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

            // Each record already ends with "\n", so one more is added between records, leaving a
            // blank line. Y must have at least as many entries as X.
            for(int w=0;w<X.size();w++){
                String myData= "X"+String.valueOf(w)+"= "+X.get(w)+ "; Y"+String.valueOf(w)+"= " +Y.get(w)+"\n";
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
