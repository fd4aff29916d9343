package app.log;

import messaging.Message;
import messaging.Tag;

/**
 * Logging interface with one method per log level.
 * Each call takes a tag, a message and an optional exception.
 */
public interface Logger {

    /**
     * Every level takes the same three arguments; throwable is optional when no exception applies.
     */
    void debug(Tag tag, Message msg, Throwable throwable);

    void error(Tag tag, Message msg, Throwable throwable);

    void info(Tag tag, Message msg, Throwable throwable);

    void warn(Tag tag, Message msg, Throwable throwable);
}
