/*
 * A field-less Failure.Error subclass, distinguishable only through its class.
 */
package app.network.error;

import com.norvalia.repace.core.exception.Failure;

public final class ServerError extends Failure.Error {
}
