package lambda;

/**
 * Common base of the small function objects (such as app.locale.DelegateFactory).
 */
public abstract class BaseLambda {
}
