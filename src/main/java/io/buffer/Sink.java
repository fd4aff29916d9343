/*
 * Declares a byte destination that writes a counted number of bytes from a Buffer, can be flushed
 * and closed, and exposes a Timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();

    void write(Buffer source, long byteCount);
}
