package localization;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The locale chosen for the app, kept in its own shared preferences as a language tag.
 */
public final class LocaleStore {
    private static final String PREFS_NAME = "localization";
    private static final String KEY_LOCALE = "locale";

    private LocaleStore() {
    }

    /**
     * The saved locale, or null when none has been saved.
     */
    public static Locale getSavedLocale(Context context) {
        String tag = prefs(context).getString(KEY_LOCALE, null);
        if (tag == null || tag.isEmpty()) {
            return null;
        }
        return Locale.forLanguageTag(tag);
    }

    /**
     * Saves locale for the app; null forgets the saved one. LocaleActivity screens follow it when
     * they next resume.
     */
    public static void saveLocale(Context context, Locale locale) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (locale == null) {
            editor.remove(KEY_LOCALE);
        } else {
            editor.putString(KEY_LOCALE, locale.toLanguageTag());
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
