/*
 * Base activity that sends its locale handling through a lazily created LocaleDelegate. onCreate
 * registers the activity as a listener, restores the saved locale or loads one, and consumes a
 * one-shot "activity_locale_changed" intent extra before the framework's onCreate runs.
 * attachBaseContext applies the delegate's configuration before the base context is attached.
 * getApplicationContext, getBaseContext and getResources pass their results through LocaleContexts
 * or the delegate. onResume posts a ResumeRunnable to the main looper, so it runs only after
 * onResume has returned.
 */
package app.locale;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import localization.LocaleContexts;
import localization.LocaleDelegate;
import localization.LocaleListener;
import localization.LocaleStore;
import localization.ResumeRunnable;

public abstract class LocaleActivity extends AppCompatActivity implements LocaleListener {
    /**
     * The delegate is built on the first getValue call; attachBaseContext runs before onCreate, so
     * it is normally the first caller in the lifecycle.
     */
    public final Lazy<LocaleDelegate> delegate = LazyKt.lazy(new DelegateFactory(this));

    public final LocaleDelegate getLocaleDelegate() {
        return this.delegate.getValue();
    }

    @Override
    public final void onConfigChanged() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        LocaleDelegate registryDelegate = getLocaleDelegate();
        Objects.requireNonNull(registryDelegate);
        registryDelegate.listeners.add(this);
        LocaleDelegate localeDelegate = getLocaleDelegate();
        // A saved locale wins; the delegate loads a locale from the activity only when none is
        // stored.
        Locale locale = LocaleStore.getSavedLocale(localeDelegate.activity);
        if (locale != null) {
            localeDelegate.currentLocale = locale;
        } else {
            localeDelegate.loadLocale(localeDelegate.activity);
        }
        Intent launchIntent = localeDelegate.activity.getIntent();
        // The extra is removed once read, so a later getIntent on this activity no longer carries
        // it and cannot set localeChanged a second time.
        if (launchIntent != null ? launchIntent.getBooleanExtra("activity_locale_changed", false) : false) {
            localeDelegate.localeChanged = true;
            Intent intent = localeDelegate.activity.getIntent();
            if (intent != null) {
                intent.removeExtra("activity_locale_changed");
            }
        }
        // super.onCreate comes last, so subclass code that runs after calling super.onCreate
        // already sees the listener registered and currentLocale set.
        super.onCreate(bundle);
    }

    @Override
    public final void onAfterLocaleApplied() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getLocaleDelegate().getClass();
        // Posting defers the runnable to a later main-thread message, after this onResume call and
        // the rest of the current lifecycle step.
        new Handler(Looper.getMainLooper()).post(new ResumeRunnable(getLocaleDelegate(), this));
    }

    @Override
    public void attachBaseContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "newBase");
        // The override configuration is applied before super.attachBaseContext and before any
        // getResources call, because ContextThemeWrapper rejects it once resources have been
        // created.
        applyOverrideConfiguration(getLocaleDelegate().createConfiguration(context));
        super.attachBaseContext(context);
    }

    @Override
    public final Context getApplicationContext() {
        LocaleDelegate localeDelegate = getLocaleDelegate();
        Context applicationContext = super.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "super.getApplicationContext()");
        localeDelegate.getClass();
        // The application context is wrapped as well, so code that asks this activity for it gets
        // the LocaleContexts wrapper rather than the plain application context.
        return LocaleContexts.wrap(applicationContext);
    }

    @Override
    public final Context getBaseContext() {
        LocaleDelegate localeDelegate = getLocaleDelegate();
        Context baseContext = super.getBaseContext();
        Intrinsics.checkNotNullExpressionValue(baseContext, "super.getBaseContext()");
        localeDelegate.getClass();
        return LocaleContexts.wrap(baseContext);
    }

    @Override
    public final Resources getResources() {
        LocaleDelegate localeDelegate = getLocaleDelegate();
        Resources resources = super.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "super.getResources()");
        // This runs on every call, so callers always get the Resources object returned by
        // updateResources rather than the framework's own.
        return localeDelegate.updateResources(resources);
    }
}
