package localization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one activity in the saved locale (LocaleStore). The locale is applied as an override
 * configuration before the activity's resources exist; when a different locale is saved later,
 * the activity is recreated on its next resume, with the "activity_locale_changed" extra set.
 */
public final class LocaleDelegate {
    public static final String EXTRA_LOCALE_CHANGED = "activity_locale_changed";

    public final Activity activity;
    public final List<LocaleListener> listeners = new ArrayList<>();
    /** The locale the activity shows; null until onCreate settles it. */
    public Locale currentLocale;
    /** True after a recreation caused by a locale change, until listeners have been told. */
    public boolean localeChanged;

    public LocaleDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * With no saved locale, the activity keeps the locale its configuration already has.
     */
    public void loadLocale(Context context) {
        this.currentLocale = LocaleContexts.localeOf(context.getResources().getConfiguration());
    }

    /**
     * The override for applyOverrideConfiguration: only the saved locale, or no change at all
     * when none is saved.
     */
    public Configuration createConfiguration(Context context) {
        Configuration configuration = new Configuration();
        // 0 leaves the font scale as it is (older platforms default it to 1).
        configuration.fontScale = 0.0f;
        Locale saved = LocaleStore.getSavedLocale(context);
        if (saved != null) {
            configuration.setLocale(saved);
        }
        return configuration;
    }

    /**
     * resources when they already use currentLocale (or it is not settled yet); otherwise the
     * resources of a configuration context in currentLocale.
     */
    public Resources updateResources(Resources resources) {
        Locale locale = this.currentLocale;
        if (locale == null || locale.equals(LocaleContexts.localeOf(resources.getConfiguration()))) {
            return resources;
        }
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return this.activity.createConfigurationContext(configuration).getResources();
    }

    /**
     * A saved locale other than currentLocale tells the listeners and recreates the activity.
     */
    public void checkLocaleChange(Context context) {
        Locale saved = LocaleStore.getSavedLocale(context);
        if (saved == null || saved.equals(this.currentLocale)) {
            return;
        }
        for (LocaleListener listener : new ArrayList<>(this.listeners)) {
            listener.onConfigChanged();
        }
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            intent.putExtra(EXTRA_LOCALE_CHANGED, true);
        }
        this.activity.recreate();
    }

    /**
     * After a recreation for a new locale, tells the listeners once.
     */
    public void checkAfterLocaleChanged() {
        if (!this.localeChanged) {
            return;
        }
        this.localeChanged = false;
        for (LocaleListener listener : new ArrayList<>(this.listeners)) {
            listener.onAfterLocaleApplied();
        }
    }
}
