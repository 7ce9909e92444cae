/*
 * Drives a LocaleActivity subclass through Robolectric to check two things: it starts in the saved
 * locale, and once a different locale is saved, it is recreated in that locale on its next resume.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.Locale;

import localization.LocaleStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocaleActivityTest {
    public static class Screen extends LocaleActivity {
    }

    @Test
    public void followsTheSavedLocale() {
        Application app = RuntimeEnvironment.getApplication();
        Screen plain = Robolectric.buildActivity(Screen.class).setup().get();
        // With nothing saved, the delegate keeps the configuration's locale, which is
        // Robolectric's default of en-US.
        assertEquals(Locale.US, plain.getLocaleDelegate().currentLocale);

        LocaleStore.saveLocale(app, Locale.FRENCH);
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen french = controller.get();
        assertEquals(Locale.FRENCH, french.getLocaleDelegate().currentLocale);
        assertEquals(Locale.FRENCH, french.getResources().getConfiguration().getLocales().get(0));

        LocaleStore.saveLocale(app, Locale.GERMAN);
        controller.pause().resume();
        // onResume posts the locale check instead of running it, so the check runs only when the
        // looper is idled here. It finds German differs from French and recreates the activity.
        shadowOf(Looper.getMainLooper()).idle();
        Screen german = controller.get();
        // Recreation gives the controller a new instance, so the French one must differ from it.
        assertNotSame(french, german);
        assertEquals(Locale.GERMAN, german.getLocaleDelegate().currentLocale);
        assertEquals(Locale.GERMAN, german.getResources().getConfiguration().getLocales().get(0));
        // The extra set before recreation is expected to be gone from the new activity's intent.
        assertFalse(german.getIntent().hasExtra("activity_locale_changed"));
    }
}
