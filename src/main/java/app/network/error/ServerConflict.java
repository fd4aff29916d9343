package app.network.error;

import core.Failure;

/**
 * Error failure with no fields; equality falls back to object identity.
 */
public final class ServerConflict extends Failure.Error {
}
