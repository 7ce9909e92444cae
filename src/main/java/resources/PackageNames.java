/*
 * Returns the package that owns a known string resource, or the context's own package name when
 * that resource cannot be found.
 */
package resources;

import android.content.Context;
import android.content.res.Resources;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

public final class PackageNames {
    public static String getPackageNameOrDefault(Context context) {
        try {
            return context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }
}
