package webs.mfkapps.unlimitedcalcfree;

import static org.junit.Assert.assertEquals;
import static webs.mfkapps.unlimitedcalcfree.Keys.press;
import static webs.mfkapps.unlimitedcalcfree.Keys.text;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void startAsTheLauncherDoes() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("webs.mfkapps.unlimitedcalcfree");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void onePlusTwo() {
        press(activity, R.id.Button01, R.id.Buttonplus, R.id.Button02, R.id.Buttonegal);
        assertEquals("3.0", text(activity, R.id.textView2));
    }
}
