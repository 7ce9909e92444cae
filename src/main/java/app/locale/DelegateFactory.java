/*
 * Supplies the zero-argument function that LocaleActivity hands to LazyKt.lazy, so each invoke
 * call builds a new LocaleDelegate bound to the captured activity.
 */
package app.locale;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import localization.LocaleDelegate;

public final class DelegateFactory extends Lambda implements Function0 {
    public final LocaleActivity activity;

    public DelegateFactory(LocaleActivity localeActivity) {
        super(0);
        this.activity = localeActivity;
    }

    @Override
    public final Object invoke() {
        return new LocaleDelegate(this.activity);
    }
}
