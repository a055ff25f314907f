/*
 * Starts MainActivity as the launcher would and drives its keypad through Keys. It reads textView1
 * for the input line, where a space marks the cursor, textView2 for the result and textView3 for
 * the equation wizard's prompt. The tests cover each key's evaluation, refused input, line
 * editing, result conversions, the equation wizard, rotation, the rate prompt and the ad banner's
 * life cycle. Every test gets a fresh activity from startAsTheLauncherDoes.
 */
package webs.mfkapps.unlimitedcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webs.mfkapps.unlimitedcalcfree.Keys.await;
import static webs.mfkapps.unlimitedcalcfree.Keys.press;
import static webs.mfkapps.unlimitedcalcfree.Keys.text;
import static webs.mfkapps.unlimitedcalcfree.R.id.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startAsTheLauncherDoes() {
        // Resolving the launch Intent through the package manager also checks that the manifest's
        // launcher entry names MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("webs.mfkapps.unlimitedcalcfree");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    String result() {
        return text(activity, textView2);
    }

    /** Clears the line, types the keys and presses =; returns the result line as a number. */
    double calc(int... keys) {
        // AC first gives every call an empty line. parseDouble throws on "Syntax Error", so calc
        // suits only input that evaluates.
        press(activity, ButtonAC);
        press(activity, keys);
        press(activity, Buttonegal);
        return Double.parseDouble(result());
    }

    @Test
    public void onePlusTwo() {
        press(activity, Button01, Buttonplus, Button02, Buttonegal);
        assertEquals("3.0", result());
    }

    @Test
    public void eachFunctionKeyFeedsCalc() {
        // The trig keys use degrees: cos 60 and sin 30 give 0.5 and tan 45 gives 1. Each function
        // key opens its own bracket, which ) closes.
        assertEquals(0.5, calc(Buttoncos, Button06, button0, Buttonrightarc), 1e-9);
        assertEquals(0.5, calc(Buttonsin, Button03, button0, Buttonrightarc), 1e-9);
        assertEquals(1, calc(Buttontan, Button04, Button05, Buttonrightarc), 1e-9);
        // Shift turns cos, sin and tan into their inverses, which return degrees. The second Shift
        // turns them back before ln.
        press(activity, Buttonshift);
        assertEquals("acos", text(activity, Buttoncos));
        assertEquals(60, calc(Buttoncos, button0, Buttonpoint, Button05, Buttonrightarc), 1e-9);
        assertEquals(30, calc(Buttonsin, button0, Buttonpoint, Button05, Buttonrightarc), 1e-9);
        assertEquals(45, calc(Buttontan, Button01, Buttonrightarc), 1e-9);
        press(activity, Buttonshift);
        assertEquals(1, calc(Buttonln, Buttone, Buttonrightarc), 1e-9);
        assertEquals(2, calc(Buttonlog, Button01, button0, button0, Buttonrightarc), 1e-9);
        assertEquals(3, calc(Buttonracine, Button09, Buttonrightarc), 1e-9);
        // The power key opens a bracket for the exponent, so 2^(3) is typed as 2, power, 3, ) and
        // gives 8.
        assertEquals(8, calc(Button02, Buttonpuiss, Button03, Buttonrightarc), 1e-9);
        assertEquals(9, calc(Button03, Buttoncarre), 1e-9);
        assertEquals(8, calc(Button02, Buttonpuisstrois), 1e-9);
        assertEquals(0.25, calc(Button04, Buttonpuissmoinun), 1e-9);
        // 5! typed inside a bracket that is never closed still gives 120. 5C2 gives 10, and EXP 3
        // after 2 gives 2×10³.
        assertEquals(120, calc(Buttonleftarc, Button05, Buttonfact), 1e-9);
        assertEquals(10, calc(Button05, Buttoncombinaison, Button02, Buttonrightarc), 1e-9);
        assertEquals(2000, calc(Button02, ButtonEXP, Button03, Buttonrightarc), 1e-9);
        assertEquals(6, calc(Button02, Buttonleftarc, Button03, Buttonrightarc), 1e-9);
        // Buttonline before 3 makes it -3, so adding 1 gives -2.
        assertEquals(-2, calc(Buttonline, Button03, Buttonplus, Button01), 1e-9);
        assertEquals(1.5, calc(Button03, Buttondiv, Button02), 1e-9);
        assertEquals(7, calc(Button02, Buttonfois, Button03, Buttonplus, Button01), 1e-9);
        // Ans holds the previous result, 7, so this line depends on the one before it and gives 8.
        assertEquals(8, calc(ButtonAns, Buttonplus, Button01), 1e-9);
        assertEquals(Math.E, calc(Buttone), 1e-9);
    }

    @Test
    public void domainErrorsAndBracketsAreRefused() {
        // Division by zero and ln 0 both show "Syntax Error" rather than an infinite or NaN value.
        press(activity, Button01, Buttondiv, button0, Buttonegal);
        assertEquals("Syntax Error", result());
        press(activity, ButtonAC, Buttonln, button0, Buttonrightarc, Buttonegal);
        assertEquals("Syntax Error", result());
        // cos with its bracket left open leaves the result at 0 and shows a toast about the
        // brackets.
        press(activity, ButtonAC, Buttoncos, Buttonegal);
        assertEquals("0", result());
        assertEquals("can't check (  ) ", ShadowToast.getTextOfLatestToast());
        // a function name cut short (Cos without its bracket) is a syntax error
        press(activity, ButtonDEL, Buttonegal);
        assertEquals("Syntax Error", result());
        // A second + straight after the first is refused with a toast.
        press(activity, ButtonAC, Buttonplus, Buttonplus);
        assertEquals("Can't because operation", ShadowToast.getTextOfLatestToast());
        // malformed powers: (1÷0)², (2)^(3+), (^(2)) (its 2 deleted), and with the exponent's
        // bracket deleted (2)^2 and (2^)
        int[][] powers = {
                {Buttonleftarc, Button01, Buttondiv, button0, Buttonrightarc, Buttoncarre},
                {Buttonleftarc, Button02, Buttonrightarc, Buttonpuiss, Button03, Buttonplus, Buttonrightarc},
                {Buttonleftarc, Button02, Buttonpuiss, Button02, Buttonrightarc, Buttonrightarc,
                        Buttonleft, Buttonleft, Buttonleft, Buttonleft, Buttonleft, ButtonDEL},
                {Buttonleftarc, Button02, Buttonrightarc, Buttonpuiss, ButtonDEL, Button02},
                {Buttonleftarc, Button02, Buttonpuiss, ButtonDEL, Buttonrightarc}};
        // Each malformed power is typed on a fresh line. The input line serves as the assertion
        // message, so a failure shows what was typed.
        for (int[] keys : powers) {
            press(activity, ButtonAC);
            press(activity, keys);
            press(activity, Buttonegal);
            assertEquals(text(activity, textView1), "Syntax Error", result());
        }
    }

    @Test
    public void everyImpliedProductIsInserted() {
        // (2)(3)(4) needs products between adjacent brackets, and 2(1)+3e needs them between a
        // number and a bracket and between 3 and e.
        assertEquals(24, calc(Buttonleftarc, Button02, Buttonrightarc, Buttonleftarc, Button03, Buttonrightarc,
                Buttonleftarc, Button04, Buttonrightarc), 1e-9);
        assertEquals(2 + 3 * Math.E, calc(Button02, Buttonleftarc, Button01, Buttonrightarc, Buttonplus, Button03, Buttone), 1e-9);
    }

    @Test
    public void valuesInENotationStayWhole() {
        // Java writes 0.0001 as 1.0E-4, so the sum comes to 1.0001 only if that E-notation value
        // is kept whole in the expression.
        assertEquals(1.0001, calc(button0, Buttonpoint, button0, button0, button0, Button01, Buttonplus, Button01), 1e-12);
        // (1÷5000)^(2) is (2×10⁻⁴)² = 4×10⁻⁸, hence the very tight delta.
        assertEquals(4.0E-8, calc(Buttonleftarc, Button01, Buttondiv, Button05, button0, button0, button0,
                Buttonrightarc, Buttonpuiss, Button02, Buttonrightarc), 1e-20);
    }

    @Test
    public void keysAtTheStartOfALineLeaveIt() {
        // After = the line stays, and two lefts put the cursor before 5, shown as the leading
        // space.
        press(activity, Button05, Button06, Buttonegal, Buttonleft, Buttonleft);
        assertEquals(" 56", text(activity, textView1));
        // +, . and the comma key typed at the start of the line change nothing.
        press(activity, Buttonplus, Buttonpoint, Buttonvirg);
        assertEquals(" 56", text(activity, textView1));
        // Two rights bring the cursor back to the end, where +1 turns 56 into 57.
        press(activity, Buttonright, Buttonright, Buttonplus, Button01, Buttonegal);
        assertEquals("57.0", result());
    }

    @Test
    public void cursorKeysDelAndAcEditTheLine() {
        // Two lefts put the cursor between 1 and 2. DEL then removes the 1, right moves past the
        // 2, and 9 goes in there, giving "29 3".
        press(activity, Button01, Button02, Button03, Buttonleft, Buttonleft);
        assertEquals("1 23", text(activity, textView1));
        press(activity, ButtonDEL, Buttonright, Button09);
        assertEquals("29 3", text(activity, textView1));
        press(activity, Buttonegal);
        assertEquals("293.0", result());
        press(activity, ButtonAC);
        // AC leaves only the cursor on the line and resets the result to 0.
        assertEquals(" ", text(activity, textView1));
        assertEquals("0", result());
        // Next leaves a number without the cursor, which stands at its end
        press(activity, Button08, Buttonpoint, Button05, ButtonNext, Buttonright);
        assertEquals("8.5", text(activity, textView1));
        press(activity, Buttonleft);
        assertEquals("8. 5", text(activity, textView1));
    }

    @Test
    public void resultConversions() throws Exception {
        // ENG shows 2.5 with an exponent that is a multiple of 3: 2500.0×10^-3.
        press(activity, Button02, Buttonpoint, Button05, Buttonegal, ButtonENG);
        assertEquals("2500.0×10^-3", result());
        // minsec splits 12.5 into degrees, minutes and seconds: 12°30`0".0.
        press(activity, ButtonAC, Button01, Button02, Buttonpoint, Button05, Buttonegal, Buttonminsec);
        assertEquals("12°30`0\".0", result());
        press(activity, ButtonAC, button0, Buttonpoint, Button07, Button05, Buttonegal);
        // A touch without idling keeps the progress container visible long enough to be checked
        // while 0.75 is turned into the fraction 3[4 in the background.
        Keys.touch(activity.findViewById(Buttonsur));
        View progress = activity.findViewById(progress_bar_container);
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> result().equals("3[4"));
        assertEquals("3[4", result());
        assertEquals(View.GONE, progress.getVisibility());
        // 10^7 and above has no fraction: the value stays
        press(activity, ButtonAC, Button05, button0, button0, button0, Buttonfois, Button02, button0, button0, button0,
                Buttonegal, Buttonsur);
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("1.0E7", result());
    }

    @Test
    public void equationWizard() {
        press(activity, ButtonMode);
        assertEquals("EQUA: (1: Unknows  2: Degree)", text(activity, textView3));
        // At the first wizard prompt key 3 is disabled, so only 1 and 2 can be answered.
        assertFalse(activity.findViewById(Button03).isEnabled());
        // Next on a line emptied by DEL waits for an answer
        press(activity, Button01, ButtonAC, Button01, ButtonDEL, ButtonNext);
        assertEquals("EQUA: (1: Unknows  2: Degree)", text(activity, textView3));
        // x + y = 3, x - y = 1
        press(activity, Button01, ButtonNext, Button01, ButtonNext,
                Button01, ButtonNext, Button01, ButtonNext, Button03, ButtonNext,
                Button01, ButtonNext, Buttonmoin, Button01, ButtonNext, Button01, ButtonNext);
        assertEquals("Value : X= '2.0' ; Y= '1.0' ", text(activity, textView3));
        // x + y + z = 6, x - y + z = 2, x + y - z = 0
        press(activity, ButtonMode, Button01, ButtonNext, Button02, ButtonNext,
                Button01, ButtonNext, Button01, ButtonNext, Button01, ButtonNext, Button06, ButtonNext,
                Button01, ButtonNext, Buttonmoin, Button01, ButtonNext, Button01, ButtonNext, Button02, ButtonNext,
                Button01, ButtonNext, Button01, ButtonNext, Buttonmoin, Button01, ButtonNext, button0, ButtonNext);
        assertEquals("Value : X= '1.0' ; Y= '2.0' ; Z= '3.0'", text(activity, textView3));
        // x² - 3x + 2 = 0
        press(activity, ButtonMode, Button02, ButtonNext, Button01, ButtonNext,
                Button01, ButtonNext, Buttonmoin, Button03, ButtonNext, Button02, ButtonNext);
        assertEquals("Value : X1= '1.0' ; X2= '2.0' ", text(activity, textView3));
        // Mode again at the degree prompt gives key 2 back
        press(activity, ButtonMode, Button02, ButtonNext, ButtonMode);
        assertTrue(activity.findViewById(Button02).isEnabled());
        // With key 2 back, 1 Next 2 Next leads to the first coefficient prompt, a1=.
        press(activity, Button01, ButtonNext, Button02, ButtonNext);
        assertEquals("a1=", text(activity, textView3));
        // Shift then Mode (Reset) leaves the wizard with every key back
        press(activity, ButtonMode, Buttonshift);
        assertEquals("Reset", text(activity, ButtonMode));
        press(activity, ButtonMode);
        // Reset puts mode back to 0 and clears the prompt to a single space.
        assertEquals(0, activity.mode);
        assertTrue(activity.findViewById(Button03).isEnabled());
        assertEquals(" ", text(activity, textView3));
    }

    @Test
    public void rotationKeepsTheWizardAndTheLine() {
        // The keys stop the wizard at b1= with 5 typed but not yet confirmed.
        press(activity, ButtonMode, Button01, ButtonNext, Button01, ButtonNext, Button08, ButtonNext, Button05);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The controller keeps the same instance, so the activity is not recreated. The prompt and
        // the unconfirmed 5, with the cursor after it, survive the rotation.
        assertSame(activity, controller.get());
        assertEquals("b1=", text(activity, textView3));
        assertEquals("5 ", text(activity, textView1));
    }

    Dialog fivePresses() {
        press(activity, Button01);
        // Four = presses show no dialog and the fifth shows the rate prompt.
        press(activity, Buttonegal, Buttonegal, Buttonegal, Buttonegal);
        assertNull(ShadowDialog.getLatestDialog());
        press(activity, Buttonegal);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptOnEveryFifthEqual() {
        Dialog rate = fivePresses();
        assertTrue(rate.isShowing());
        rate.findViewById(rateUs).performClick();
        // rateUs starts a VIEW Intent whose data ends with the app's package id, then closes the
        // dialog.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=webs.mfkapps.unlimitedcalcfree"));
        assertFalse(rate.isShowing());
    }

    @Test
    public void ratePromptLaterAndNever() {
        Dialog rate = fivePresses();
        rate.findViewById(later).performClick();
        assertFalse(rate.isShowing());
        // later only closes the dialog, and the count goes on, so five more = presses show a new
        // prompt.
        press(activity, Buttonegal, Buttonegal, Buttonegal, Buttonegal, Buttonegal);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != rate && again.isShowing());
        again.findViewById(never).performClick();
        // never stores "never" as true in calc_pref, and after that five more = presses show no
        // new dialog.
        assertTrue(activity.getSharedPreferences("calc_pref", 0).getBoolean("never", false));
        press(activity, Buttonegal, Buttonegal, Buttonegal, Buttonegal, Buttonegal);
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutShowsItsMessage() {
        activity.onOptionsItemSelected(new RoboMenuItem(About));
        assertEquals("Acme developer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adBannerFollowsTheActivity() {
        RelativeLayout holder = activity.findViewById(adMobView);
        // The banner is added in code as the only child of adMobView and kept in the adView field.
        // Destroying the activity removes it and sets the field to null.
        assertEquals(1, holder.getChildCount());
        AdView banner = (AdView) holder.getChildAt(0);
        assertSame(banner, activity.adView);
        assertEquals("YOUR_AD_UNIT_ID", banner.getAdUnitId());
        controller.pause().stop().destroy();
        assertEquals(0, holder.getChildCount());
        assertNull(activity.adView);
    }
}
