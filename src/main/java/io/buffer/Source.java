/*
 * Declares a byte source that reads up to a byte count into a Buffer, can be closed, and exposes a
 * Timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.IOException;
import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close() throws IOException;

    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
