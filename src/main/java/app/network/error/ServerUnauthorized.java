/*
 * A Failure.Error that carries an int code and compares by value. Two instances created with code
 * 401 are equal and have the same hash.
 */
package app.network.error;

import com.norvalia.repace.core.exception.Failure;
import util.UtilKt;

public final class ServerUnauthorized extends Failure.Error {
    public final int code;

    public ServerUnauthorized(int code) {
        super();
        this.code = code;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ServerUnauthorized)) {
            return false;
        } else {
            ServerUnauthorized other = (ServerUnauthorized)obj;
            return this.code == other.code;
        }
    }

    public int hashCode() {
        // Derived only from code, matching equals.
        return Integer.hashCode(this.code);
    }

    public String toString() {
        // Builds the text with UtilKt.appendIntAndText, starting from the class-name prefix and
        // closing with ")".
        return UtilKt.appendIntAndText(new StringBuilder("ServerUnauthorized(code="), this.code, ")");
    }
}
