package app.reactive;

/**
 * A stream of values, as app.tokens.TokenSource hands out its token.
 */
public interface Observable<T> {
}
