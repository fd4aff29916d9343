/*
 * Contract for reading, observing and refreshing a string token.
 */
package app.tokens;

import app.reactive.Observable;

public interface TokenSource {
    String getToken();

    Observable<String> observeToken();

    void refreshToken();
}
