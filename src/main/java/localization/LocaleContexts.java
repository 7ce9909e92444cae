package localization;

import android.content.Context;
import android.content.res.Configuration;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Contexts whose configuration carries the saved locale.
 */
public final class LocaleContexts {
    private LocaleContexts() {
    }

    /**
     * The first locale of a configuration.
     */
    public static Locale localeOf(Configuration configuration) {
        return ConfigurationCompat.getLocales(configuration).get(0);
    }

    /**
     * context itself when no locale is saved or it already uses the saved one; otherwise a context
     * over it whose configuration has the saved locale.
     */
    public static Context wrap(Context context) {
        Locale saved = LocaleStore.getSavedLocale(context);
        if (saved == null) {
            return context;
        }
        Configuration current = context.getResources().getConfiguration();
        if (saved.equals(localeOf(current))) {
            return context;
        }
        Configuration configuration = new Configuration(current);
        configuration.setLocale(saved);
        return context.createConfigurationContext(configuration);
    }
}
