package localization;

/**
 * Hears a LocaleDelegate's locale change: onConfigChanged just before the activity is recreated
 * for a newly saved locale, onAfterLocaleApplied once the recreated activity has resumed in it.
 */
public interface LocaleListener {
    void onConfigChanged();

    void onAfterLocaleApplied();
}
