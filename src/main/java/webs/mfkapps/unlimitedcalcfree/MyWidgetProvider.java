/*
 * Connects each key of a home-screen app widget to a broadcast that carries its own action string.
 * Each static builder makes an empty Intent with one fixed action and wraps it in a broadcast
 * PendingIntent. pushWidgetUpdate attaches those PendingIntents to view ids on a RemoteViews and
 * hands it to AppWidgetManager. onUpdate calls pushWidgetUpdate with a newly created RemoteViews
 * for the realw layout, and other code can call the public static method with views it has already
 * filled in. No state is kept between calls, and what a key press does is decided by whatever
 * receives the broadcast, not by this class.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Handles the system's widget update callback. Every other member is static, so the click wiring
 * can be rebuilt from any Context without an instance of this provider.
 */
public class MyWidgetProvider extends AppWidgetProvider {
    /**
     * The appWidgetIds array is never read. pushWidgetUpdate publishes by ComponentName, so two
     * copies of the widget placed on the home screen get the same views and the same key bindings.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // pushWidgetUpdate binds every key, so these views need only the layout.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.realw);
        pushWidgetUpdate(context, views);
    }

    /**
     * Builds the broadcast sent by the view bound to R.id.button0. The Intent carries only the
     * action "b0", with no extras and no component, so a receiver can tell this key apart from the
     * others only by comparing the action string.
     */
    public static PendingIntent buildButtonPendingIntent0(Context context) {
        Intent i = new Intent();
        i.setAction("b0");
        // PendingIntent matching compares the Intent's action but ignores extras. So even though
        // every builder shares request code 0, "b0" and "b1" still give two separate
        // PendingIntents. With FLAG_UPDATE_CURRENT, a repeat call for "b0" returns the existing
        // one, and only that one's extras would be replaced.
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    /**
     * Same shape as the "b0" builder. The digit builders differ only in the action string, which
     * runs from "b0" to "b9" in step with the method's digit suffix.
     */
    public static PendingIntent buildButtonPendingIntent1(Context context) {
        Intent i = new Intent();
        i.setAction("b1");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent2(Context context) {
        Intent i = new Intent();
        i.setAction("b2");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent3(Context context) {
        Intent i = new Intent();
        i.setAction("b3");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent4(Context context) {
        Intent i = new Intent();
        i.setAction("b4");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent5(Context context) {
        Intent i = new Intent();
        i.setAction("b5");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent6(Context context) {
        Intent i = new Intent();
        i.setAction("b6");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent7(Context context) {
        Intent i = new Intent();
        i.setAction("b7");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent8(Context context) {
        Intent i = new Intent();
        i.setAction("b8");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntent9(Context context) {
        Intent i = new Intent();
        i.setAction("b9");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    /**
     * The operator and function builders below follow the same pattern as the digit builders. When
     * adding a key, give it an action string no other builder uses and bind it in pushWidgetUpdate.
     */
    public static PendingIntent buildButtonPendingIntentplus(Context context) {
        Intent i = new Intent();
        i.setAction("bplus");
        // getBroadcast wraps the Intent so the launcher can send it later on this app's behalf,
        // even when none of the app's activities is running.
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentmoin(Context context) {
        Intent i = new Intent();
        i.setAction("bmoin");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentfois(Context context) {
        Intent i = new Intent();
        i.setAction("bfois");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentdiv(Context context) {
        Intent i = new Intent();
        i.setAction("bdiv");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    /**
     * Actions are matched case-sensitively, so "bAns", "bAC" and later "bDEL", "bEXP" and "bENG"
     * must be compared with their capitals kept. A receiver that lowercases the action before
     * comparing would miss them.
     */
    public static PendingIntent buildButtonPendingIntentAns(Context context) {
        Intent i = new Intent();
        i.setAction("bAns");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentAC(Context context) {
        Intent i = new Intent();
        i.setAction("bAC");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentpoint(Context context) {
        Intent i = new Intent();
        i.setAction("bpoint");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentegal(Context context) {
        Intent i = new Intent();
        i.setAction("begal");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentcos(Context context) {
        Intent i = new Intent();
        i.setAction("bcos");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentsin(Context context) {
        Intent i = new Intent();
        i.setAction("bsin");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntenttan(Context context) {
        Intent i = new Intent();
        i.setAction("btan");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentln(Context context) {
        Intent i = new Intent();
        i.setAction("bln");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentlog(Context context) {
        Intent i = new Intent();
        i.setAction("blog");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    /**
     * "bpuiss" is a prefix of both "bpuisstrois" and "bpuissmoinun". A receiver that tests actions
     * with startsWith instead of equals would treat all three keys as this one, so exact
     * comparison is required.
     */
    public static PendingIntent buildButtonPendingIntentpuiss(Context context) {
        Intent i = new Intent();
        i.setAction("bpuiss");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentcarre(Context context) {
        Intent i = new Intent();
        i.setAction("bcarre");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentracine(Context context) {
        Intent i = new Intent();
        i.setAction("bracine");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentpuisstrois(Context context) {
        Intent i = new Intent();
        i.setAction("bpuisstrois");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentpuissmoinun(Context context) {
        Intent i = new Intent();
        i.setAction("bpuissmoinun");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentfact(Context context) {
        Intent i = new Intent();
        i.setAction("bfact");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    /**
     * The same prefix rule applies here: "bleft" begins "bleftarc" and "bright" begins
     * "brightarc", so a startsWith check on "bleft" would also fire for the other key.
     */
    public static PendingIntent buildButtonPendingIntentleft(Context context) {
        Intent i = new Intent();
        i.setAction("bleft");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentright(Context context) {
        Intent i = new Intent();
        i.setAction("bright");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentleftarc(Context context) {
        Intent i = new Intent();
        i.setAction("bleftarc");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentrightarc(Context context) {
        Intent i = new Intent();
        i.setAction("brightarc");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    /**
     * At two characters, "be" is the shortest action, and it is also the start of "begal". Only an
     * exact string comparison keeps these two keys apart.
     */
    public static PendingIntent buildButtonPendingIntente(Context context) {
        Intent i = new Intent();
        i.setAction("be");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentcombinaison(Context context) {
        Intent i = new Intent();
        i.setAction("bcombinaison");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentNext(Context context) {
        Intent i = new Intent();
        i.setAction("bNext");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentMode(Context context) {
        Intent i = new Intent();
        i.setAction("bMode");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentshift(Context context) {
        Intent i = new Intent();
        i.setAction("bshift");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentDEL(Context context) {
        Intent i = new Intent();
        i.setAction("bDEL");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentEXP(Context context) {
        Intent i = new Intent();
        i.setAction("bEXP");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentENG(Context context) {
        Intent i = new Intent();
        i.setAction("bENG");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentM(Context context) {
        Intent i = new Intent();
        i.setAction("bM");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentminsec(Context context) {
        Intent i = new Intent();
        i.setAction("bminsec");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentline(Context context) {
        Intent i = new Intent();
        i.setAction("bline");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentsur(Context context) {
        Intent i = new Intent();
        i.setAction("bsur");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
    public static PendingIntent buildButtonPendingIntentvirg(Context context) {
        Intent i = new Intent();
        i.setAction("bvirg");
        return(PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Click handlers are added to the caller's RemoteViews in place, and then the object is
     * published. Any text or other view state must be set on this same object before the call,
     * because updateAppWidget sends whatever it holds at that moment.
     */
    public static void pushWidgetUpdate(Context context, RemoteViews views) {
        // A fresh RemoteViews replaces the previous one entirely, so every update binds every key
        // again here. A key left out of this list has no click handler after the next update.
        // Each key needs its own PendingIntent. All of them use request code 0, so only the action
        // string tells them apart.
        views.setOnClickPendingIntent(R.id.button0, buildButtonPendingIntent0(context));
        // The first digit view is button0, but the others are Button01 to Button09, so ids and
        // builders differ in case and zero padding. Pair them by digit, not by matching text.
        views.setOnClickPendingIntent(R.id.Button01, buildButtonPendingIntent1(context));
        views.setOnClickPendingIntent(R.id.Button02, buildButtonPendingIntent2(context));
        views.setOnClickPendingIntent(R.id.Button03, buildButtonPendingIntent3(context));
        views.setOnClickPendingIntent(R.id.Button04, buildButtonPendingIntent4(context));
        views.setOnClickPendingIntent(R.id.Button05, buildButtonPendingIntent5(context));
        views.setOnClickPendingIntent(R.id.Button06, buildButtonPendingIntent6(context));
        views.setOnClickPendingIntent(R.id.Button07, buildButtonPendingIntent7(context));
        views.setOnClickPendingIntent(R.id.Button08, buildButtonPendingIntent8(context));
        views.setOnClickPendingIntent(R.id.Button09, buildButtonPendingIntent9(context));
        // From here on, each id suffix matches its builder suffix, as in R.id.Buttonplus with
        // buildButtonPendingIntentplus, which makes a mismatched pair easy to spot.
        views.setOnClickPendingIntent(R.id.Buttonplus, buildButtonPendingIntentplus(context));
        views.setOnClickPendingIntent(R.id.Buttonmoin, buildButtonPendingIntentmoin(context));
        views.setOnClickPendingIntent(R.id.Buttonfois, buildButtonPendingIntentfois(context));
        views.setOnClickPendingIntent(R.id.Buttondiv, buildButtonPendingIntentdiv(context));
        views.setOnClickPendingIntent(R.id.ButtonAns, buildButtonPendingIntentAns(context));
        views.setOnClickPendingIntent(R.id.ButtonAC, buildButtonPendingIntentAC(context));
        views.setOnClickPendingIntent(R.id.Buttonpoint, buildButtonPendingIntentpoint(context));
        views.setOnClickPendingIntent(R.id.Buttonegal, buildButtonPendingIntentegal(context));
        views.setOnClickPendingIntent(R.id.Buttoncos, buildButtonPendingIntentcos(context));
        views.setOnClickPendingIntent(R.id.Buttonsin, buildButtonPendingIntentsin(context));
        views.setOnClickPendingIntent(R.id.Buttontan, buildButtonPendingIntenttan(context));
        views.setOnClickPendingIntent(R.id.Buttonleft, buildButtonPendingIntentleft(context));
        views.setOnClickPendingIntent(R.id.Buttonright, buildButtonPendingIntentright(context));
        views.setOnClickPendingIntent(R.id.Buttonleftarc, buildButtonPendingIntentleftarc(context));
        views.setOnClickPendingIntent(R.id.Buttonrightarc, buildButtonPendingIntentrightarc(context));
        views.setOnClickPendingIntent(R.id.Buttone, buildButtonPendingIntente(context));
        views.setOnClickPendingIntent(R.id.Buttonln, buildButtonPendingIntentln(context));
        views.setOnClickPendingIntent(R.id.Buttonlog, buildButtonPendingIntentlog(context));
        views.setOnClickPendingIntent(R.id.Buttonpuiss, buildButtonPendingIntentpuiss(context));
        views.setOnClickPendingIntent(R.id.Buttoncarre, buildButtonPendingIntentcarre(context));
        views.setOnClickPendingIntent(R.id.Buttonracine, buildButtonPendingIntentracine(context));
        views.setOnClickPendingIntent(R.id.Buttonminsec, buildButtonPendingIntentminsec(context));
        views.setOnClickPendingIntent(R.id.Buttonfact, buildButtonPendingIntentfact(context));
        views.setOnClickPendingIntent(R.id.ButtonENG, buildButtonPendingIntentENG(context));
        views.setOnClickPendingIntent(R.id.Buttonvirg, buildButtonPendingIntentvirg(context));
        views.setOnClickPendingIntent(R.id.Buttonline, buildButtonPendingIntentline(context));
        views.setOnClickPendingIntent(R.id.Buttonegal, buildButtonPendingIntentegal(context));
        views.setOnClickPendingIntent(R.id.Buttonsur, buildButtonPendingIntentsur(context));
        views.setOnClickPendingIntent(R.id.Buttonpuisstrois, buildButtonPendingIntentpuisstrois(context));
        views.setOnClickPendingIntent(R.id.Buttonpuissmoinun, buildButtonPendingIntentpuissmoinun(context));
        views.setOnClickPendingIntent(R.id.Buttoncombinaison, buildButtonPendingIntentcombinaison(context));
        views.setOnClickPendingIntent(R.id.Buttonshift, buildButtonPendingIntentshift(context));
        views.setOnClickPendingIntent(R.id.ButtonEXP, buildButtonPendingIntentEXP(context));
        views.setOnClickPendingIntent(R.id.ButtonDEL, buildButtonPendingIntentDEL(context));
        // This ComponentName names the provider class, not a single widget id, so the one
        // RemoteViews built above becomes the content of every instance of the widget.
        ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
        // AppWidgetManager.getInstance needs only a Context, so this publish step works the same
        // whether the call comes from onUpdate or from other code holding a Context.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, views);
    }
}
