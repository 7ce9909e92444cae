/*
 * Checks that getPackageNameOrDefault gives the app's package when the context has the app's
 * resources. When the context has only system resources, it falls back to that context's own
 * getPackageName.
 */
package resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageNamesTest {
    @Test
    public void ownerOfTheStringOrOwnPackage() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion", PackageNames.getPackageNameOrDefault(app));
        // A wrapper that exposes only system resources and reports "own.package" as its package.
        Context systemOnly = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }

            @Override
            public String getPackageName() {
                return "own.package";
            }
        };
        assertEquals("own.package", PackageNames.getPackageNameOrDefault(systemOnly));
    }
}
