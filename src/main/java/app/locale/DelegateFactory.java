package app.locale;

import functions.Producer;

import lambda.BaseLambda;

import localization.LocaleDelegate;

public final class DelegateFactory extends BaseLambda implements Producer {
    public final LocaleActivity activityDelegate;

    public DelegateFactory(LocaleActivity localeActivity) {
        this.activityDelegate = localeActivity;
    }

    @Override
    public final Object createDelegate() {
        return new LocaleDelegate(this.activityDelegate);
    }
}
