package app.signature;

/**
 * The default handler constant MediaHelper exposes; it holds no state.
 */
public final class DefaultHandler {
}
