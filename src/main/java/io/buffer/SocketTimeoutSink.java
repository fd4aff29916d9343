/*
 * Ties an okio AsyncTimeout to a socket. When the timeout fires, timedOut closes the socket, and
 * newTimeoutException supplies a SocketTimeoutException with the message timeout, chaining the
 * given cause when one is passed.
 */
package io.buffer;

import helpers.AppHelpers;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;
import okio.AsyncTimeout;

public final class SocketTimeoutSink extends AsyncTimeout {
    private static final Logger logger = Logger.getLogger("okio.Okio");

    public final Socket socket;

    public SocketTimeoutSink(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException ioe) {
        SocketTimeoutException interruptedIOException = new SocketTimeoutException("timeout");
        if (ioe != null) {
            interruptedIOException.initCause(ioe);
        }
        return interruptedIOException;
    }

    @Override
    public final void timedOut() {
        // An AssertionError is rethrown unless AppHelpers.isIgnorableSocketError accepts it; that
        // case and any other Exception are only logged as warnings.
        try {
            this.socket.close();
        } catch (AssertionError e) {
            if (!AppHelpers.isIgnorableSocketError(e)) {
                throw e;
            }
            logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (Exception e2) {
            logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
        }
    }
}
