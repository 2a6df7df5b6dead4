/*
 * Checks the consent pieces under Robolectric with a plain Application. j4.o1_2.a must give 32
 * uppercase hex characters for this device, and values built through a_2.a_3 must read back as
 * set. The f_2 entry points must report one error text through their callbacks.
 */
package u4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The plain Application: these pieces need Android, not the app.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentTest {

    @Test
    public void debugIsOnOnlyForThisDevicesIdAndTheValueIsKept() {
        final Context context = RuntimeEnvironment.getApplication();
        final String thisDevice = j4.o1_2.a(context);
        assertTrue(thisDevice.matches("[0-9A-F]{32}"));

        // With this device's id among the added ids, b() on the built result is true; another id
        // alone gives false, and the value passed to c is read back by a().
        assertTrue(new a_2.a_3(context).a("OTHER").a(thisDevice).b().b());
        final a_2 other = new a_2.a_3(context).a("0123456789ABCDEF0123456789ABCDEF").c(2).b();
        assertFalse(other.b());
        assertEquals(2, other.a());
    }

    @Test
    public void entryPointsReportTheMissingConsentService() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> errors = new ArrayList<>();

        // e() is false here. Each of the three calls with an error callback reports the error
        // once, and the form callback never runs.
        assertFalse(f_2.a(activity).e());
        f_2.b(activity, error -> errors.add(error.a()));
        f_2.c(activity, form -> errors.add("loaded"), error -> errors.add(error.a()));
        f_2.d(activity, error -> errors.add(error.a()));

        assertEquals(List.of("No consent service is available", "No consent service is available",
                "No consent service is available"), errors);
    }
}
