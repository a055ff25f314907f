package webs.mfkapps.unlimitedcalcfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {

    String functionToDraw = "";
    Switch mySwitch = null;
    int dimension3 = 0;


    double deg=1;
    /**
     * Equals 180/π, about 57.29578, so multiplying a radian value by it gives degrees; 1 radian
     * becomes about 57.3.
     */
    double degtorad=(180/3.1415926535897932384626433832795);
    int cont=0,func=0,ENG=0,canAns=0,canegal=0,spaceposition=0,shift=0,mode=0,next=0,canNext=0;
    RelativeLayout progressBarContainer;
    char[] Ans;
    double a=0,b=0,c=0,d=0,a1=0,a2=0,a3=0,b1=0,b2=0,b3=0,c1=0,c2=0,c3=0,d1=0,d2=0,d3=0;
    BigDecimal calcule;
    SharedPreferences sp ;
    Calc cc;
    Button bt0,bt1,bt2,bt3,bt4,bt5,bt6,bt7,bt8,bt9,
    btmoin,btegal,btfois,btdiv,btplus,btvirg,btsin,btcos,bttan,
    btshift,btpuissmoinun,btpuiss,btpuisstrois,btmode,btminsec,btans,btleft,
    btright,btcomb,btleftarc,btrightarc,btlog,btln,btcarre,btracine,
    btpoint,bte,btDEL,btAC,btnext,btENG,btsur,btline,btM,btEXP,btRLC;
    TextView tv1, tv2, tv3;
    public ProgressDialog loadingdialog;
    ArrayList<String> X;
    ArrayList<String> Y;
    ArrayList<String> Z;
    AdRequest adRequest;
    AdView adView;
    int compteur;
    ArrayList<ThreeDPoints> threeDPoints;
    ProgressDialog dialog;

    private View.OnTouchListener l;

    boolean touchButton = true;

    Random r;
    boolean showFlying=false;
    long animationOffset=0;

    // Draws the graph, then closes the loading dialog on the UI thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

                // Runs on the thread that built the activity, because the no-argument Handler
                // binds to that thread's Looper. loadingdialog must be set before any message
                // arrives, or the dismissal throws.
                goPaint();
            runOnUiThread(new Runnable() {
                public void run() {
                    loadingdialog.dismiss();
                }
            });

        }
    };

    /**
     * Ignores the message contents and relays an empty message 0 to handler, so drawing happens on
     * a later pass of the same message queue.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.sendEmptyMessage(0);
        }
    };



    ArrayList<String> tableXY;
}
