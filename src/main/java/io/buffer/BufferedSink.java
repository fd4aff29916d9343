/*
 * Declares a buffered byte sink that is also a NIO WritableByteChannel and exposes its Buffer. The
 * write methods return the sink so calls can be chained, while writeAll drains a Source and
 * returns a long.
 */
package io.buffer;

import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer getBuffer();

    @Override // io.buffer.Sink, java.io.Flushable
    void flush();

    Buffer buffer();

    BufferedSink writeDecimalLong(long value);

    long writeAll(Source source);

    BufferedSink writeByte(int value);

    BufferedSink write(ByteString byteString);

    BufferedSink writeHexadecimalUnsignedLong(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);

    /**
     * The arguments come in the order array, offset, then byteCount.
     */
    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink write(byte[] source);
}
