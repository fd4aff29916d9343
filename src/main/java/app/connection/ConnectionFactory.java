package app.connection;

import java.util.Map;

import app.transport.Connection;

/**
 * Builds a Connection to target. Implementations decide what first and second mean.
 */
public interface ConnectionFactory {
    Connection createConnection(
        String target,
        ConnectionType type,
        int first,
        int second,
        Map<ConnectionOption, ?> options
    );
}
